/*
 * Declares the callbacks a comment slice uses to report user actions: clicks, opening the detail,
 * reply, delete, report, like, block toggle, text actions and showing a user. Each callback is
 * tagged with the slice it came from, and the interface also inherits the image callbacks.
 */
package comment.action3;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;

import comment.core.event.CommentUpdateEvent;
import d.c.p.a.r.delete.CommentDeleteRequest;
import d.c.p.a.r.digg.DiggRequest;
import comment.reply.provider.ReplyRequestProvider;
import app.slice.core.Slice;

public interface CommentActionListener extends ImageActionCallback {

    void onCommentClick(Slice slice, CommentItem item);

    void onShowDetail(Slice slice, CommentUpdateEvent event);

    void onReplyClick(Slice slice, ReplyItem replyItem);

    /**
     * Delete and report identify their target only by a numeric id.
     */
    void onDelete(Slice slice, long id);

    void onReport(Slice slice, long id);

    void onLike(Slice slice, ReplyRequestProvider provider);

    void onBlockChanged(Slice slice, boolean block);

    void onTextAction(Slice slice, DiggRequest action, String text);

    void onShowUser(Slice slice, CommentDeleteRequest request);


}
