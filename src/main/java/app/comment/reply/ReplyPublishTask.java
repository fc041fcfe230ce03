/*
 * Builds the JSON parameters for replying to a comment and creates the matching
 * ReplyPublishResponse. Unlike CommentPostTask, it starts from an empty object instead of the
 * inherited parameters. Every entry of the static RequestExtras.extraParams map is added last, so
 * those entries override same-named keys set earlier. getItemId prefers the reply being answered,
 * then the update, and otherwise returns 0.
 */
package app.comment.reply;

import android.text.TextUtils;

import app.comment.action.RequestExtras;
import app.comment.request.ApiResponse;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

import java.util.Map;

import org.json.JSONObject;

public class ReplyPublishTask extends CommentPublishTask {
    public UpdateItem update;
    public ReplyItem reply;

    @Override
    public ApiResponse createResponse() {
        ReplyPublishResponse response = new ReplyPublishResponse();
        // updated mirrors shareTt, so the response records whether the reply was also shared.
        response.updated = shareTt;
        response.groupId = groupId;
        // updateId takes the inherited commentId, the same value sent below as id.
        response.updateId = commentId;
        response.mTaskId = this.taskId;
        return response;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject dataObj = new JSONObject();

        try {
            dataObj.put("id", commentId);
            // A null text makes JSONObject.put remove the key, so content is then left out.
            dataObj.put("content", text);
            // Reply target ids are sent only when answering a reply whose user is known.
            if (reply != null && reply.user != null) {
                dataObj.put("reply_comment_id", reply.id);
                dataObj.put("reply_user_id", reply.user.userId);
            }
            if (!TextUtils.isEmpty(imageInfo)) {
                dataObj.put("image_info", imageInfo);
            }
            if (richSpan != null) {
                if (!StringUtils.isEmpty(richSpan.mention_user)) {
                    dataObj.put("mention_user", richSpan.mention_user);
                }
                if (!StringUtils.isEmpty(richSpan.mention_concern)) {
                    dataObj.put("mention_concern", richSpan.mention_concern);
                }
                if (!StringUtils.isEmpty(richSpan.text_rich_span)) {
                    // The rich span goes under content_rich_span here, while CommentPostTask sends
                    // it as text_rich_span.
                    dataObj.put("content_rich_span", richSpan.text_rich_span);
                }
            }

            if (serviceId > 0L) {
                dataObj.put("service_id", String.valueOf(this.serviceId));
            }

            Map<String, String> extraParams = RequestExtras.extraParams;
            if (extraParams != null) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    dataObj.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return dataObj;
    }

    @Override
    public long getItemId() {
        if (this.reply != null) {
            return this.reply.id;
        } else if (this.update != null) {
            return this.update.id;
        }
        return 0L;
    }
}
