/*
 * Describes one feed category (names, ids, type, icons, colours, flags and click-tracking URLs)
 * and reports it to the impression system keyed by its category name. Every constructor ends in
 * the nine-argument one, which sets defaults and the core fields, while the larger ones add gid,
 * channel and recommend data and may parse track URLs. extractFields fills fields from a server
 * JSON object and toJson writes a JSON form back. Equality, hashing and the impression id all use
 * categoryName alone.
 */
package com.bytedance.article.common.model.feed;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem implements ImpressionItem, Serializable {
    /**
     * FLAG_JS is a bit in flags that supportJs checks, and only for web items.
     */
    public static final int FLAG_JS = 1;
    /**
     * These are the articleType values that isValid accepts, where TYPE_WEB also needs a web_url.
     */
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_ESSAY = 3;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_LONGVIDEO_VIDEO = 10;
    public static final int TYPE_SHORT_VIDEO = 8;
    public static final int TYPE_SUBSCRIPTION = 6;
    public static final int TYPE_WEB = 5;
    public boolean default_add;
    public String description;
    public boolean download;
    public int feedListType;
    public int flags;
    public String image;
    public String image_url;
    public boolean isLoading;
    public String reason;
    public boolean selected;
    public int stick;
    public boolean tip_new;
    public String url;
    public String categoryName;
    public String screenName;
    public String categoryId;
    public String channelId;
    public String gid;
    public String concernId;
    public int classifyId;
    public int articleType;
    public String web_url;
    public String tip;
    public String horImmersiveCategoryName;

    public int recommendSort;
    public String recommendIconUrl;
    public String backgroundColor;
    public String placeHolderColor;
    /**
     * This holds the raw click_track_url_list array as received, kept for toJson, while
     * mTrackUrlList holds its non-empty strings and stays null when the array is absent or empty.
     */
    public JSONArray mTrackUrlArray;
    public List<String> mTrackUrlList;

    /**
     * Adds gid and channelId on top of the nine-argument constructor, which has no parameters for
     * them.
     */
    public CategoryItem(String categoryId, String gid, String channelId, String concernId, int articleType, String categoryName, String screenName, String description, String image, String webUrl, int stick) {
        this(categoryId, concernId, articleType, categoryName, screenName, description, image, webUrl, stick);
        this.channelId = channelId;
        this.gid = gid;
    }

    /**
     * Adds classifyId and the recommend and colour fields, but reads no track URLs.
     */
    public CategoryItem(String categoryId, String gid, String channelId, String concernId, int articleType, String categoryName, String screenName, String description, String image, String webUrl, int stick, int classifyId, int recommendSort, String recommendIconUrl, String backgroundColor, String placeHolderColor) {
        this(categoryId, gid, channelId, concernId, articleType, categoryName, screenName, description, image, webUrl, stick);
        this.classifyId = classifyId;
        this.recommendSort = recommendSort;
        this.recommendIconUrl = recommendIconUrl;
        this.backgroundColor = backgroundColor;
        this.placeHolderColor = placeHolderColor;
    }

    /**
     * Same as the previous constructor, plus track URLs parsed from json, which may be null.
     */
    public CategoryItem(String categoryId, String gid, String channelId, String concernId, int articleType, String categoryName, String screenName, String description, String image, String webUrl, int stick, int classifyId, int recommendSort, String recommendIconUrl, String backgroundColor, String placeHolderColor, JSONObject json) {
        this(categoryId, gid, channelId, concernId, articleType, categoryName, screenName, description, image, webUrl, stick);
        this.classifyId = classifyId;
        this.recommendSort = recommendSort;
        this.recommendIconUrl = recommendIconUrl;
        this.backgroundColor = backgroundColor;
        this.placeHolderColor = placeHolderColor;
        extractTrackUrlArray(json);
    }

    /**
     * Builds an article category with an empty concernId and categoryId and a stick of 0.
     */
    public CategoryItem(String categoryName, String screenName) {
        this(TYPE_ARTICLE, categoryName, screenName, "");
    }

    public CategoryItem(String categoryName, String screenName, String concernId) {
        this(TYPE_ARTICLE, categoryName, screenName, concernId);
    }

    /**
     * Description, image and web URL are left null.
     */
    public CategoryItem(int articleType, String categoryName, String screenName, String concernId) {
        this("", concernId, articleType, categoryName, screenName, null, null, null);
    }

    public CategoryItem(int articleType, String categoryName, String screenName, String description, String image, String webUrl) {
        this("", "", articleType, categoryName, screenName, description, image, webUrl);
    }

    /**
     * With a null json nothing changes; otherwise mTrackUrlArray is overwritten even with null,
     * while mTrackUrlList is replaced only when the new array has entries, for example ["a", "",
     * "b"] gives [a, b].
     */
    private void extractTrackUrlArray(JSONObject json) {
        if (json != null) {
            this.mTrackUrlArray = json.optJSONArray("click_track_url_list");
            if (this.mTrackUrlArray != null && this.mTrackUrlArray.length() > 0) {
                this.mTrackUrlList = new ArrayList();
                for (int i = 0; i < this.mTrackUrlArray.length(); i++) {
                    JSONArray trackUrlArray = this.mTrackUrlArray;
                    String trackUrl = trackUrlArray.optString(i);
                    if (!TextUtils.isEmpty(trackUrl)) {
                        this.mTrackUrlList.add(trackUrl);
                    }
                }
            }
        }
    }

    /**
     * Compares categoryName alone and throws NullPointerException when the other item's
     * categoryName is null.
     */
    public boolean equals(Object obj) {
        return !(obj instanceof CategoryItem) ? false : ((CategoryItem) obj).categoryName.equals(this.categoryName);
    }

    /**
     * json must be non-null; optString turns missing keys into empty strings rather than null and
     * optInt gives 0, default_add is true for any positive value, and stick, classifyId, the
     * recommend and colour fields and tip_new are not touched.
     */
    public void extractFields(JSONObject json) {
        this.description = json.optString("description");
        this.image = json.optString("icon");
        this.categoryName = json.optString("category");
        this.screenName = json.optString("name");
        this.url = json.optString("url");
        this.web_url = json.optString("web_url");
        this.image_url = json.optString("image_url");
        this.articleType = json.optInt("type");
        this.categoryId = json.optString("category_id");
        this.gid = json.optString("gid");
        this.channelId = json.optString("channel_id");
        this.concernId = json.optString("concern_id");
        this.flags = json.optInt("flags");
        this.reason = json.optString("reason");
        this.default_add = json.optInt("default_add") > 0;
        this.feedListType = json.optInt("feed_list_style");
        this.tip = json.optString("tip");
        extractTrackUrlArray(json);
    }

    public String getDisplayName() {
        return this.screenName;
    }

    /**
     * If a put fails, the error is printed and the partly filled object is returned.
     */
    public JSONObject getImpressionExtras() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", this.gid);
            json.put("channel_id", this.channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The impression id is the category name, so items that are equal under equals share one id.
     */
    public String getImpressionId() {
        return this.categoryName;
    }

    /**
     * Returns the same type code for every category item.
     */
    public int getImpressionType() {
        return 108;
    }

    /**
     * This threshold and the next two are all zero.
     */
    public long getMinValidDuration() {
        return 0;
    }

    public float getMinViewabilityPercentage() {
        return 0.0f;
    }

    public long getMinViewablityDuration() {
        return 0;
    }

    public int hashCode() {
        // Like equals, the hash uses categoryName alone.
        return Objects.hash(new Object[]{this.categoryName});
    }

    /**
     * Needs a non-empty categoryName and a listed articleType; for example, type 5 with an empty
     * web_url is invalid, type 6 is valid, and type 2 or 7 is invalid.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(this.categoryName)) {
            return false;
        }
        switch (this.articleType) {
            case 1:
            case 3:
            case 4:
            case 8:
            case 10:
                return true;
            case 5:
                // web categories need a page to show
                if (StringUtils.isEmpty(this.web_url)) {
                    return false;
                }
                return true;
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true only for articleType 5 with bit 1 set in flags; for example, flags 3 gives 3 &
     * 1 = 1, so a web item with flags 3 returns true.
     */
    public boolean supportJs() {
        if (this.articleType != 5 || (this.flags & 1) <= 0) {
            return false;
        }
        return true;
    }

    /**
     * putOpt skips null values, so null string fields are left out, while ints are always written
     * and booleans are written as 1 or 0; categoryId, description, url, reason, tip and stick are
     * not written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // i serves as the default_add value first and is then set to 0 unless tip_new is true,
        // giving the tip_new value.
        int i = 1;
        try {
            json.putOpt("default_add", this.default_add ? Integer.valueOf(i) : Integer.valueOf(0));
            json.putOpt("web_url", this.web_url);
            json.putOpt("category", this.categoryName);
            json.putOpt("parent_channel_id", Integer.valueOf(this.classifyId));
            json.putOpt("recommend_score", Integer.valueOf(this.recommendSort));
            json.putOpt("icon_url2", this.recommendIconUrl);
            json.putOpt("background_color", this.backgroundColor);
            json.putOpt("placehold_color", this.placeHolderColor);
            json.putOpt("name", this.screenName);
            json.putOpt("icon_url", this.image);
            json.putOpt("concern_id", this.concernId);
            json.putOpt("channel_id", this.channelId);
            json.putOpt("gid", this.gid);
            json.putOpt("image_url", this.image_url);
            if (!this.tip_new) {
                i = 0;
            }
            json.putOpt("tip_new", Integer.valueOf(i));
            json.putOpt("hor_immersive_category", this.horImmersiveCategoryName);
            json.putOpt("flags", Integer.valueOf(this.flags));
            json.putOpt("type", Integer.valueOf(this.articleType));
            json.putOpt("feed_list_style", Integer.valueOf(this.feedListType));
            // Writes the raw array, including any empty entries that were dropped from
            // mTrackUrlList.
            if (this.mTrackUrlArray != null) {
                json.putOpt("click_track_url_list", this.mTrackUrlArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each call builds a new JSONObject and returns its text.
     */
    public String toString() {
        return toJson().toString();
    }

    /**
     * stick defaults to 0.
     */
    public CategoryItem(String categoryId, String concernId, int articleType, String categoryName, String screenName, String description, String image, String webUrl) {
        this(categoryId, concernId, articleType, categoryName, screenName, description, image, webUrl, 0);
    }

    /**
     * Sets the flags and track data to defaults and tip to an empty string, while fields not
     * assigned here, such as gid, channelId and url, stay null.
     */
    public CategoryItem(String categoryId, String concernId, int articleType, String categoryName, String screenName, String description, String image, String webUrl, int stick) {
        this.default_add = false;
        this.feedListType = 0;
        this.tip_new = false;
        this.selected = false;
        this.download = false;
        this.isLoading = false;
        this.mTrackUrlArray = null;
        this.mTrackUrlList = null;
        this.tip = "";
        this.categoryId = categoryId;
        this.concernId = concernId;
        this.articleType = articleType;
        this.categoryName = categoryName;
        this.screenName = screenName;
        this.description = description;
        this.image = image;
        this.web_url = webUrl;
        this.stick = stick;
    }
}
