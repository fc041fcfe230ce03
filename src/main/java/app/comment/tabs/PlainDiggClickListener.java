/*
 * Handles a debounced tap on the digg control of a CommentDiggBuryLayoutWithoutBuryNumber. Using
 * the layout's getters and setters, it toggles digg, clears a conflicting bury, adjusts both
 * counts, redraws through updateViewState, and passes the new digg state to the digg callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class PlainDiggClickListener extends DebouncingOnClickListener {
    public final CommentDiggBuryLayoutWithoutBuryNumber layout;

    public PlainDiggClickListener(CommentDiggBuryLayoutWithoutBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        CommentDiggBuryLayoutWithoutBuryNumber.DiggClickListener diggClickListener;
        // Set first and read back, so the following test sees the new digg state.
        this.layout.setDiggState(!this.layout.getDiggState());
        if (this.layout.getDiggState()) {
            if (this.layout.getBuryState()) {
                this.layout.setBuryState(false);
                this.layout.setBuryCount(Math.max(0, this.layout.getBuryCount() - 1));
                // Example: bury on, buryCount 3 and diggCount 0 become bury off, 2 and 1.
                this.layout.setDiggCount(this.layout.getDiggCount() + 1);
            } else {
                this.layout.setDiggCount(this.layout.getDiggCount() + 1);
            }
        } else {
            // Removing a digg lowers the count, but never below zero.
            this.layout.setDiggCount(Math.max(0, this.layout.getDiggCount() - 1));
        }

        // Redraw happens before the callback, so listeners see the view already updated.
        this.layout.updateViewState(true);

        diggClickListener = this.layout.getDiggClickListener();
        if (diggClickListener != null) {
            diggClickListener.onDiggClick(this.layout.getDiggState());
        }

    }
}
