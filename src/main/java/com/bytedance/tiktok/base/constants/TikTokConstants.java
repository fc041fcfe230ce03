/*
 * Gathers the string keys, class names and int codes used by the short-video detail screens,
 * adding to what DetailConstants provides through inheritance. Most members are compile-time
 * constants. sDetailActivityInstanceName and the three sListView fields are mutable statics, so
 * they act as process-wide state that any caller can read or overwrite. The nested interfaces
 * group related keys; their fields are implicitly public static final and are referenced as, for
 * example, TikTokConstants.ParamsConstants.PARAMS_FEED_AD_ID.
 */
package com.bytedance.tiktok.base.constants;

import detail.util.DetailConstants;

public class TikTokConstants extends DetailConstants {
    private static final String TAG = "TikTokConstants";


    /**
     * Not final: any code may reassign this name, and every later reader in the process sees the
     * latest value.
     */
    public static String sDetailActivityInstanceName = "DetailActivity";

    /**
     * The three story states are numbered 0, 1, 2 in the order unseen, seeing, seen.
     */
    public static final int STORY_STATUS_UN_SEE = 0;  //还没有查看微头条
    public static final int STORY_STATUS_SEEING = 1;  //正在查看微头条
    public static final int STORY_STATUS_SAW = 2;     //已经查看过微头条

    /**
     * These link codes reuse 0 and 1, the same ints as the first two story states, so a bare int
     * does not tell which set it came from.
     */
    public static final int STORY_STATUS_LINK_DETAIL = 0;
    public static final int STORY_STATUS_LINK_OTHER = 1;

    /**
     * Held as a plain string, so nothing at compile time checks it against any method; it must
     * match the target name exactly.
     */
    public static final String METHOD_HUOSHAN_DO_SCORLL = "doScroll";

    public static final String HUOSHAN_DETAIL_VIDEO = "com.ss.android.ugc.detail.detail.ui.DetailActivity";

    /**
     * TIKTOK_DETAIL_VIDEO and TIKTOK_DETAIL_VIDEO_LITE hold the same fully qualified class name,
     * so a match against either gives the same result.
     */
    public static final String TIKTOK_DETAIL_VIDEO = "com.ss.android.lite.ugc.detail.detail.ui.v2.view.TikTokDetailActivity";

    public static final String TIKTOK_DETAIL_VIDEO_LITE = "com.ss.android.lite.ugc.detail.detail.ui.v2.view.TikTokDetailActivity";

    public static final String ANDROID_BACK_BUTTON = "android_back_button";
    public static final String BTN_CLOSE = "btn_close";
    public static final String DETAIL_TOP_BAR = "detail_top_bar";
    public static final String DOUBLE_LIKE = "double_like";

    public static final int VERTICAL_VIEWPAGER_COEFFICIENT = 0;//竖向，正常滑动
    public static final int HORIZONTAL_VIEWPAGER_COEFFICIENT = 1;//水平，水平viewPager下不做再次处理

    //微头条用到的 category
    public static final String FOLLOW_TAB_LOADMORE_CATEGORY_NAME = "follow_ugc_video";

    //从抖抖tab进入的detailactivity
    public static final int ENTER_FROM_TAB = 1;

    //上拉加载所需要的category
    public static final String DRAW_BOTTOM = "draw_bottom";//默认不解耦上拉加载
    public static final String DRAW_COMMENT_LIST = "draw_comment_list";//解耦上拉加载评论列表
    public static final String LOAD_MORE_DRAW = "load_more_draw";
    public static final String PRE_LOAD_MORE_DRAW = "pre_load_more_draw";
    public static final String PUSH_HOTSOON_VIDEO_FEED_CARD = "push_hotsoon_video_feed_card";
    public static final String TAB_FAVORITE = "favorite_tab";
    public static final String TAB_READ_HISTORY = "read_history";

    public static final String CANCEL_TYPE_BUTTON = "button";

