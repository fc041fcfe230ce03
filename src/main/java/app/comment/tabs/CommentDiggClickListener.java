/*
 * Handles a debounced tap on the digg control of a CommentDiggBuryLayout. It toggles digg, adjusts
 * the digg count, redraws, and then passes the new digg state to the layout's digg callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class CommentDiggClickListener extends DebouncingOnClickListener {

    public final CommentDiggBuryLayout layout;

    public CommentDiggClickListener(CommentDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        CommentDiggBuryLayout.DiggClickListener diggClickListener;
        // The ^= flips isDigg and tests the new value. Turning digg on clears bury and adds one
        // (count 4 becomes 5). Turning it off subtracts one, but never below zero.
        if (this.layout.isDigg ^= true) {
            layout.isBury = false;
            this.layout.diggCount++;
        } else {
            this.layout.diggCount = Math.max(0, this.layout.diggCount - 1);
        }

        this.layout.updateState(true);

        diggClickListener = this.layout.getDiggClickListener();
        if (diggClickListener != null) {
            diggClickListener.onDiggClick(this.layout.isDigg);
        }

    }
}
