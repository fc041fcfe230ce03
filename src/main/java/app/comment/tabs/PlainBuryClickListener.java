/*
 * Handles a debounced tap on the bury control of a CommentDiggBuryLayoutWithoutBuryNumber. It
 * works through the layout's getters and setters: it toggles bury, undoes a digg if needed,
 * adjusts the counts, redraws through updateViewState, and reports the new bury state to the bury
 * callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class PlainBuryClickListener extends DebouncingOnClickListener {
    public final CommentDiggBuryLayoutWithoutBuryNumber layout;

    public PlainBuryClickListener(CommentDiggBuryLayoutWithoutBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        // The flag is set first and then read back, so the branch below tests the toggled value.
        this.layout.setBuryState(!this.layout.getBuryState());
        if (this.layout.getBuryState()) {
            if (this.layout.getDiggState()) {
                this.layout.setDiggState(false);
                this.layout.setDiggCount(Math.max(0, this.layout.getDiggCount() - 1));
                // Example: digg on, diggCount 5 and buryCount 0 become digg off, 4 and 1.
                this.layout.setBuryCount(this.layout.getBuryCount() + 1);
            } else {
                this.layout.setBuryCount(this.layout.getBuryCount() + 1);
            }
        } else {
            // Un-burying lowers the count, clamped so it never goes below zero.
            this.layout.setBuryCount(Math.max(0, this.layout.getBuryCount() - 1));
        }

        // Redraws before notifying, so the callback runs with the view already updated.
        this.layout.updateViewState(true);

        CommentDiggBuryLayoutWithoutBuryNumber.BuryClickListener buryClickListener = this.layout.getBuryClickListener();
        if (buryClickListener != null) {
            buryClickListener.onBuryClick(this.layout.getBuryState());
        }

    }
}