    //快速恢复上下滑列表选择索引
    public static int sListViewClickPos = -1;
    /**
     * Together with sListViewClickPos these are mutable statics that all start at -1, a value no
     * real position or height takes, so a reader can tell whether one has been stored yet.
     */
    public static int sListViewPosHeight = -1;
    public static int sListViewHeight = -1;

    public static final String KEY_DECOUPLING_CATEGORY = "decoupling_category_name";//新解耦判断key
    public static final int NO_DECOUPLING = 0;//非解耦
    public static final int DECOUPLING = 1;//解耦

    /**
     * 1000L milliseconds is one second; it is a long so it can be compared with millisecond
     * timestamps without a cast.
     */
    public static final long LOAD_MORE_INTERVAL = 1000L;//上拉操作最小间隔为1秒
    /**
     * 800L milliseconds, that is 0.8 s.
     */
    public static final long DISSMISS_ANIMATION_DURATION = 800L; //关闭动画时间

    /**
     * Group source codes are sparse (10, 16, 19, 21), so they cannot serve as array indexes or be
     * walked as a range.
     */
    public static final int GROUP_SOURCE_WUKONG = 10;
    public static final int GROUP_SOURCE_HUOSHAN = 16;
    public static final int GROUP_SOURCE_AWEME = 19;
    public static final int GROUP_SOURCE_SHORTVIDEO = 21;

    //短视频的被评列表type
    public static final String COMMENT_ARTICLE_TYPE = "shortvideo";
    public static final String COMMENT_LIST_TYPE_HUOSHAN = "huoshan";

    public static final int COMMENT_SERVICE_ID = 1128;
    public static final int EXTERNAL_COMMENT_SERVICE_ID = 13001;

    /**
     * Layout types are the consecutive values 0, 1, 2.
     */
    public static final int LAYOUT_TYPE_THUMB = 0;
    public static final int LAYOUT_TYPE_USER = 1;
    public static final int LAYOUT_TYPE_FEED = 2;

    public static final String QUALITY_DES_ACTIVITY_CREATE = "activity_create";
    public static final String QUALITY_DES_CLICK_RETRY = "click_retry";
    public static final String QUALITY_DES_PAGE_CHANGE = "page_change";

    /**
     * Refactor type codes run 0 to 2, with 0 named ORIGINAL.
     */
    public static final int REFACTOR_TIKTOK_TYPE_ORIGINAL = 0;
    public static final int REFACTOR_TIKTOK_TYPE_NEW_ACTIVITY = 1;
    public static final int REFACTOR_TIKTOK_TYPE_MAIN_ACTIVITY = 2;

    public static final String SERVICE_NAME = "tt_short_video_plugin_check_params";

    /**
     * Follow sources are numeric strings, not ints, so they must be compared with equals and
     * passed where a String is expected; "92" and 92 do not match.
     */
    public static final String UGC_VIDEO_DETAIL_FOLLOW_SOURCE = "92";
    public static final String UGC_VIDEO_RECOMMEND_USER_FOLLOW_SOURCE = "91";
    public static final String UGC_VIDEO_DOCKER_FOLLOW_SOURCE = "61";
    public static final String UGC_VIDEO_DETAIL_PROFILE_INFO_FOLLOW_SOURCE = "97";


    /**
     * Plain string values; as interface fields they are implicitly public static final.
     */
    public interface ValueConstants {
        String FEED_PRELOAD = "inner_shortvideo_prefetch";
        String CARD_DRAW = "card_draw";
        String VALUE_DETAIL = "detail";
        String VALUE_DETAIL_COMMENT_LIST = "detail_comment_list";
    }

