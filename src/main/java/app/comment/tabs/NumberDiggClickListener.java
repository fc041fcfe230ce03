/*
 * Handles a debounced tap on the digg control of a CommentDiggBuryLayoutWithBuryNumber. It toggles
 * digg, clears a conflicting bury, adjusts both counts, redraws through refreshUi, and passes the
 * new digg state to the layout's digg callback.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber;
import com.ss.android.account.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class NumberDiggClickListener extends DebouncingOnClickListener {
    public final CommentDiggBuryLayoutWithBuryNumber layout;

    public NumberDiggClickListener(CommentDiggBuryLayoutWithBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        CommentDiggBuryLayoutWithBuryNumber.DiggClickListener diggClickListener;
        // Example: bury on, buryCount 2 and diggCount 9 become bury off, 1 and 10. Without a bury
        // only diggCount rises. Turning digg off lowers diggCount, clamped at zero.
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

        // Runs after every count change, so the redraw reflects the final values.
        this.layout.refreshUi(true);

        diggClickListener = this.layout.getDiggClickListener();
        if (diggClickListener != null) {
            diggClickListener.onDiggClick(this.layout.diggState);
        }

    }
}
