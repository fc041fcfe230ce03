/*
 * Holds a WeightedItem in a tree, linking each node to its parent and its ordered children.
 */
package tree;

import model.WeightedItem;

import java.util.LinkedList;

public final class TreeNode{
    public WeightedItem item;
    public LinkedList<TreeNode> children=new LinkedList<>();
    public TreeNode parent;

    public TreeNode(WeightedItem i, TreeNode p) {
        item = i;
        parent = p;
    }
}
