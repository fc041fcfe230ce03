/*
 * Adapts a video cell for impression logging. The id is the cell's group id as text, or "0" when
 * the entity or its raw data is missing. Extras are an empty JSON object and the impression type
 * is fixed at 57.
 */
package app.detail.request;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class UgcImpressionItem implements ImpressionItem {
    public final UGCVideoCell cell;

    public UgcImpressionItem(UGCVideoCell cell) {
        this.cell = cell;
    }

    /**
     * The minimum duration, visible fraction and visible time all return zero, so no threshold is
     * imposed.
     */
    @Override
    public long getMinValidDuration() {
        return 0L;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0f;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0L;
    }

    @Override
    @NotNull
    public String getImpressionId() {
        UGCVideoEntity entity = cell.ugcVideoEntity;
        String id = entity != null
                ? (entity.raw_data != null ? String.valueOf(entity.raw_data.group_id) : null)
                : null;
        if (id == null) {
            id = "0";
        }
        return id;
    }

    @Override
    @NotNull
    public JSONObject getImpressionExtras() {
        // Returns a new object on each call, so a caller can add fields to it without affecting
        // other items.
        return new JSONObject();
    }

    @Override
    public int getImpressionType() {
        return 57;
    }
}
