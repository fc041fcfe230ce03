/*
 * Reports reply deletions and dislikes by posting a JSON payload holding the comment and reply ids
 * through StringLogUtils.postCommentUpdate.
 */
package app.common.json;

import app.util2.StringLogUtils;
import kotlin.jvm.JvmStatic;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentReplyActions {

    @JvmStatic
    public static final void deleteReply(long commen, long reply) throws JSONException {
        JSONObject json = StringLogUtils.createJsonWithLong("comment_id", commen);
        json.put("reply_id", reply);
        // Both methods build the same payload and pass 1 as the first argument; only the action
        // string differs.
        StringLogUtils.postCommentUpdate(1, "delete_comment_reply", json);
    }

    @JvmStatic
    public static final void dislikeReply(long commen, long reply) throws JSONException {
        JSONObject json = StringLogUtils.createJsonWithLong("comment_id", commen);
        json.put("reply_id", reply);
        StringLogUtils.postCommentUpdate(1, "dislike_comment_reply", json);
    }
}
