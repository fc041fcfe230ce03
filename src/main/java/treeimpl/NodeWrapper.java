/*
 * Marks a wrapper as a tree Marker; the constructor ignores its TreeNode argument.
 */
package treeimpl;

import tree.Marker;
import tree.TreeNode;

public class NodeWrapper implements Marker{

    public NodeWrapper(TreeNode node) {
    }

}
