/*
 * Adapts the generic impression manager so that its saved records are ImpressionSaveData objects.
 * Every bind first checks that the item carries an impression id and then passes all arguments
 * unchanged to the base class. packGroup overrides the base hook that turns one group and its
 * array of recorded impressions into a single save record. It copies the group's list type, key
 * name and extra text into that record.
 */
package com.ss.android.article.base.feature.app.impression;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.impression.OnImpressionListener;
import com.bytedance.article.common.impression.OnVisibilityChangedListener;
import com.bytedance.common.utility.Logger;
import com.ss.android.action.impression.ImpressionSaveData;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTImpressionManager extends ImpressionManager<ImpressionSaveData> {
    private static final String TAG = "TTImpressionManager";

    /**
     * Passes Integer.MAX_VALUE, the largest int, as the base constructor's only argument; the
     * other constructor lets the caller pick that value.
     */
    public TTImpressionManager() {
        super(Integer.MAX_VALUE);
    }

    public TTImpressionManager(int i) {
        super(i);
    }

    public void bindFeedImpression(@NonNull ImpressionGroup impressionGroup, @NonNull ImpressionItem impressionItem,
                                   @NonNull ImpressionView impressionView,
                                   JSONObject jSONObject, FeedImpressionListener feedItemImpressionListener, OnVisibilityChangedListener onVisibilityChangedListener) {
    }

    public void bindFeedImpression(@NonNull ImpressionGroup impressionGroup, Object obj, @NonNull ImpressionItem impressionItem, @NonNull ImpressionView impressionView,
                                   JSONObject jSONObject, FeedImpressionListener feedItemImpressionListener, OnVisibilityChangedListener onVisibilityChangedListener) {
    }

    @Override
    public void bindImpression(@NonNull ImpressionGroup impressionGroup, @NonNull ImpressionItem impressionItem, @NonNull ImpressionView impressionView, @Nullable OnImpressionListener onItemImpressionListener, @Nullable OnVisibilityChangedListener onVisibilityChangedListener, boolean forReduce) {
        // A missing impression id stops the bind only in debug builds, where the
        // IllegalArgumentException is thrown before super is reached. Otherwise a warning is
        // logged and the item is still bound with its null id.
        if (impressionItem.getImpressionId() == null) {
            String message = "Impression id not set:" + impressionItem;
            if (Logger.debug()) {
                throw new IllegalArgumentException(message);
            }
            Log.w(TAG, message);
        }
        super.bindImpression(impressionGroup, impressionItem, impressionView, onItemImpressionListener, onVisibilityChangedListener, forReduce);
    }

    @Override
    public ImpressionSaveData packGroup(ImpressionGroup impressionGroup, JSONArray jSONArray) {
        ImpressionSaveData impressionSaveData = new ImpressionSaveData();
        impressionSaveData.setListType(impressionGroup.getListType());
        impressionSaveData.setKeyName(impressionGroup.getKeyName());
        // The extra object is stored as its toString() text, or as null when the group has no
        // extra, so the record holds a string rather than the object.
        impressionSaveData.setExtraJson(impressionGroup.getExtra() != null ? impressionGroup.getExtra().toString() : null);
        impressionSaveData.setImpressionArray(jSONArray);
        return impressionSaveData;
    }

    /**
     * Has no members; it serves only as a parameter type for the bindFeedImpression overloads.
     */
    public interface FeedImpressionListener {
    }
}
