/*
 * Listener for a topic tree's selection events: select-all, a node selected, the selected count
 * changing, and mixing done.
 */
package node.selection;

import app.topic.picker.model.LocalTopicNode;

import org.jetbrains.annotations.NotNull;

public interface TreeSelectionListener {
    void onAllSelected(boolean selected);
    void onNodeMixDone();
    void onNodeSelected(@NotNull LocalTopicNode localTopicNode);
    void onSelectedCountChange(int count);
}
