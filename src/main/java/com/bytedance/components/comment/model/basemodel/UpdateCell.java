/*
 * Wraps an UpdateItem for impression tracking with a fixed order of 0 and every minimum view
 * threshold set to zero.
 */
package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.bytedance.article.common.impression.ImpressionItem;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UpdateCell implements ImpressionItem {

    /**
     * The value 20 matches ReplyCell.IMP_TYPE_REPLY.
     */
    public static final int IMP_TYPE_COMMENT = 20;

    public UpdateItem updateItem;

    public UpdateCell(UpdateItem item) {
        updateItem = item;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject itemExtraJson = new JSONObject();
        try {
            itemExtraJson.put("order", 0);
        } catch (JSONException e) {
        }
        return itemExtraJson;
    }

    @Override
    public String getImpressionId() {
        // A null item or a non-positive id gives an empty string. For example, id 0 returns ""
        // rather than "0".
        if (updateItem != null && updateItem.id > 0) {
            return String.valueOf(updateItem.id);
        }
        return "";
    }

    @Override
    public int getImpressionType() {
        return IMP_TYPE_COMMENT;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

}
