/*
 * Holds one root and places nodes by level. A repeated root is merged by token, and missing
 * ancestors are built through each node's own factory.
 */
package com.zenderen.android.struct.tree;

import java.util.List;

public class Tree<T> {

    private ITreeNode<T> rootNode;

    public void addNode(ITreeNode<T> node) {
        if (node != null) {
            if (node.level() == 0) {
                if (rootNode == null) {
                    rootNode = node;
                } else if (rootNode.equals(node)) {
                    rootNode.combine(node);
                } else {
                    throw new IllegalStateException("one tree cannot have two different root node");
                }
            } else {
                if (rootNode == null) {
                    // With no root yet, the node's virtual parent goes through addNode again,
                    // climbing until a level-0 node becomes the root.
                    ITreeNode<T> virtualNode = node.createVirtualFatherAndAttach();
                    addNode(virtualNode);
                } else {
                    // The attach result is ignored, so a rejected node is dropped without notice.
                    rootNode.attach2Sub(node);
                }
            }
        }
    }

    public <I extends ITreeNode<T>> void addNodes(List<I> rowNodes) {
        for (I row : rowNodes) {
            addNode(row);
        }

        // A root must exist by this point; sorting runs once, after all the inserts.
        rootNode.order();
    }

    public int getCountExceptRoot() {
        return rootNode.countAllSub();
    }

    @Override
    public String toString() {
        return rootNode.toString();
    }
}
