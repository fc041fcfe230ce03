/*
 * Links a half-screen container to its activity. Showing the container does nothing, and once the
 * container is hidden, by scroll or otherwise, the activity is finished.
 */
package comment.core.callback;

import com.bytedance.components.comment.commentlist.CommentListActivity;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;

public class CommentListHalfScreenListener implements HalfScreenFragmentContainer.IHalfScreenContainerListener{

    public final CommentListActivity activity;

    public CommentListHalfScreenListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHided(boolean fromScroll) {
        activity.finish();
    }
}
