/*
 * Turns one comment cell into an impression record: its id is the cell id, its type is a fixed
 * value and it has zero thresholds for viewability and duration. Each call to getImpressionExtras
 * builds a new JSON object from the cell's comment.
 */
package app.comment.list.impression;

import androidx.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;

import java.util.List;

import org.json.JSONObject;

public class CommentCellImpressionItem implements ImpressionItem {
    @NonNull
    public CommentCell commentCell;

    public CommentCellImpressionItem(@NonNull CommentCell commentCell) {
        this.commentCell = commentCell;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(commentCell.cellId);
    }

    @Override
    public int getImpressionType() {
        return 20;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Returns null when the cell has no comment, or when any put throws. A null reply list
        // gives reply_number 0 and no reply_id key. Otherwise the reply ids are joined with commas
        // and no trailing comma, so ids 7 and 9 give reply_number 2 and reply_id "7,9".
        JSONObject jsonObject = null;
        if (commentCell.comment == null) {
            return jsonObject;
        }

        try {
            jsonObject = new JSONObject();
            jsonObject.put("order",commentCell.positionOrder);
            List<CommentItem> replyList = commentCell.comment.mReplyList;
            if (replyList != null) {
                int replyNum = replyList.size();
                jsonObject.put("reply_number", replyNum);

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < replyNum; i++) {
                    builder.append(commentCell.comment.mReplyList.get(i).id);
                    if (i != replyNum - 1) {
                        builder.append(",");
                    }
                }
                jsonObject.put("reply_id", builder.toString());

            } else {
                jsonObject.put("reply_number", 0);
            }
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;

    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }
}