    /**
     * Enter-detail codes skip 3 to 5 and 32 to 33, so a new code must be checked against the
     * listed ones to avoid a clash; ENTER_DETAIL_TYPE_MAX_COUNT is 100, above every type listed
     * here, whose highest is 34.
     */
    public interface EnterDetailTypeConstants {
        int ENTER_DETAIL_TYPE_MAX_COUNT = 100;
        int ENTER_DETAIL_TYPE_PROFILE = 1; // 他人主页，微头条、热点短视频、视频
        int ENTER_DETAIL_TYPE_SELF_PROFILE = 2; // 自己主页，微头条、热点短视频、视频
        int ENTER_DETAIL_TYPE_STORY = 6; // 微头条 详情页
        int ENTER_DETAIL_TYPE_UGC_VIDEO = 7; // 今日头条 视频转自微头条详情页
        int ENTER_DETAIL_TYPE_UGC_VIDEO_RETWEET = 8; // 视频9图转发详情页
        int ENTER_DETAIL_TYPE_ACTIVITY = 9; // 我的评论，点赞，收藏
        int ENTER_DETAIL_TYPE_FAVORITE = 10; // 收藏
        int ENTER_DETAIL_TYPE_READ_HISTORY = 11; // 历史
        int ENTER_DETAIL_TYPE_SEARCH = 12; //搜索
        int ENTER_DETAIL_TYPE_NOTIFICATION = 13; // 系统消息通知栏Push
        int ENTER_DETAIL_TYPE_MUSIC_COLLECTION = 14; // 音乐合集抖抖tab
        int ENTER_DETAIL_TYPE_ACTIVITY_CATEGORY = 15; //我的评论，点赞，收藏 类型
        int ENTER_DETAIL_TYPE_PUSH_HISTORY = 16;
        int ENTER_DETAIL_TYPE_MINE = 17; // 我的发布
        int ENTER_DETAIL_TYPE_TIKTOK_TOPIC = 18; // 抖音话题页
        int ENTER_DETAIL_TYPE_INTERLOCUTION = 19; // 问答详情页

        int ENTER_DETAIL_TYPE_PROFILE_NATIVE = 20; // 个人主页(头像/❤️)
        int ENTER_DETAIL_TYPE_SELF_PROFILE_NATIVE = 21; // 个人主页（抖抖tab）
        int ENTER_DETAIL_TYPE_TIKTOK_ONESIDE = 22; // 短视频单列表
        int ENTER_DETAIL_TYPE_MUSIC_COLLECTION_FLUTTER = 23; // 音乐合集抖抖页面flutter
        int ENTER_DETAIL_TYPE_FEED_CARD_NOT_LOAD_MORE = 24; // 热点短视频的feed卡片，不需要触发加载更多
        int ENTER_DETAIL_TYPE_VISION_SEARCH = 25; // 棋谱入口
        int ENTER_DETAIL_TYPE_RELATED_UP_SEARCH = 26; // 联动专区页点击搜索框进入搜索页
        int ENTER_DETAIL_LOCK_SCREEN = 27; // 锁屏视频流
        int ENTER_DETAIL_TYPE_TIKTOK = 28; // 自拍详情页

        int ENTER_DETAIL_TYPE_VIDEO_IMMERSE = 29; // 视频tab沉浸
        int ENTER_DETAIL_TYPE_SHORT_VIDEO_FEED = 30; // 更多热点短视频
        int ENTER_DETAIL_TYPE_WIKI = 31; //  百科跳转短视频
        int ENTER_DETAIL_TYPE_PLOG_H5 = 34; //plog h5
    }

