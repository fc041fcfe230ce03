/*
 * Callbacks for reply outcomes: a new reply, an updated reply, or failure with a code.
 */
package comment.core.list;

import com.bytedance.components.comment.model.basemodel.ReplyItem;

public interface ReplyActionListener {
    void onReplySuccess(ReplyItem item);

    void onReplyUpdated(ReplyItem item);

    void onReplyFailed(int errorCode);
}
