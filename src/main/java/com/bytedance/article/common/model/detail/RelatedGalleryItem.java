/*
 * Wraps an Article built from a related-gallery JSON entry, together with its parsed log_pb
 * object, and exposes it to the impression framework. extractFields fills both fields.
 * getImpressionId reads mArticle, so extractFields must have run with a positive group_id first.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.android.services.IArticleInfoService;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.community.util.FeedUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedGalleryItem implements ImpressionItem {
    public Article mArticle;
    public JSONObject mLogPbObj;

    /**
     * Leaves both fields untouched for null input or a group_id that is missing, zero or negative.
     */
    public void extractFields(JSONObject obj) {
        if (obj == null) {
            return;
        }
        long groupId = obj.optLong("group_id");
        if (groupId <= 0) {
            return;
        }
        long itemId = obj.optLong("item_id");
        int aggrType = obj.optInt("aggr_type");
        // Only the three ids are set here; the service call below fills the rest.
        this.mArticle = new Article(groupId, itemId, aggrType);
        // If no article service is registered, the article keeps only its ids.
        IArticleInfoService articleInfoService = ServiceManager.getService(IArticleInfoService.class);
        if (articleInfoService != null) {
            articleInfoService.updateArticle(obj, this.mArticle, 9999, 9);
        }
        // log_pb arrives as a JSON string. Empty or unparseable text is ignored, which leaves
        // mLogPbObj as it was (null on a fresh item).
        String logPb = obj.optString("log_pb");
        if (!FeedUtilsKt.isEmptyString(logPb)) {
            try {
                this.mLogPbObj = new JSONObject(logPb);
            } catch (JSONException e) {
            }
        }
    }

    public Article unwrap() {
        return this.mArticle;
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public String getImpressionId() {
        // Throws if extractFields never created mArticle.
        return String.valueOf(this.mArticle.getItemId());
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public int getImpressionType() {
        return 37;
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public JSONObject getImpressionExtras() {
        return null;
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public float getMinViewabilityPercentage() {
        return 0.0f;
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public long getMinViewablityDuration() {
        return 0L;
    }

    @Override // com.bytedance.article.common.impression.ImpressionItem
    public long getMinValidDuration() {
        return 0L;
    }
}