    /**
     * Entrance strings mostly follow the more_ prefix rule in the note below; SINGLE_CARD,
     * MAIN_TAB, WTT_INNER and VIDEO_IMMERSE are exceptions, and the last two hold values that
     * differ from their constant names.
     */
    public interface ListEntranceConstants {
        /**
         * 这里已经开始以 more 为前缀并以entrance来区分，用来区分上下滑的list的入口，
         * 如果后续要新加，遵循这种命名规则。
         */
        String MORE_VIDEO = "more_video";
        String MORE_SHORT_VIDEO = "more_shortvideo"; //更多短视频,表示列表是TikTokDetail更多短视频列表
        String MORE_SHORT_VIDEO_GUANZHU = "more_shortvideo_guanzhu"; //更多关注的短视频,来自关注流
        String MORE_SHORT_VIDEO_GUANZHU_DRAW = "more_shortvideo_guanzhu_draw"; //更多关注的短视频,来自关注流竖向视频
        String MORE_SHORT_VIDEO_PROFILE = "more_shortvideo_profile"; //更多热点短视频,来自个人主页
        String MORE_SHORT_VIDEO_HISTORY = "more_shortvideo_history"; //更多历史短视频,来自历史主页
        String MORE_SHORT_VIDEO_CONCERN = "more_shortvideo_concern"; //发现tab关注列表中的通知列表
        String MORE_SHORT_VIDEO_INNER = "more_shortvideo_inner"; // 内链
        String SINGLE_CARD = "single_card"; // 详情页单列表单item
        String MAIN_TAB = "main_tab"; // 抖抖tab列表
        String WTT_INNER = "inner_channel"; // 微头条流内跳入的
        String VIDEO_IMMERSE = "inner_video"; // 视频tab、搜索结果页、章节页、聚合页，进入全屏模式的视频
        String MORE_SHORT_VIDEO_CATEGORY = "more_shortvideo_category"; //更多热点短视频,来自category列表
        String MORE_SHORT_VIDEO_SEARCH = "more_shortvideo_search"; //更多热点短视频,来自搜索结果
        String MORE_SHORT_VIDEO_PUSH = "more_shortvideo_push"; //更多热点短视频,来自push结果
        String  MORE_SHORT_VIDEO_VIDEO = "more_shortvideo_video";// 更多热点短视频,视频详情流运营配置短视频
    }


    public interface CategoryConstants {
        /**
         * Same string as TikTokConstants.FOLLOW_TAB_LOADMORE_CATEGORY_NAME, so either constant
         * matches the same category.
         */
        String FOLLOW_UGC_VIDEO = "follow_ugc_video";

        String HOTSOON_VIDEO = "hotsoon_video_single_card";


        String NEWS_LOCAL = "news_local"; // 本地页。

        /**
         * profile所用的categoryName
         */
        String PROFILE = "profile";//仅仅动态
        String PROFILE_SHORT_VIDEO = "profile_short_video";
        String PROFILE_ALL = "profile_all";//主页关联的动态列表包含长视频+短视频
    }

    /**
     * Parameter key names; a lookup matches on the string value, not on the constant name.
     */
    public interface ParamsConstants {
        String PARAMS_COMMENT_MESSAGE_ID = "message_id";
        String PARAMS_COMMENT_SHOWCOMMENT = "showcomment";//是否跳登评论列表

        String PARAMS_RELATED_SEARCH_REPORT_PARAMS = "related_search_report_params"; // 联动专区页上报的自定义Udform
        String PARAMS_RELATED_SEARCH_CATEGORY_PARAMS = "related_search_category_params"; // 上拉加载更多etc使用category Key

        String PARAMS_SORT_PAGE_NUM = "sort_page_num"; // 翻页个数(表示前一页), 开启智能排序的上拉加载时打开
        String PARAMS_SORT_PAGE_START = "sort_offset_start"; // 智能排序的排序基准(表示前一页)

        String PARAMS_ENABLE_SORT_OFFSET = "enable_sort_offset"; // 上拉是否开启偏移, 对应DetailModel中对下标偏移的控制

        String PARAMS_FEED_DATA_MANAGER_INVALID_FLAG = "feed_quick_enter_type"; //主feed传递给详情页是否废弃当前数据管理器
        String PARAMS_SUB_TAG_PREFIX = "sub_tag_prefix"; // 详情页和环链url前缀拼接
        String PARAMS_ENTER_SHORT_VIDEO_GID = "enter_short_video_gid";

        String PARAMS_VOICE_COMMENT_ENABLE = "voice_comment_enable";

        String PARAMS_FEED_AD_ID = "feed_ad_id"; // FEED广告ID
    }
}
