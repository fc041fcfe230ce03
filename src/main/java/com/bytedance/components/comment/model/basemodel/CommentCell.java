/*
 * Holds one entry of a comment list as parsed from JSON, carrying either a comment or a block of
 * embedded raw data, and reports that entry to impression tracking. Each impression getter
 * forwards to impressionDealer when one is set and otherwise returns a fixed default. The
 * constructor that takes a comment builds a dealer from the cell itself, while the no-argument
 * constructor leaves the dealer null. Equality and hashing depend only on cellType and cellId, so
 * two cells with different comment objects but the same type and id are equal.
 */
package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import app.comment.list.impression.CommentCellImpressionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论分组基础数据
 */
@Keep
public class CommentCell implements ImpressionItem {
    public static final int CELL_TYPE_COMMENT = 1;

    @SerializedName("cell_type")
    public int cellType;
    @SerializedName("comment")
    public CommentItem comment;
    @SerializedName("id")
    public long cellId;
    @SerializedName("embedded_data")
    public EmbeddedData embeddedData;

    /**
     * Gson skips transient fields by default, so the dealer and the extras map are never read from
     * or written to JSON.
     */
    public transient ImpressionItem impressionDealer;
    @NonNull
    public transient HashMap<Object, Object> extras = new HashMap<>();
    public int positionOrder;

    public CommentCell() {
        extras = new HashMap<Object, Object>();
    }

    /**
     * The cell id is taken from comment.id, so the comment's id must be positive for isValidate to
     * pass.
     */
    public CommentCell(@NonNull CommentItem comment) {
        cellType = CELL_TYPE_COMMENT;
        cellId = comment.id;
        this.comment = comment;
        impressionDealer = new CommentCellImpressionItem(this);
        extras = new HashMap<Object, Object>();
    }

    /**
     * Returns true only when cellId and cellType are both positive and at least one of comment or
     * embeddedData is set. For example, id 7 and type 1 with both payloads null gives false.
     */
    public boolean isValidate() {
        if (cellId <= 0) {
            return false;
        }

        if (cellType <= 0) {
            return false;
        }

        if (comment != null || embeddedData != null) {
            return true;
        }

        return false;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return impressionDealer != null ? impressionDealer.getImpressionExtras() : null;
    }

    @Override
    public String getImpressionId() {
        // With no dealer, the id falls back to the cell id as text, so cellId 42 gives "42".
        return impressionDealer != null ? impressionDealer.getImpressionId() : String.valueOf(cellId);
    }

    @Override
    public int getImpressionType() {
        return impressionDealer != null ? impressionDealer.getImpressionType() : 0;
    }

    @Override
    public long getMinValidDuration() {
        return impressionDealer != null ? impressionDealer.getMinValidDuration() : 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return impressionDealer != null ? impressionDealer.getMinViewabilityPercentage() : 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return impressionDealer != null ? impressionDealer.getMinViewablityDuration() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CommentCell itemCell = (CommentCell) o;
        return cellType == itemCell.cellType && cellId == itemCell.cellId;
    }

    @Override
    public int hashCode() {
        // The shift and xor fold the high 32 bits of the long into the int. For example, cellType
        // 1 and cellId 5 give 31 + 5 = 36.
        return 31 * cellType + (int) (cellId ^ (cellId >>> 32));
    }

    @Keep
    public static class EmbeddedData {
        @SerializedName("raw_data")
        public String rawData;
        @SerializedName("log_pb")
        public JSONObject logPb;
        @SerializedName("type_badge")
        public ArrayList<Image> typeBadge;
        @SerializedName("type_badge_night")
        public ArrayList<Image> typeBadgeNight;

    }
}
