/*
 * Callback reporting that a topic's selection changed, with its new state and an optional list of
 * topics.
 */
package node.selection;

import app.topic.picker.model.MixTopic;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SyleTorCallback {
    void onNodeSelectionChanged(@NotNull MixTopic mixTopic, boolean selected, @Nullable List<MixTopic> list);
}
