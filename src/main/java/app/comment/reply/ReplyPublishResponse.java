/*
 * Outcome of a reply post. ReplyPublishTask.createResponse sets groupId, updateId, updated and the
 * task id before sending. parseModelData parses the data's comment object into a ReplyItem and
 * copies those ids onto it.
 */
package app.comment.reply;

import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse;

import app.common.json.GsonHolder;

import org.json.JSONObject;

public class ReplyPublishResponse extends BaseCommentPublishResponse {
    public ReplyItem replyItem;
    public long groupId;
    public long updateId;
    public boolean updated;

    public ReplyPublishResponse() {
    }

    @Override
    public void parseModelData(JSONObject dataObj) {
        // If data has no comment key, replyItem stays null.
        if (dataObj != null && dataObj.has("comment")) {
            this.replyItem = GsonHolder.fromJson2(dataObj.opt("comment").toString(), ReplyItem.class);
            this.replyItem.groupId = this.groupId;
            this.replyItem.updateId = this.updateId;
            this.replyItem.taskId = this.mTaskId;
        }

    }
}
