/*
 * Holds shared constants for home feed categories: string keys for categories, layout style keys,
 * refresh and retry intervals, message codes and numeric type codes. As interface fields every one
 * is implicitly public, static and final, so changing a string changes the key that every
 * comparison against it sees.
 */
package com.bytedance.services.homepage.api.constants;

public interface ICategoryConstants {
    /**
     * Intervals are plain longs with no unit in the type; read as milliseconds, 3600000 is one
     * hour, and REFRESH_INTERVAL at 7200000 is exactly twice it.
     */
    long APP_START_INTERVAL = 3600000;
    /**
     * Layout style keys combine a big or small prefix with a small or text suffix and are matched
     * as exact strings.
     */
    String BIG_SMALL = "big_small";
    String BIG_TEXT = "big_text";
    String CATEGORY_APPOINT = "my_subscription";
    String CATEGORY_COMMENT = "my_comments";
    String CATEGORY_COMMENT_LIST = "comment_list";
    String CATEGORY_COTERIE = "coterie";
    String CATEGORY_DIGG = "my_digg";
    /**
     * CATEGORY_FAVOR uses the double-underscore form also seen in __more__, __permanent__,
     * __pgc__, __search__, __widget__ and __all__, while CATEGORY_FAVOR_NEW holds the plain
     * my_favorites key.
     */
    String CATEGORY_FAVOR = "__favor__";
    String CATEGORY_FAVOR_NEW = "my_favorites";
    String CATEGORY_GAME_SHORT_VIDEO = "game_card_video_detail";
    String CATEGORY_HISTORY = "my_read_history";
    String CATEGORY_HOT_BOARD = "hot_board";
    String CATEGORY_HOT_LIST_DETAIL = "sub_aggr_list";
    /**
     * Some keys, here and in CATE_CAIPIAO, CATE_FOLLOW and LOCAL_TEXT, are Chinese text rather
     * than ASCII identifiers, so matching them depends on exact characters and encoding.
     */
    String CATEGORY_IMAGE = "组图";
    String CATEGORY_MAY_FOLLOW = "may_follow";
    String CATEGORY_MORE = "__more__";
    String CATEGORY_MORE_SHORTVIDEO_CATEGORY = "more_shortvideo_category";
    String CATEGORY_MORE_SHORT_VIDEO = "more_shortvideo";
    String CATEGORY_MORE_SHORT_VIDEO_FOCUS = "more_shortvideo_guanzhu";
    String CATEGORY_MORE_SHORT_VIDEO_FOCUS_DRAW = "more_shortvideo_guanzhu_draw";
    String CATEGORY_MORE_SHORT_VIDEO_HISTORY = "more_shortvideo_history";
    String CATEGORY_MORE_SHORT_VIDEO_PROFILE = "more_shortvideo_profile";
    String CATEGORY_MORE_SHORT_VIDEO_PUSH = "more_shortvideo_push";
    String CATEGORY_MORE_SHORT_VIDEO_SEARCH = "more_shortvideo_search";
    String CATEGORY_MORE_SHORT_VIDEO_VIDEO = "more_shortvideo_video";
    String CATEGORY_NEARBY = "news_nearby";
    String CATEGORY_NOTIFICATION = "notification";
    String CATEGORY_OPEN_INNER_FEED = "open_inner_feed";
    String CATEGORY_PERMANENT = "__permanent__";
    String CATEGORY_PGC = "__pgc__";
    String CATEGORY_PUSH = "my_push_history";
    String CATEGORY_REPORT = "my_report";
    String CATEGORY_SEARCH = "__search__";
    String CATEGORY_STORY = "ugc_story";
    String CATEGORY_SUBSCRIBE = "search_my_appoints";
    String CATEGORY_TREND_AGGR = "normandy_trend_aggr";
    String CATEGORY_WEAKNET_FEED = "weaknet_feed";
    String CATEGORY_WEI_TOU_TIAO = "weitoutiao";
    String CATEGORY_WIDGET = "__widget__";
    String CATE_AGRICULTURE = "news_agriculture";
    String CATE_ASTROLOGY = "news_astrology";
    String CATE_BABY = "news_baby";
    String CATE_BOUTIQUE = "boutique";
    String CATE_CAIPIAO = "彩票";
    String CATE_CAR = "news_car";
    String CATE_CELLPHONE = "cellphone";
    String CATE_COLLECT = "news_collect";
    String CATE_COMIC = "news_comic";
    String CATE_CULTURE = "news_culture";
    String CATE_DIGITAL = "digital";
    String CATE_EDU = "news_edu";
    String CATE_EMOTION = "emotion";
    String CATE_ENTERTAINMENT = "news_entertainment";
    String CATE_ESSAY_JOKE = "essay_joke";
    String CATE_ESSAY_SAYING = "essay_saying";
    String CATE_FASHION = "news_fashion";
    String CATE_FINANCE = "news_finance";
    String CATE_FOLLOW = "关注";
    String CATE_FOOD = "news_food";
    String CATE_FORUM_FLOW_SUBJECT = "forum_flow_subject";
    String CATE_FUNNY = "funny";
    String CATE_GALLERY = "gallery";
    String CATE_GAME = "news_game";
    String CATE_HEALTH = "news_health";
    String CATE_HISTORY = "news_history";
    String CATE_HOME = "news_home";
    String CATE_HOTSOON_VIDEO = "hotsoon_video";
    String CATE_HOUSE = "news_house";
    String CATE_HUOSHAN = "hotsoon";
    String CATE_HUOSHAN_VIDEO = "got_talent";
    String CATE_IMAGE_FUNNY = "image_funny";
    String CATE_IMAGE_PPMM = "image_ppmm";
    String CATE_IMAGE_WONDERFUL = "image_wonderful";
    String CATE_LIVE = "live";
    String CATE_LIVE_TALK = "live_talk";
    String CATE_LOCAL = "news_local";
    String CATE_LOCAL_HOTSOON_VIDEO = "local_hotsoon_video";
    String CATE_LOCAL_NEWS = "cate_local_news";
    String CATE_MILITARY = "news_military";
    String CATE_MOVIE = "movie";
    String CATE_NEWS_HOT = "news_hot";
    String CATE_NORMANDY_NEWEST = "normandy_newest";
    String CATE_NO_RECOMMEND = "no_recommend";
    String CATE_PET = "news_pet";
    String CATE_POSITIVE = "positive";
    String CATE_PREGNANCY = "pregnancy";
    String CATE_PUBLIC_WELFARE = "public_welfare";
    String CATE_QUESTION_AND_ANSWER = "question_and_answer";
    /**
     * The recommend feed's key is __all__, not a word containing recommend, so lookups must use
     * this constant rather than a guessed literal.
     */
    String CATE_RECOMMEND = "__all__";
    String CATE_REGIMEN = "news_regimen";
    String CATE_RUMOR = "rumor";
    String CATE_SCIENCE = "science_all";
    String CATE_SMALL_GAME_SMALL_VIDEO = "smallgame_smallvideo";
    String CATE_SPORTS = "news_sports";
    String CATE_STOCK = "stock";
    String CATE_STORY = "news_story";
    String CATE_STUDY_AT_HOME = "new_study_at_home";
    String CATE_SUBV_HUOSHAN = "subv_hotsoon";
    String CATE_TECH = "news_tech";
    String CATE_TOP_TASK = "top_task";
    String CATE_TRAVEL = "news_travel";
    String CATE_UGC_PROFILE_VIDEO_CATEGORY = "profile_video";
    /**
     * Most UGC video keys add a suffix to ugc_video, which CATE_UGC_VIDEO_COMMONT holds bare;
     * CATE_UGC_VIDEO_CITY maps to ugc_video_local and CATE_UGC_VIDEO_LIVE to a smallvideo key.
     */
    String CATE_UGC_VIDEO_ACTIVITY = "ugc_video_activity";
    String CATE_UGC_VIDEO_CASUAL = "ugc_video_casual";
    String CATE_UGC_VIDEO_CITY = "ugc_video_local";
    String CATE_UGC_VIDEO_COMMONT = "ugc_video";
    String CATE_UGC_VIDEO_CUTE = "ugc_video_cute";
    String CATE_UGC_VIDEO_DANCE = "ugc_video_dance";
    String CATE_UGC_VIDEO_FAKE = "ugc_video_fake";
    String CATE_UGC_VIDEO_FUNNY = "ugc_video_funny";
    String CATE_UGC_VIDEO_LIVE = "smallvideo_tab_live_sub";
    String CATE_UGC_VIDEO_MINE = "ugc_video_mine";
    String CATE_VIDEO = "video";
    String CATE_VIDEO_RECOMMEND = "subv_recommend";
    String CATE_WORLD = "news_world";
    String LOCAL_TEXT = "本地";
    /**
     * Message codes 100, 101 and 102 are consecutive and distinct, so a handler can switch on
     * them; a new code must avoid these values.
     */
    int MSG_LOAD_LOCAL = 100;
    int MSG_NOTIFY_REFRESH = 101;
    int MSG_UPDATE_RECOMMEND = 102;
    /**
     * RETRY_INTERVAL at 30000 is half of this 60000; read as milliseconds they are 30 and 60
     * seconds.
     */
    long RECOMMEND_RETRY_INTERVAL = 60000;
    long REFRESH_INTERVAL = 7200000;
    long RETRY_INTERVAL = 30000;
    /**
     * Each SEARCH_ key is a my_ key with search_ in front, so my_read_history becomes
     * search_my_read_history; favourites pair with CATEGORY_FAVOR_NEW, not the __favor__ key.
     */
    String SEARCH_CATEGORY_APPOINT = "search_my_subscription";
    String SEARCH_CATEGORY_COMMENT = "search_my_comments";
    String SEARCH_CATEGORY_DIGG = "search_my_digg";
    String SEARCH_CATEGORY_FAVOR = "search_my_favorites";
    String SEARCH_CATEGORY_HISTORY = "search_my_read_history";
    String SEARCH_CATEGORY_PUSH = "search_my_push_history";
    String SEARCH_CATEGORY_REPORT = "search_my_report";
    String SMALL_SMALL = "small_small";
    String SMALL_TEXT = "small_text";
    /**
     * Type codes run 0 to 5 with no gaps but are declared in name order: ALL 0, SUBSCRIBE 1,
     * DOWNLOAD 2, TIP_NEW 3, BADGE_NEW 4, SUB_NEW 5, leaving 6 as the next free value.
     */
    int TYPE_ALL = 0;
    int TYPE_BADGE_NEW = 4;
    int TYPE_DOWNLOAD = 2;
    int TYPE_SUBSCRIBE = 1;
    int TYPE_SUB_NEW = 5;
    int TYPE_TIP_NEW = 3;
}
