package com.bytedance.android.ttdocker.article;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.json.JSONObject;

/** The stored columns of an article row (table "article"); Article adds the parsed, unstored parts. */
public class ArticleEntity extends SpipeItem {
    @ColumnInfo(name = "ad_id")
    private long adId;
    @ColumnInfo(name = "group_flags")
    private int groupFlags;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "article_type")
    private int articleType;
    @ColumnInfo(name = "article_sub_type")
    private int articleSubType;
    @ColumnInfo(name = "article_url")
    private String articleUrl;
    @ColumnInfo(name = "natant_level")
    private int natantLevel;
    @ColumnInfo(name = "summary")
    private String summary;
    @ColumnInfo(name = "video_id")
    private String videoId;
    @ColumnInfo(name = "comments_json")
    private String commentsJson;
    @ColumnInfo(name = "ext_json")
    private String extJson;
    @ColumnInfo(name = "large_image_json")
    private String largeImageJson;
    @ColumnInfo(name = "middle_image_json")
    private String middleImageJson;
    @ColumnInfo(name = "share_info")
    private String shareInfo;
    @ColumnInfo(name = "title_rich_span")
    private String titleRichSpan;
    @ColumnInfo(name = "video_cover_aspect_ratio")
    private float videoCoverAspectRatio;
    @ColumnInfo(name = "video_detail_cover_aspect_ratio")
    private float videoDetailCoverAspectRatio;

    public ArticleEntity() {
        super(ItemType.ARTICLE, 0);
    }

    @Ignore
    public ArticleEntity(long groupId, long itemId, int aggrType) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
    }

    @Override
    public void extractFields(JSONObject json) {
        super.extractFields(json);
        groupFlags = json.optInt("group_flags");
        title = json.optString("title");
        articleType = json.optInt("article_type");
        articleSubType = json.optInt("article_sub_type");
        articleUrl = json.optString("article_url");
        natantLevel = json.optInt("natant_level");
        summary = json.optString("abstract");
        videoId = json.optString("video_id");
    }

    public long getAdId() { return adId; }
    public void setAdId(long adId) { this.adId = adId; }
    public int getGroupFlags() { return groupFlags; }
    public void setGroupFlags(int groupFlags) { this.groupFlags = groupFlags; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getArticleType() { return articleType; }
    public void setArticleType(int articleType) { this.articleType = articleType; }
    public int getArticleSubType() { return articleSubType; }
    public void setArticleSubType(int articleSubType) { this.articleSubType = articleSubType; }
    public String getArticleUrl() { return articleUrl; }
    public void setArticleUrl(String articleUrl) { this.articleUrl = articleUrl; }
    public int getNatantLevel() { return natantLevel; }
    public void setNatantLevel(int natantLevel) { this.natantLevel = natantLevel; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getCommentsJson() { return commentsJson; }
    public void setCommentsJson(String commentsJson) { this.commentsJson = commentsJson; }
    public String getExtJson() { return extJson; }
    public void setExtJson(String extJson) { this.extJson = extJson; }
    public String getLargeImageJson() { return largeImageJson; }
    public void setLargeImageJson(String largeImageJson) { this.largeImageJson = largeImageJson; }
    public String getMiddleImageJson() { return middleImageJson; }
    public void setMiddleImageJson(String middleImageJson) { this.middleImageJson = middleImageJson; }
    public String getShareInfo() { return shareInfo; }
    public void setShareInfo(String shareInfo) { this.shareInfo = shareInfo; }
    public String getTitleRichSpan() { return titleRichSpan; }
    public void setTitleRichSpan(String titleRichSpan) { this.titleRichSpan = titleRichSpan; }
    public float getVideoCoverAspectRatio() { return videoCoverAspectRatio; }
    public void setVideoCoverAspectRatio(float ratio) { this.videoCoverAspectRatio = ratio; }
    public float getVideoDetailCoverAspectRatio() { return videoDetailCoverAspectRatio; }
    public void setVideoDetailCoverAspectRatio(float ratio) { this.videoDetailCoverAspectRatio = ratio; }
}
