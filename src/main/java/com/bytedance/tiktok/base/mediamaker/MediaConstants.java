/*
 * Collects action codes, extra keys and defaults for the media publishing flow. Most members are
 * constants, but DEFAULT_IMAGE_COUNT is a mutable static, so its value is shared and can change at
 * runtime. Codes from different groups overlap (ENTER_PUBLISHER_TYPE_FEED_AD and
 * ACTION_POST_NORMAL are both 11), so a code only has meaning together with the key or field it
 * came from.
 */
package com.bytedance.tiktok.base.mediamaker;

public class MediaConstants {
    public static final String SPKEY_MEDIAMAKER_FIRSTENTRY = "mediamaker_first_entry";//是否是第一个入口 用于隐藏小红点

    /**
     * Action codes run 1 to 19 with no gaps, each value used once.
     */
    public static final int ACTION_POST_WEITOUTIAO            = 1;
    public static final int ACTION_POST_IMAGE                 = 2;
    public static final int ACTION_POST_VIDEO                 = 3;
    public static final int ACTION_ASK_QUESTION               = 4;
    public static final int ACTION_POST_IMAGE_AND_TEXT        = 5;
    public static final int ACTION_POST_SHORT_VIDEO           = 6;
    public static final int ACTION_XIGUA_LIVE                 = 7;
    public static final int ACTION_POST_VIDEO_CLIP_SHORT_VIDEO= 8;
    public static final int ACTION_POST_TMA_VIDEO             = 9;
    public static final int ACTION_BAOLIAO                    = 10;
    public static final int ACTION_POST_NORMAL                = 11;
    public static final int ACTION_ARTICLE                    = 12;
    public static final int ACTION_PHOTOSET                   = 13;
    public static final int ACTION_NEW_PUBLISHER              = 14;
    public static final int ACTION_POST_MICRO_SHORT_VIDEO     = 15;
    public static final int ACTION_UPLOAD_MICRO_SHORT_VIDEO   = 16;
    public static final int ACTION_MICRO_SHARE_VIDEO          = 17;
    public static final int ACTION_POST_ALBUM_VIDEO           = 18;
    public static final int ACTION_POST_AGGR_IMAGE_TEXT       = 19;

    public static final String ANSWER_EDITOR    = "answer_editor";
    public static final String BAOLIAO_PUBLISHER  = "baoliao_publisher";

    /**
     * Extra key names; each string is the literal key under which a value is stored, so senders
     * and receivers must use the same constant.
     */
    public static final String IS_AUTO_CUT_COVER  = "is_auto_cut_cover";
    public static final String EXTRAS_CAMERA_STATUS = "camera_status";
    public static final String EXTRAS_VIDEO_TITLE_AT_SCHEMA = "video_title_at_schema";//视频带@的schema
    public static final String EXTRAS_VIDEO_TITLE_AT_NAME = "video_title_at_name";//视频带@的名字
    public static final String EXTRAS_VIDEO_TITLE_AT_ID= "video_title_at_id";//视频带@的uid
    public static final String EXTRAS_VIDEO_TITLE_TOPIC_ID= "video_title_topic_id";//视频带的话题id
    public static final String EXTRAS_VIDEO_TITLE_TOPIC_SCHEMA  = "video_title_topic_schema";//视频带话题的schema
    public static final String EXTRAS_VIDEO_TITLE_TOPIC_NAME  = "video_title_topic_name";//视频带话题的name
    public static final String EXTRAS_VIDEO_SHARE_DESC = "video_share_desc"; //视频的分享描述
    public static final String EXTRAS_VIDEO_DEFAULT_TITLE = "video_default_title"; //视频的默认标题
    public static final String EXTRAS_VIDEO_ATTACHMENT = "video_attachment"; //视频附件
    public static final String EXTRAS_VIDEO_FORUM_TYPE = "forum_type"; //帖子类型
    /**
     * Forum types use 0 and 2 only; 1 has no constant here.
     */
    public static final int EXTRAS_VIDEO_FORUM_TYPE_NORMAL = 0; //普通类型
    public static final int EXTRAS_VIDEO_FORUM_TYPE_WENDA = 2; //问答红人类型

    public static final String EXTRAS_AD_WEB_TITLE = "ad_tips_web_title"; //广告站外落地页标题
    public static final String EXTRAS_AD_WEB_URL = "ad_tips_web_url"; //广告站外落地页url
    public static final String EXTRAS_AD_TIPS_TITLE = "ad_tips_title"; //广告视频的提示语
    public static final String EXTRAS_AD_TIPS_SUB_TITLE = "ad_tips_sub_title"; //广告视频的提示子语

    public static final String EXTRAS_TASK_ID = "task_id";

    /**
     * Not final, unlike the rest, so any code can change it. It starts at 9, the same as
     * MediaChooserConstants.DEFAULT_IMAGE_COUNT, but the two fields are separate and changing one
     * leaves the other as it is.
     */
    public static int DEFAULT_IMAGE_COUNT = 9;

    /**
     * Only two publisher entry types are defined, 11 and 1.
     */
    public static final int ENTER_PUBLISHER_TYPE_FEED_AD = 11; // 信息流广告发布器
    public static final int ENTER_PUBLISHER_TYPE_TIKTOK_DETAIL = 1;// 抖音详情页创作入口

    public static final String EXTRA_PUBLISHER_DEFAULT_TAB_INDEX = "extra_publisher_default_tab_index"; // 默认tags Index
    public static final String EXTRA_PUBLISHER_USE_LAST_TAB_MODE = "extra_use_last_tab";
    public static final String EXTRA_DUET_GROUP_ID = "duet_group_id"; // 合拍视频的原视频gropu_id

}
