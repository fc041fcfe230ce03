/*
 * Callbacks for a comment publish: the click, success with the item, or failure with a code.
 */
package comment.core.list;

import com.bytedance.components.comment.model.basemodel.CommentItem;

public interface CommentPublishListener {
    void onPublishClick(CommentItem item);

    void onPublishSuccess(CommentItem item);

    void onPublishFailed(int errorCode);
}
