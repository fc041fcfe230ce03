/*
 * Holds one update post as parsed from JSON: text, images, counters, the viewer's digg and bury
 * flags, author, the comment it answers, share link and logging parameters. The image helpers
 * inspect only the thumbnail list. banStateModel and repostWeitoutiaoEntry have no JSON key and
 * start at their initial values.
 */
package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.util.GsonBooleanTypeAdapter;
import com.bytedance.components.comment.util.Json2StringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

@Keep
public class UpdateItem {
    @SerializedName("id")
    public long id;
    @SerializedName("group")
    public UpdateGroup group;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("content")
    public String content;
    /**
     * Both image lists start empty instead of null. isImageListEmpty still checks for null, so a
     * null assigned later is treated as empty.
     */
    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList = new ArrayList<Image>();
    @SerializedName("large_image_list")
    public List<Image> largeImageList = new ArrayList<Image>();
    @SerializedName("content_rich_span")
    public String contentRichSpan;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("comment_count")
    public int commentCount;
    /**
     * Filled from "forward_count" even though the field is named forwardNum.
     */
    @SerializedName("forward_count")
    public int forwardNum;
    @SerializedName("bury_count")
    public int buryCount;
    @SerializedName("digg_bury_style")
    public int buryStyle;
    @SerializedName("dislike_style")
    public int dislikeStyle;
    @SerializedName("user")
    public CommentUser user;
    @SerializedName("user_digg")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userDigg;
    @SerializedName("user_bury")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userBury;
    @SerializedName("reply_to_comment")
    public CommentReferenceItem replyToComment;
    @SerializedName("repost_params")
    @JsonAdapter(Json2StringAdapter.class)
    public String repostParamsJson;
    @SerializedName("share_url")
    public String shareUrl = "";

    @SerializedName("log_param")
    public LogParam logParam;
    @SerializedName("is_pgc_author")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isPgcAuthor;
    public CommentBanStateModel banStateModel = new CommentBanStateModel();
    public boolean repostWeitoutiaoEntry;

    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }

    /**
     * Returns false for a null or empty thumbnail list, and stops at the first thumbnail whose
     * isGif reports true.
     */
    public boolean isImagesListWithGif() {
        if (isImageListEmpty()) {
            return false;
        }
        for (Image image : thumbImageList) {
            if (image.isGif()) {
                return true;
            }
        }
        return false;
    }

    @Keep
    public static class LogParam {
        @SerializedName("group_id")
        public long groupId;
        @SerializedName("group_source")
        public int groupSource;
    }
}
