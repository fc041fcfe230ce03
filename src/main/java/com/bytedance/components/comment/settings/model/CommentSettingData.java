/*
 * Serializable Gson model of comment feature settings. Each field initializer is the value kept
 * when the JSON omits its key, because Gson runs the implicit no-argument constructor before
 * reading.
 */
package com.bytedance.components.comment.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CommentSettingData implements Serializable {
    /**
     * Integer switch defaulting to 1; the other int flags in this class, such as commentNewStyle,
     * start at 0.
     */
    @SerializedName("comment_stay_time_fix_enable")
    public int commentStayTimeFixEnable = 1;


    @SerializedName("comment_hashtag_hidden")
    public int commentHashtagHidden = 0;
    @SerializedName("comment_forward_guide_enable")
    public int forwardGuideEnable = 0;
    /**
     * The defaults of 40 for the limit and 10 for the interval apply only when the JSON lacks
     * these keys.
     */
    @SerializedName("comment_forward_guide_input_limit")
    public int forwardGuideInputLimit = 40;
    @SerializedName("comment_forward_guide_input_interval")
    public int forwardGuideInputInterval = 10;

    /**
     * The default text contains a line break, so it renders on two lines when shown as is.
     */
    @SerializedName("comment_forward_guide_text")
    public String forwardGuideText ="勾选「同时转发」\n有机会被推荐到头条首页";

    @SerializedName("video_inner_feed_show_comment_list")
    public int videoInnerFeedShowCommentList = 0;

    @SerializedName("video_inner_feed_brighter_interact_entrance")
    public int videoInnerFeedBrighterEntrance = 0;

    @SerializedName("comment_new_style")
    public int commentNewStyle = 0;

    /**
     * Paddings are doubles that the field names mark as dp, both defaulting to 20.0; a JSON
     * integer such as 16 also parses into them.
     */
    @SerializedName("comment_new_style_horizontal_padding")
    public double commentNewStyleHorizontalPaddingDp = 20.0;

    @SerializedName("comment_new_style_vertical_padding")
    public double commentNewStyleVerticalPaddingDp = 20.0;

    /**
     * Typed as boolean rather than int, unlike the switches above; of these three, only
     * commentNewStyleShowLoadAllReply defaults to true.
     */
    @SerializedName("comment_new_style_show_load_all_reply")
    public boolean commentNewStyleShowLoadAllReply = true;

    @SerializedName("disable_comment_draggable_default_true")
    public boolean disableCommentDraggableDefaultTrue = false;

    @SerializedName("disable_comment_digg_forward_new_style")
    public boolean disableCommentDiggFrowardNewStyle = false;

    @SerializedName("disable_comment_auto_load_more")
    public int disableCommentAutoLoadMore = 0;

    @SerializedName("comment_request_count")
    public int commentRequestCount = 20;
}
