/*
 * Wraps a ReplyItem so it can be reported to impression tracking under a fixed type, with every
 * minimum view threshold set to zero. Unlike CommentCell, its extras map is not transient.
 */
package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ReplyCell implements ImpressionItem {

    /**
     * This is the same value as UpdateCell.IMP_TYPE_COMMENT, so replies and updates report the
     * same impression type.
     */
    public static final int IMP_TYPE_REPLY = 20;

    public ReplyItem replyItem = null;
    @NonNull
    public HashMap<Object, Object> extras = new HashMap<>();
    public int positionOrder;

    public ReplyCell(ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Builds a new object on each call holding only "order" from positionOrder. The checked
        // exception is swallowed, so at worst an empty object is returned.
        JSONObject itemExtraJson = new JSONObject();
        try {
            itemExtraJson.put("order", positionOrder);
        } catch (JSONException e) {
        }
        return itemExtraJson;
    }

    @Override
    public String getImpressionId() {
        // A missing reply yields an empty string rather than "0".
        return replyItem != null ? String.valueOf(replyItem.id) : "";
    }

    @Override
    public int getImpressionType() {
        return IMP_TYPE_REPLY;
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
