/*
 * Generic tree node that keeps its children one level deeper. It places a node at its declared
 * level, and where levels are skipped it inserts parents that the node builds itself. Equality,
 * hashing and comparison rest only on getNodeToken, so addSon and combine de-duplicate by token.
 * Subclasses supply the token, the attach rule and the virtual-parent factory, and order() then
 * sorts every level recursively.
 */
package com.zenderen.android.struct.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public abstract class Node<T extends Comparable<T>> implements ITreeNode<T> {

    private final int level;
    private final List<ITreeNode<T>> sons;
    /**
     * order() uses only this node's own rule when sorting its sons, so each child sorts its own
     * sons with whatever rule was set on it.
     */
    private Comparator<ITreeNode<T>> orderRule;

    @Override
    public final void setOrderRule(Comparator<ITreeNode<T>> orderRule) {
        this.orderRule = orderRule;
    }

    public Node(int level) {
        this.level = level;
        this.sons = new ArrayList<>();
    }

    @Override
    public final int level() {
        return level;
    }

    @Override
    public int countAllSub() {
        // Recursive sum of each son's own count; a node with no sons gives 0.
        int sum = 0;
        if (sons.isEmpty() == false) {
            for (ITreeNode<T> node : sons) {
                sum += node.countAllSub();
            }
        }
        return sum;
    }

    @Override
    public int getSonCount() {
        return sons.size();
    }

    @Override
    public final void addSon(ITreeNode<T> son) {
        // contains relies on equals, which compares tokens, so a second son with an equal token is
        // dropped together with its own sons.
        if (sons.contains(son) == false) {
            sons.add(son);
        }
    }

    /**
     * Returns false only when canAttachToSub rejects the node, and otherwise returns true even if
     * a recursive step ignores it. Example: this node is at level 0, the node is at level 2 and no
     * son accepts it. The node builds a level-1 virtual parent, which then comes back here and is
     * added as a direct son.
     */
    @Override
    public boolean attach2Sub(ITreeNode<T> node) {
        boolean result;
        if (canAttachToSub(node) == false) {
            result = false;
        } else {
            result = true;
            if (this.level() + 1 == node.level()) {
                this.addSon(node);
            } else {
                boolean flag = false;
                // The first son that accepts the node ends the search, so later sons are never
                // tried.
                for (ITreeNode<T> tmp : sons) {
                    if (tmp.attach2Sub(node)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    return result;
                }
                ITreeNode<T> virtualNode = node.createVirtualFatherAndAttach();
                // The factory's parent must sit exactly one level above the node; any other level
                // is rejected before it enters the tree.
                if (virtualNode.level() + 1 != node.level()) {
                    throw new IllegalStateException("virtual parent level error");
                }

                this.attach2Sub(virtualNode);
            }
        }
        return result;
    }

    @Override
    public final void combine(ITreeNode<T> brother) {
        for (ITreeNode<T> son : brother.getSons()) {
            addSon(son);
        }
    }

    @Override
    public final void order() {
        if (hasSon()) {
            Collections.sort(sons, orderRule);
            for (ITreeNode<T> node : sons) {
                node.order();
            }
        }
    }

    @Override
    public final List<ITreeNode<T>> getSons() {
        // Returns the live list, so a caller that changes it changes this node's sons.
        return sons;
    }

    @Override
    public boolean hasSon() {
        return sons.size() != 0;
    }

    /**
     * Hash and equality use only the token, so nodes of different levels or classes that share a
     * token count as equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getNodeToken());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            if (obj instanceof ITreeNode) {
                ITreeNode<T> node = (ITreeNode<T>) obj;
                return Objects.equals(this.getNodeToken(), node.getNodeToken());
            } else {
                return super.equals(obj);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(
                "node:[ ->" + this.getClass().getSimpleName() + "\r\n level:" + this.level()
                        + "\r\n token:" + this.getNodeToken()
                        + "\r\n sons:[");
        for (ITreeNode<T> node : sons) {
            builder.append(node.toString());
        }
        builder.append("]\r\n]\r\n");
        return builder.toString();
    }

    @Override
    public final int compareTo(ITreeNode<T> o) {
        return this.getNodeToken().compareTo(o.getNodeToken());
    }
}
