/*
 * Handles a debounced tap on the digg button in the comment detail bottom bar. It toggles digg on
 * the layout and updates both counts so this tap never leaves digg and bury both set. It then
 * redraws through refreshState and passes the new digg state to the layout's digg callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDetailBottomDiggBuryLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class DetailDiggClickListener extends DebouncingOnClickListener {

    public final CommentDetailBottomDiggBuryLayout layout;

    public DetailDiggClickListener(CommentDetailBottomDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        CommentDetailBottomDiggBuryLayout.DiggClickListener diggClickListener;
        // Example: digg off, bury on, diggCount 7 and buryCount 2 become digg on, bury off, 8 and
        // 1. Turning digg off only lowers diggCount, floored at zero.
        if (this.layout.diggState ^= true) {
            if (this.layout.buryState) {
                this.layout.buryState = false;
                this.layout.buryCount = Math.max(0, this.layout.buryCount - 1);
                this.layout.diggCount++;
            } else {
                this.layout.diggCount++;
            }
        } else {
            this.layout.diggCount = Math.max(0, this.layout.diggCount - 1);
        }

        // Redraws before the callback, so the view already matches the state being reported.
        this.layout.refreshState(true);

        diggClickListener = this.layout.getDiggClickListener();
        if (diggClickListener != null) {
            diggClickListener.onClick(this.layout.diggState);
        }

    }
}
