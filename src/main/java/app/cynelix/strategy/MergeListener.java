/*
 * Callback that receives two non-null JankTracker values in one merge call.
 */
package app.cynelix.strategy;

import app.cynelix.runtime.JankTracker;

import org.jetbrains.annotations.NotNull;

public interface MergeListener {
    void onMerge(@NotNull JankTracker first, @NotNull JankTracker second);
}
