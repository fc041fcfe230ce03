/*
 * Handles a debounced tap on the bury button in the comment detail bottom bar. It toggles bury on
 * the layout, keeps the digg and bury counts in step with the flags, and redraws through
 * refreshState. It then sends the new bury state to the detail presenter: the layout's bury
 * callback is not called directly, but is used to reach the fragment that owns that presenter.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentDetailBottomDiggBuryLayout;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.ss.android.account.utils.DebouncingOnClickListener;

import app.comment.detail.ui.CommentDetailFragment;
import app.comment.detail.ui.CommentDetailFragment.DetailBuryListenerImpl;
import app.comment.detail3.CommentDetailPresenter;

import org.jetbrains.annotations.Nullable;

public final class DetailBuryClickListener extends DebouncingOnClickListener {

    public final CommentDetailBottomDiggBuryLayout layout;

    public DetailBuryClickListener(CommentDetailBottomDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(@Nullable View v) {
        // The ^= flips buryState and tests the new value. Turning bury on while digged also
        // removes the digg: diggCount 3 and buryCount 1 become 2 and 2. Turning bury off lowers
        // buryCount, floored at zero.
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

        this.layout.refreshState(true);

        // The casts below require the registered callback to be a DetailBuryListenerImpl whose
        // fragment presenter is a CommentDetailPresenter. Any other type throws
        // ClassCastException.
        CommentDetailBottomDiggBuryLayout.BuryClickListener buryClickListener = this.layout.getBuryClickListener();
        if (buryClickListener != null) {
            // Read after the toggle, so the presenter receives the post-click value.
            boolean buryState = this.layout.buryState;
            // The bury listener belongs to the detail fragment; report the toggle to its presenter
            AbsMvpFragment fragment = ((DetailBuryListenerImpl) buryClickListener).fragment;
            int state = CommentDetailFragment.sState;
            ((CommentDetailPresenter) fragment.getPresenter()).toggleBury("detail_bottom_bar", buryState);
        }
    }
}
