/*
 * Handles a debounced tap on the bury control of a CommentDiggBuryLayout. It flips the layout's
 * bury flag, clears a conflicting digg, redraws the layout, and then reports the new bury state to
 * the layout's bury callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class CommentBuryClickListener extends DebouncingOnClickListener {

    public final CommentDiggBuryLayout layout;

    public CommentBuryClickListener(CommentDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        // The ^= flips isBury and yields the new value, so a digg is only undone when this tap
        // turns bury on. For example, diggCount 1 drops to 0, and a count of 0 stays at 0.
        if ((this.layout.isBury ^= true) && this.layout.isDigg) {
            this.layout.isDigg = false;
            this.layout.diggCount = Math.max(0, this.layout.diggCount - 1);
        }

        // Runs after the fields change, so the redraw shows the new state.
        this.layout.updateState(true);

        CommentDiggBuryLayout.BuryClickListener buryClickListener = this.layout.getBuryClickListener();
        if (buryClickListener != null) {
            buryClickListener.onBuryClick(this.layout.isBury);
        }

    }
}
