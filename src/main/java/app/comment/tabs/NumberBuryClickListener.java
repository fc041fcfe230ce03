/*
 * Handles a debounced tap on the bury control of a CommentDiggBuryLayoutWithBuryNumber. It toggles
 * bury, moves a conflicting digg off, adjusts both counts, redraws through refreshUi, and passes
 * the new bury state to the layout's bury callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class NumberBuryClickListener extends DebouncingOnClickListener {
    public final CommentDiggBuryLayoutWithBuryNumber layout;

    public NumberBuryClickListener(CommentDiggBuryLayoutWithBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        // Example: digg on, diggCount 5 and buryCount 0 become digg off, 4 and 1. Without a digg
        // only buryCount rises. Turning bury off lowers buryCount, never below zero.
        if (this.layout.buryState ^= true) {
            if (this.layout.diggState) {
                this.layout.diggState = false;
                this.layout.diggCount = Math.max(0, this.layout.diggCount - 1);
                this.layout.buryCount++;
            } else {
                this.layout.buryCount++;
            }
        } else {
            this.layout.buryCount = Math.max(0, this.layout.buryCount - 1);
        }

        // Redraws before notifying, so the callback sees a view that already matches.
        this.layout.refreshUi(true);

        CommentDiggBuryLayoutWithBuryNumber.BuryClickListener buryClickListener = this.layout.getBuryClickListener();
        if (buryClickListener != null) {
            buryClickListener.onBuryClick(this.layout.buryState);
        }
    }
}
