/*
 * Slice for a sub-comment row that inflates comment_sub_comment_layout, keeps its root view when
 * that root is a LinearLayout, and builds a CommentState from the slice's stored data.
 */
package app.comment.digg.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.ugc.comment.R;

import comment.core.config.CommentStyleConfig;
import app.slice.core.Slice;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SubCommentViewHolder extends Slice {

    @Nullable
    public Boolean nightMode;
    @Nullable
    public LinearLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.comment_sub_comment_layout;
    }

    @Override
    public void onRecycle() {
        View view = getRootView();
        // Null when there is no root view or the root is not a LinearLayout.
        container = view instanceof LinearLayout ? (LinearLayout)view : null;
    }

    @NotNull
    public final CommentState getCommentState() {
        CommentState commentState = this.getData(CommentState.class);
        // The state is created and stored only once, so later calls reuse and update the same
        // instance.
        if (commentState == null) {
            commentState = new CommentState();
            this.putTypedData(commentState);
        }

        Boolean isNight = this.getDataByKey(Boolean.class, "is_night_mode");
        // A missing is_night_mode entry counts as day mode.
        commentState.isNightMode = isNight != null ? isNight : false;
        commentState.commentUIConfig = this.getData(CommentStyleConfig.class);
        return commentState;
    }
}
