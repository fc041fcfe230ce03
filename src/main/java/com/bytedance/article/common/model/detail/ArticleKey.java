/*
 * Names the string keys as shared constants. The class holds no state or behaviour, so the literal
 * text is what matters. Changing a value changes the key for every user of the constant at once,
 * and data written under the old text would then no longer match. Several constant names differ
 * from their text, so searching for the literal finds uses the constant name would miss.
 */
package com.bytedance.article.common.model.detail;

public class ArticleKey
{

    public static final String KEY_ACTIVE_PLAY_TRACK_URLS = "active_play_track_url_list";
    public static final String KEY_AD_BANNER_TRACK_URLS = "ad_banner_track_urls";
    public static final String KEY_ARTICLE_VERSION = "article_version";
    /**
     * The name says aspect ratio but the key text is video_proportion; matching has to use the
     * text.
     */
    public static final String KEY_ASPECT_RATIO = "video_proportion";
    /**
     * Detail counterpart of the key above, with an _article suffix on the text rather than
     * _detail.
     */
    public static final String KEY_ASPECT_RATIO_DETAIL = "video_proportion_article";
    public static final String KEY_AUDIO_GROUP_SOURCE = "audio_group_source";
    public static final String KEY_AUDIO_INFO = "audio_info";
    public static final String KEY_BAN_BURY = "ban_bury";
    public static final String KEY_BAN_DIGG = "ban_digg";
    /**
     * The key text is spelled commoditys, and lookups must use that exact spelling.
     */
    public static final String KEY_COMMODITY_LIST = "commoditys";
    public static final String KEY_COMPOSITION = "composition";
    public static final String KEY_DIGG_ICON_KEY = "digg_icon_key";
    public static final String KEY_DIRECT_PLAY = "direct_play";
    /**
     * The name says disallow, while the text is ignore_web_transform.
     */
    public static final String KEY_DISALLOW_WEB_TRANSFORM = "ignore_web_transform";
    public static final String KEY_EFFECTIVE_PLAY_TIME = "effective_play_time";
    public static final String KEY_EFFECTIVE_PLAY_TRACK_URLS = "effective_play_track_url_list";
    public static final String KEY_ENTITY_CONCERN_ID = "concern_id";
    public static final String KEY_ENTITY_FOLLOWED = "entity_followed";
    public static final String KEY_ENTITY_ID = "entity_id";
    public static final String KEY_ENTITY_MARK = "entity_mark";
    public static final String KEY_ENTITY_SCHEME = "entity_scheme";
    public static final String KEY_ENTITY_STYLE = "entity_style";
    public static final String KEY_ENTITY_TEXT = "entity_text";
    public static final String KEY_ENTITY_WORD = "entity_word";
    public static final String KEY_FEED_LABEL_SCHEMA = "feed_label_schema";
    public static final String KEY_FEED_LABEL_WORD = "feed_label_word";
    public static final String KEY_GAME_STATION_CARD = "game_station_card";
    public static final String KEY_HUO_SHAN = "huoshan";
    public static final String KEY_IMAGE_COUNT = "image_count";
    public static final String KEY_LOCAL_VIDEO_HEIGHT = "local_video_height";
    public static final String KEY_LOCAL_VIDEO_PATH = "local_video_path";
    public static final String KEY_LOCAL_VIDEO_WIDTH = "local_video_width";
    public static final String KEY_LOG_PB = "log_pb";
    /**
     * The text uses the homo_lvideo_info spelling, unrelated to the constant's wording.
     */
    public static final String KEY_LONG_VIDEO_INFO = "homo_lvideo_info";
    public static final String KEY_MEDIA_USER_ID = "media_user_id";
    public static final String KEY_OPEN_PAGE_URL = "open_page_url";
    public static final String KEY_OUTER_SCHEMA = "outer_schema";
    /**
     * The name says pgc name, but the key read is media_name.
     */
    public static final String KEY_PGC_NAME = "media_name";
    public static final String KEY_PLAYOVER_TRACK_URLS = "playover_track_url_list";
    public static final String KEY_PLAY_TRACK_URLS = "play_track_url_list";
    public static final String KEY_PORTRAIT = "show_portrait";
    /**
     * Same _article suffix pattern as the aspect-ratio detail key.
     */
    public static final String KEY_PORTRAIT_DETAIL = "show_portrait_article";
    public static final String KEY_PRELOAD_WEB_CONTENT = "preload_web_content";
    /**
     * The key text is just reason, so it is easy to mix up with other reason fields when
     * searching.
     */
    public static final String KEY_RECOMMEND_REASON = "reason";
    public static final String KEY_RID = "rid";
    public static final String KEY_SCORE_CARD = "score_card";
    /**
     * The key text is only cell, so searching for the constant name will not find raw uses of the
     * literal.
     */
    public static final String KEY_SCORE_CELL = "cell";
    public static final String KEY_SHARE_INFO = "share_info";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_TINY_TOUTIAO = "tiny_toutiao_url";
    public static final String KEY_TITLE_RICH_SPAN = "title_rich_span";
    public static final String KEY_U13_VIDEO_COVER = "ugc_video_cover";
    public static final String KEY_UGC_VIDEO = "ugc_video";
    public static final String KEY_VIDEO_AD_CLICK_TRACK_URLS = "ad_video_click_track_urls";
    public static final String KEY_VIDEO_DETAIL_INFO = "video_detail_info";
    public static final String KEY_VIDEO_DURATION = "video_duration";
    public static final String KEY_VIDEO_EXPIRED_TIME = "video_expired_time";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_INFO = "video_info";
    public static final String KEY_VIDEO_PLAY_INFO = "video_play_info";
    public static final String KEY_VIDEO_SOURCE = "video_source";
    /**
     * The key text is video_third_monitor_url, not the name's track_url wording.
     */
    public static final String KEY_VIDEO_TRACK_URL = "video_third_monitor_url";
    public static final String KEY_WAP_HEADER = "wap_headers";
    /**
     * The only value here that begins with key_, unlike the plain field names of the others.
     */
    public static final String KEY_ARTICLE_READ_FOR_COMMENT_BUBBLE = "key_article_read_for_bubble";
}
