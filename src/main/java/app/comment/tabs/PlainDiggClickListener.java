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
        // Flips diggState. A new digg cancels an active bury and removes one bury count, floored
        // at zero.
        if (this.layout.diggState ^= true) {
            if (this.layout.buryState) {
                this.layout.buryState = false;
                this.layout.buryCount = Math.max(0, this.layout.buryCount - 1);
                this.layout.diggCount++;
            } else {
                this.layout.diggCount++;
            }
        } else {
            // Undoing a digg lowers the count, never below zero.
            this.layout.diggCount = Math.max(0, this.layout.diggCount - 1);
        }

        // The view state updates before the listener receives the new digg state.
        this.layout.updateViewState(true);

        diggClickListener = this.layout.getDiggClickListener();
        if (diggClickListener != null) {
            diggClickListener.onDiggClick(this.layout.diggState);
        }

    }
}
