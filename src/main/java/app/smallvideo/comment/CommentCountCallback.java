/*
 * Comment list callback that passes each updated comment count, unchanged, to the
 * CommentPanelController's updateCommentCount.
 */
package app.smallvideo.comment;

import com.bytedance.components.comment.commentlist.CommentListCallback;

/**
 * 评论的回调
 */
public class CommentCountCallback extends CommentListCallback.Stub {

    public final CommentPanelController panel;

    public CommentCountCallback(CommentPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void updateCommentCount(int commentNum) {
        panel.updateCommentCount(commentNum);
    }
}
