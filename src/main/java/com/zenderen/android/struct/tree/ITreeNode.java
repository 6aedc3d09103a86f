package com.zenderen.android.struct.tree;

import java.util.Comparator;
import java.util.List;

/**
 * A node of a Tree: it sits at a level (the root at 0), is identified by its token, and holds
 * sons one level deeper.
 */
public interface ITreeNode<T> extends Comparable<ITreeNode<T>> {

    int level();

    T getNodeToken();

    void setOrderRule(Comparator<ITreeNode<T>> orderRule);

    /**
     * Number of nodes counted below this one.
     */
    int countAllSub();

    int getSonCount();

    void addSon(ITreeNode<T> son);

    /**
     * Places node somewhere below this one; false when it does not belong here.
     */
    boolean attach2Sub(ITreeNode<T> node);

    boolean canAttachToSub(ITreeNode<T> node);

    /**
     * Creates the node's father (one level up) with this node as its son.
     */
    ITreeNode<T> createVirtualFatherAndAttach();

    /**
     * Takes over the sons of an equal node.
     */
    void combine(ITreeNode<T> brother);

    /**
     * Sorts the sons, recursively, by the order rule.
     */
    void order();

    List<ITreeNode<T>> getSons();

    boolean hasSon();
}
