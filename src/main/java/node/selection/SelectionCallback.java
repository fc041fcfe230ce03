/*
 * Callback told when a selection area collapses or expands.
 */
package node.selection;

public interface SelectionCallback {
    void onCollapse();
    void onExpand();
}
