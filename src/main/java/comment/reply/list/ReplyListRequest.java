/*
 * Carries the query and load state for one reply list. buildParams turns the id, offset and
 * optional ids into URL parameters, while ReplyListPresenter writes loading and status during each
 * load.
 */
package comment.reply.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.comment.action.RequestExtras;
import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.Map;

public class ReplyListRequest {
    public long id; // comment id
    public long msgId;
    public int offset = 0;
    public String stickReplyId;
    public String simpleStickReplyId;
    public boolean loading;
    /**
     * -1 before any load or while a new one is being set up, 0 after success, and otherwise the
     * code the last failure reported.
     */
    public int status;

    public ReplyListRequest() {
        this.loading = false;
        this.status = -1;
    }

    /**
     * The count is always "20". msg_id is sent only when positive, and the stick ids only when
     * non-empty. The shared extra parameters are added last and overwrite same-named keys; for
     * example, an extra "offset" would replace this one.
     */
    @NonNull
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", StringLogUtils.buildLongString(new StringBuilder(), this.id, ""));
        params.put("offset", "" + this.offset);
        params.put("count", "20");

        if (this.msgId > 0) {
            params.put("msg_id", StringLogUtils.buildLongString(new StringBuilder(), this.msgId, ""));
        }

        if (!TextUtils.isEmpty(this.stickReplyId)) {
            params.put("stick_reply_id", this.stickReplyId);
        }

        if (!TextUtils.isEmpty(this.simpleStickReplyId)) {
            params.put("simple_stick_reply_id", this.simpleStickReplyId);
        }

        Map<String, String> extraParams = RequestExtras.extraParams;
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        return params;
    }
}
