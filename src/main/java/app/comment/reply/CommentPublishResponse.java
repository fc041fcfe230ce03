/*
 * Holds the outcome of a comment post; parseModelData turns the response's data object into a
 * CommentItem with Gson and copies onto it the task id that CommentPostTask.createResponse set.
 */
package app.comment.reply;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse;

import app.common.json.GsonHolder;

import org.json.JSONObject;

public class CommentPublishResponse extends BaseCommentPublishResponse {

    public long commentId;
    public CommentItem commentItem = null;

    public CommentPublishResponse() {
    }

    @Override
    public void parseModelData(JSONObject dataObj) {
        if (dataObj != null) {
            this.commentItem = GsonHolder.fromJson2(dataObj.toString(), CommentItem.class);
            this.commentItem.taskId = this.mTaskId;
        }
    }

}
