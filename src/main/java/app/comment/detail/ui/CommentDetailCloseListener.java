/*
 * Connects a half-screen container to the comment detail activity that hosts it: when the
 * container reports that it has been hidden, the activity is finished.
 */
package app.comment.detail.ui;

import com.bytedance.components.comment.detail.CommentDetailActivity;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;

public class CommentDetailCloseListener implements HalfScreenFragmentContainer.IHalfScreenContainerListener {

    public final CommentDetailActivity activity;

    public CommentDetailCloseListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHided(boolean withAnim) {
        // This runs whether or not the hide was animated.
        activity.finish();
    }
}
