/*
 * Reacts to a digg or undo-digg request finishing. On a non-null response whose error code is 0 it
 * posts a CommentState2 on the message bus and sends a comment-update log, both built from the ids
 * of the original request and split into reply or comment variants by hasReply. It then always
 * forwards the response to the wrapped callback.
 */
package app.comment.action;

import com.ss.android.messagebus.BusProvider;

import d.c.p.a.r.digg.DiggCallback;
import d.c.p.a.r.digg.DiggRequest;
import comment.core.event.CommentState2;
import app.util2.StringLogUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public final class DiggResultHandler implements DiggCallback {
    
    public final DiggRequest request;
    public final boolean digg;
    public final DiggCallback callback;
    
    public DiggResultHandler(final DiggRequest request, final boolean digg, DiggCallback callback) {
        this.request = request;
        this.digg = digg;
        this.callback = callback;
    }
    
    @SneakyThrows
    public void onDiggResult(final DiggRequest response) {
        if (response != null) {
            if (response.getResponse().getErrorCode() == 0) {
                // 4：点赞，5：取消点赞
                if (request.hasReply) {
                    // Ids come from the constructor's request, not the response, which is only
                    // checked for its error code; a reply sends type 3 with comment and reply ids,
                    // a plain comment type 2 with 0 and the comment id.
                    CommentState2 state = new CommentState2(digg ? 4 : 5,
                            3,
                            request.commentId,
                            request.replyId);
                    BusProvider.post(state);
                } else {
                    CommentState2 state = new CommentState2(digg ? 4 : 5,
                            2,
                            0L,
                            request.commentId);
                    BusProvider.post(state);
                }
                if (request.hasReply) {
                    JSONObject params = StringLogUtils.createJsonWithLong("comment_id", request.commentId);
                    params.put("reply_id", request.replyId);
                    params.put("user_digged", digg);
                    StringLogUtils.postCommentUpdate(1, "digg_comment_reply", params);
                } else {
                    JSONObject params = new JSONObject();
                    params.put("comment_id", request.commentId);
                    params.put("user_digged", digg);
                    StringLogUtils.postCommentUpdate(1, "digg_comment", params);
                }
            }
        }
        // Runs even for a null or failed response; the callback must be another DiggResultHandler
        // or the cast throws.
        if (callback != null) {
            ((DiggResultHandler) callback).onDiggResult(response);
        }
    }
}
