/*
 * Defines integer codes and string keys shared by feed cells: layout style numbers, single-bit
 * display flags, cell type codes, video style numbers and gallery style values. The flags are
 * separate powers of two, so they can be combined with bitwise OR, as DEFAULT_INFO_FLAG does, and
 * tested with AND. The codes sit in separate families whose values overlap, so a bare number only
 * has meaning next to the field it was read from. The one piece of mutable, process-wide state is
 * sOtherPersistentTypeArray, which starts with a fixed set of type codes and grows only through
 * addOtherPersistentType.
 */
package com.bytedance.article.common.model.feed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every member is static, so callers use the constants through the class name; an instance would
 * carry no state.
 */
public class CellConstants {

    /**
     * These two preload values and the two stick-style values below share no numbering with the
     * layout or type codes, so each must be compared only against its own kind of setting.
     */
    public static final int PRELOAD_FROM_THIRD_PARTY_ALWAYS = 4;
    public static final int PRELOAD_FORM_THIRD_PARTY_WIFI = 5;
    public static final int STICK_STYLE_KEEP_ARTICLE = 1;
    public static final int STICK_STYLE_KEEP_ARTICLE_NEW = 2;
    // 信息流新样式间隔样式
    public static final String CELL_LAYOUT_STYLE = "cell_layout_style";
    /**
     * Layout style numbers are not contiguous (1–4, 7, 9, 11, 21, 24–31, and so on), so code must
     * not loop over a range or treat the value as an array index. Some values also equal type
     * codes: 503 and 505 here match TYPE_SPORT_LIVE and TYPE_FOR_UGC.
     */
    public static final int CELL_LAYOUT_STYLE_1 = 1;
    public static final int CELL_LAYOUT_STYLE_2 = 2;
    public static final int CELL_LAYOUT_STYLE_3 = 3;
    public static final int CELL_LAYOUT_STYLE_4 = 4;
    public static final int CELL_LAYOUT_STYLE_7 = 7;
    public static final int CELL_LAYOUT_STYLE_9 = 9;
    public static final int CELL_LAYOUT_STYLE_11 = 11;
    public static final int CELL_LAYOUT_STYLE_21 = 21;
    public static final int CELL_LAYOUT_STYLE_24 = 24;
    public static final int CELL_LAYOUT_STYLE_25 = 25;
    public static final int CELL_LAYOUT_STYLE_26 = 26;
    public static final int CELL_LAYOUT_STYLE_27 = 27;
    public static final int CELL_LAYOUT_STYLE_28 = 28;
    public static final int CELL_LAYOUT_STYLE_29 = 29;
    public static final int CELL_LAYOUT_STYLE_30 = 30;
    public static final int CELL_LAYOUT_STYLE_31 = 31;
    public static final int CELL_LAYOUT_STYLE_TAG = 47;
    public static final int CELL_LAYOUT_STYLE_SIMPLE_BAR = 49;
    public static final int CELL_LAYOUT_STYLE_SIMPLE_GRID = 50;
    public static final int CELL_LAYOUT_STYLE_TOP_RECOM = 51;
    public static final int CELL_LAYOUT_STYLE_90 = 90;
    public static final int CELL_LAYOUT_STYLE_100 = 100;
    public static final int CELL_LAYOUT_STYLE_101 = 101;
    public static final int CELL_LAYOUT_STYLE_201 = 201;
    public static final int CELL_LAYOUT_STYLE_202 = 202;
    public static final int CELL_LAYOUT_STYLE_203 = 203;
    public static final int CELL_LAYOUT_STYLE_301 = 301;
    public static final int CELL_LAYOUT_STYLE_302 = 302;
    public static final int CELL_LAYOUT_STYLE_VIDEO_FOLLOW = 340;
    public static final int CELL_LAYOUT_STYLE_NEW_LOCAL_STICK_CELL = 501;
    /**
     * The name is kept as spelled. Its value 502 is the same number as TYPE_COMBINED_AD_CARD, so
     * the two can only be told apart by which field holds them.
     */
    public static final int CELL_LAYOUT_STYLLE_502 = 502;//new 营销卡片
    public static final int CELL_LAYOUT_STYLE_503 = 503;
    public static final int CELL_LAYOUT_STYLE_505 = 505;
    public static final int CELL_LAYOUT_STYLE_APPOINT = 800;
    public static final int CELL_LAYOUT_STYLE_703 = 703;//预热点
    public static final int CELL_LAYOUT_STYLE_704 = 704;
    public static final int CELL_LAYOUT_STYLE_705 = 705;
    public static final int CELL_LAYOUT_STYLE_706 = 706;
    public static final int CELL_LAYOUT_STYLE_707 = 707;
    public static final int CELL_LAYOUT_STYLE_708 = 708;
    public static final int CELL_LAYOUT_STYLE_801 = 801;
    /**
     * The three values run consecutively from 891 to 893. A new member of this group must avoid
     * reusing 894 if that number is already taken elsewhere in the layout family.
     */
    public static final int CELL_LAYOUT_STYLE_SOLBERIA_1 = 891;
    public static final int CELL_LAYOUT_STYLE_SOLBERIA_2 = 892;
    public static final int CELL_LAYOUT_STYLE_SOLBERIA_3 = 893;



    /**
     * The fields are referenced before they are declared below. Java allows this because they are
     * compile-time constants read through the class name. The value is 1 | 2 | 8 | 256 = 267, that
     * is, bits 0, 1, 3 and 8 set.
     */
    public static final int DEFAULT_INFO_FLAG = CellConstants.FLAG_SHOW_COMMENT_COUNT | CellConstants.FLAG_SHOW_TIME |
            CellConstants.FLAG_SHOW_SOURCE | CellConstants.FLAG_SHOW_DIGG;

    /**
     * Each flag is one distinct bit, so a combined value such as DEFAULT_INFO_FLAG is tested with
     * (flags & FLAG_X) != 0. Bits 0–20 and 22–29 are assigned in this class. Bit 21 and bits 30–31
     * are not, and 1 << 31 would make the int negative. Check the whole block before reusing any
     * bit.
     */
    public static final int FLAG_SHOW_COMMENT_COUNT = 1;
    public static final int FLAG_SHOW_TIME = 1 << 1;
    public static final int FLAG_SHOW_RECOMMEND_REASON = 1 << 2;
    /**
     * The declarations are not in bit order (26 comes before 4, 6 and 5), so scan every shift, not
     * just the nearest lines, when picking a free bit.
     */
    public static final int FLAG_SHOW_SPECIFY_CONTENT = 1 << 26;
    public static final int FLAG_RIGHT_IN_CARD_VIDEO_STYLE = 1 << 4;
    public static final int FLAG_VIDEO_PLAY_IN_DETAIL = 1 << 6;
    public static final int FLAG_SHOW_SOURCE_PGC_HEAD = 1 << 5;
    public static final int FLAG_SHOW_SOURCE = 1 << 3;
    public static final int FLAG_SHOW_DIGG = 1 << 8;
    public static final int FLAG_SHOW_INFO_MOREACTION = 1 << 13;
    public static final int FLAG_SOURCE_UP = 1 << 7;//来源旁信息在上面
    public static final int FLAG_UGC_VIDEO_AUTO_PLAY_IN_FEED = 1 << 27;
    public static final int FLAG_VIDEO_AUTO_PLAY_IN_FEED = 1 << 9;
    public static final int FLAG_SHOW_ABSTRACT = 1 << 10;
    public static final int FLAG_SOURCE_OUT = 1 << 11;//来源旁信息在外部
    /**
     * 是否显示top信息 twitter样式
     */
    public static final int FLAG_SHOW_TOP_INFO = 1 << 12;
    public static final int FLAG_SHOW_INFO_VOLCANO_PGC = 1 << 15;//视频信息流中作者要显示关注按钮的
    public static final int FLAG_SHOW_VOLCANO_WATCHING = 1 << 14;
    public static final int FLAG_SHOW_CARD_STYLE = 1 << 17; //视频新样式支持卡片样式
    public static final int FLAG_SHOW_INFO_TITLE = 1 << 16;
    public static final int FLAG_SHOW_RELATION = 1 << 18;
    //u11置顶的信息流的信息区域，不显示Time和推荐语,显示内容运营的tag_label
    public static final int FLAG_SHOW_U11_TOP_RECOMMEND_REASON = 1 << 19;
    public static final int FLAG_SHOW_U11_TOP_TIME = 1 << 20;
    public static final int FLAG_SHOW_U11_TOP_FOLLOW_BTN = 1 << 22;
    public static final int FLAG_VIDEO_COUNT_DISPLAY = 1 << 23;// 是否显示视频流的播放数
    public static final int FLAG_SHOW_PUBLISH_TIME = 1 << 24;
    public static final int FLAG_SHARE_REPLACE_FORWARD = 1 << 28; // 是否把转发换成分享仅stick cell使用
    public static final int FLAG_U11_TOP_ONE_LINE = 1 << 29;  // U11帖子置顶样式，标题作者一行。
    /**
     * 1 << 25 fills the gap between bit 24 and bit 26 declared above.
     */
    public static final int FLAG_XG_LIVE_U15_STYLE = 1 << 25;

    // 点击了tab只显示对于类型的
    public static final int TYPE_UNKNOWN = 9999;
    /**
     * The negative codes (-1, -2, -3, -10, -11, and -100 or lower) cannot collide with the
     * positive type codes. TYPE_LAST_READ_NOTIFY_VIEW is not in sOtherPersistentTypeArray, but its
     * server counterpart 1000 is.
     */
    public static final int TYPE_LAST_READ_NOTIFY_VIEW = -1; // -1只是用来占位的，为了解决，点了刷新，中间空白一段的问题
    public static final int TYPE_PLACE_HOLDER = -10; // TikTok化的一个占位，为了解决定期刷新时，中间空白一段的问题
    public static final int TYPE_REFRESH_HISTORY_ENTRY = -11;
    public static final int TYPE_VIDEO_PGC_USERS = -2;
    /**
     * Although this shares a name with the -1 placeholder above, it is a separate positive code.
     * It is the one of the pair listed in sOtherPersistentTypeArray.
     */
    public static final int TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER = 1000;
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_UGCVIDEO = 49;

    /**
     * As a worked mask test, SUB_TYPE_ARTICLE & SUB_TYPE_ARTICLE_MASK = 0x101 & 0x100 = 0x100,
     * which is non-zero. A value of 0x001 masks to 0.
     */
    public static final int SUB_TYPE_ARTICLE_MASK = 0x100;
    public static final int SUB_TYPE_ARTICLE = 0x101;

    /**
     * UGC卡片的cellType请不大于此值，避免与其他类型冲突
     **/
    public static final int TYPE_UGC_CARD_HEADER = -100;
    /**
     * The header codes descend one step at a time from -100 to -104. TYPE_WENDA_LIST_CELL at -200
     * also lies in this range.
     */
    public static final int TYPE_UGC_CARD_FOLDED_FOOTER = -101;
    public static final int TYPE_UGC_CARD_FOLDED_USERINFO = -102;
    public static final int TYPE_UGC_MAY_FOLLOW_HEADER = -103;
    public static final int TYPE_UGC_HOT_BOARD_CARD_HEADER = -104;

    /**
     * Deprecated codes are still live values. TYPE_LIVE, TYPE_U11_CELL and TYPE_VOLCANO_OPERATION
     * are all referenced in sOtherPersistentTypeArray, so deleting one means editing that list
     * too.
     */
    @Deprecated
    public static final int TYPE_ESSAY = 3;
    public static final int TYPE_AUDIO_ARTICLE = 63;
    public static final int TYPE_CARD = 17;
    public static final int TYPE_UGC_CARD = 102;
    public static final int TYPE_UGC_HOT_BOARD_CARD = 117;
    public static final int TYPE_EDU_GRADE = 450;

    @Deprecated
    public static final int TYPE_U11_CELL = 41;
    public static final int TYPE_APPAD = 10;

    public static final int TYPE_RN_PANEL = 53;//rn

    public static final int TYPE_PGC = 13;
    public static final int TYPE_PANEL = 25;
    public static final int TYPE_WENDA_INVITE = 43;
    public static final int TYPE_ADD_CHANNEL = 44;//添加频道
    /**
     * This value is in sOtherPersistentTypeArray despite the deprecation.
     */
    @Deprecated
    public static final int TYPE_LIVE = 33;
    public static final int TYPE_POST = 32;//大咖发帖
    public static final int TYPE_VOLCANO_LIVE = 35;//火山直播
    /**
     * This has the same value as CELL_LAYOUT_STYLE_503, which belongs to a separate family.
     */
    public static final int TYPE_SPORT_LIVE = 503;
    public static final int TYPE_LIVE_APPOINTMENT = 1711;
    public static final int TYPE_WENDA_INVITE_ANSWER = 205;
    public static final int TYPE_OPEN_LIVE_TYPE_LIVING = 1870;


    @Deprecated
    public static final int TYPE_VOLCANO_OPERATION = 46;
    public static final int TYPE_HUOSHAN_VIDEO_CARD = 48;
    @Deprecated
    public static final int TYPE_HUOSHAN_VIDEO_TAB = 47;
    public static final int TYPE_NEW_RECOMMEND_USER = 50;
    public static final int TYPE_STRONG_RECOMMEND_USER = 51;
    // 戳一戳样式
    public static final int TYPE_UGC_PUBLISH_PANEL_ITEM = 151;

    public static final int TYPE_ICONS_WIDGET = 86;
    public static final int TYPE_SHORT_VIDEO_RECOMMEND_USER = 61;
    public static final int TYPE_SIX_GRID_RECOMMEND_USER = 64;
    public static final int TYPE_TOPIC_DOCKER = 65;

    /**
     * Video style numbers run 0–9, then 12 and 16, and restart at 0 independently of the type and
     * layout codes.
     */
    public static final int VIDEO_STYLE_SMALL_IMAGE = 0;
    public static final int VIDEO_STYLE_LARGE_IMAGE_NO_LIST_PLAY_TITLE_ABOVE = 1;//大图列表无播放标题在上方
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_ABOVE = 2;//大图列表播放标题在上方
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_IN = 3;//大图列表播放标题在里面
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_IN_NO_DIGG = 4;//大图列表播放标题在里面，没digg行
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_MORE_COMMENTS = 5;//大图列表播放带上方标题和评论更多
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_SIX = 6;//大图样式，左边标题中间图右边六个播放按钮
    public static final int VIDEO_STYLE_AUTHOR_WITH_DIGG = 7; //显示card_top行
    public static final int VIDEO_STYLE_AUTHOR_WITHOUT_DIGG = 8;//不显示card_top行
    public static final int VIDEO_STYLE_SWITCH_INFOS = 9;//显示一个 图片切换过程的样式
    public static final int VIDEO_STYLE_AUTHOR_FOLLOW_WITHOUT_DIGG = 12;// 带有关注按钮的 顶部作者信息
    public static final int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_STATIC_IMG = 16;//大图列表播放标题在上方展示图片

    public static final int TYPE_NOVEL = 37;// 小说
    public static final int TYPE_FLEXIBLE = 38; //横向panel
    public static final int TYPE_SELECT_INTEREST = 39;
    /**
     * This layout-style constant sits among type codes. Within this block, TYPE_WENDA (36) equals
     * CELL_LAYOUT_STYLE_NEW_REPOST_V2, and CELL_LAYOUT_STYLE_CIRCLE (48) equals
     * TYPE_HUOSHAN_VIDEO_CARD.
     */
    public static final int CELL_LAYOUT_STYLE_LISTEN_BOOK = 40;// 听书 (有声频道)
    public static final int TYPE_WENDA = 36;// 问答合集 (wendaMultiItem)
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_GRAY = 34;// 微头条
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_BOX = 35;
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_V2 = 36;
    public static final int CELL_LAYOUT_STYLE_CIRCLE = 48; // 圈子
    public static final int TYPE_NOVEL_MULTIPLE = 42; // 多张小说封面
    public static final int TYPE_WENDA_WIDGET = 201;// 问答widget
    public static final int TYPE_WENDA_ANSWER = 202;// 问答回答
    public static final int TYPE_WENDA_QUESTION = 203;// 问答问题
    public static final int TYPE_WENDA_RECOMMEND_USER = 204;// 问答用户推荐
    public static final int TYPE_WENDA_LIST_CELL = -200; // 问答结果页插入的列表
    public static final int TYPE_REDPACK_RECOMMENT_USER = 62;

    public static final int TYPE_UGC_STORY = 70;
    public static final int TYPE_UGC_STORY_V3 = 72;
    public static final int TYPE_UGC_STORY_V3_MIX = 79;
    @Deprecated
    public static final int TYPE_UGC_VIDEO_PIC_GUIDE = 59;
    public static final int TYPE_SHORT_VIDEO = 333;
    public static final int TYPE_LEARNING_LIVE = 120;
    public static final int TYPE_COMBINED_AD_CARD = 502;

    // 娱乐
    public static final int TYPE_TIKTOK_STORY = 66; // Tik Tok 用户故事卡片
    public static final int TYPE_TIKTOK_PARTY = 67; // Tik Tok合拍卡片
    public static final int TYPE_TIKTOK_PARTY_BANNER = 68; // Tik Tok合拍卡片BANNER
    public static final int TYPE_MACRO_APP_ENTER = 93; // boss布局宏应用入口
    public static final int TYPE_TIKTOK_TAB_ACTIVITY = 85; // TikTok Tab活动Cell
    public static final int TYPE_RECOMMEND_MICROGAME = 91;// 关注的微游戏
    public static final int TYPE_FANTASY = 71; // 二次元cell
    public static final int TYPE_HOT_BOARD_ENTRANCE = 105; // 热榜 - 入口
    public static final int TYPE_HOT_BOARD_DYNAMIC = 114; // 热榜 - 动态
    public static final int TYPE_HOT_BOARD_ITEM = 106; // 热榜 - 单个热点动态
    public static final int TYPE_HOT_TOPIC_GROUP = 73;
    public static final int TYPE_MY_FAVORITES_OUTSIDE = 113; // 我的收藏列表
    public static final int TYPE_GUIDE_ENTER_FOLLOW = 92; // 引导关注入口
    public static final int TYPE_CONCERN_BANNER = 109; // 头条号关注引导
    public static final int TYPE_CONCERN_PK = 110; // 三分钟狂热PK热点cell
    // 生活服务
    public static final int TYPE_LOCAL_ICON_WIDGET = 111; // 新本地6个图标咋widget
    public static final int TYPE_FEED_LEAD = 75;

    //醉美小场景
    public static final int TYPE_NEW_LOCAL_HEADER = 119;
    public static final int TYPE_NEW_LOCAL_FORUM_CELL = 162;

    public static final int TYPE_FORUM_ENTRANCE = 108; //论坛入口cell

    /************************ 通用宏应用 ***********************/
    public static final int TYPE_COMMON_LYNX = 210; // Lynx类型
    public static final int TYPE_PROFILE_COMMON_LYNX = 212; // Lynx类型
    public static final int TYPE_COMMON_LYNX_V2 = 211;
    public static final int TYPE_COMMON_LYNX_V3 = 213;
    /**************************************************/

    public static final int TYPE_IMPORTANT_NEWS_TOP = 76; //TOP楼的置顶
    public static final int TYPE_APP_DOWNLOAD = 55;
    public static final int TYPE_COMMENT_REPOST = 56;// 评论
    public static final int TYPE_XIGUA_BIG_IMAGE_LIVE = 304;
    public static final int TYPE_XIGUALIVE_CARD_HORIZONTAL = 305;//长视频横版
    public static final int TYPE_XIGUALIVE_RECOMMEND_USER = 306;
    public static final int TYPE_NEWS_LOCAL_DATE_CELL = 121; // 本地模块时间标题cell

    //猜你喜欢
    public static final int TYPE_FOLLOWED_USER_RECOMMENDATION_DIVIDER = -3;

    // U15 cell样式
    public static final int CELL_LAYOUT_STYLE_U15_ONE = 700;
    public static final int CELL_LAYOUT_STYLE_U15_TWO = 701;
    public static final int CELL_LAYOUT_STYLE_U15_DETAIL = 702;

    // 广告品牌详情页cell样式
    public static final int CELL_LAYOUT_STYLE_AD_BRAND_ECHART = 1700;
    public static final int CELL_LAYOUT_STYLE_AD_BRAND_PROFILE = 1701;
    public static final int CELL_LAYOUT_STYLE_AD_BRAND_SEE_MORE = 1702;

    // 游戏H5样式
    public static final int CELL_LAYOUT_STYLE_GAME_H5_HEADER = 601;
    public static final int CELL_LAYOUT_STYLE_EDU_GRADE_HEADER = 452;
    public static final int CELL_LAYOUT_STYLE_EDU_GRADE_SELECTOR  = 453;

    public static final int CELL_LAYOUT_STYLE_NEWS_BABY_HEADER = 1500;
    /**
     * This repeats the value 1500 used by CELL_LAYOUT_STYLE_NEWS_BABY_HEADER. Only this type
     * constant is in sOtherPersistentTypeArray.
     */
    public static final int TYPE_NEWS_BABY_HEADER = 1500;

    // 小说相关cell
    public static final int TYPE_NOVEL_BOOK_RECOMMEND = 1010;
    public static final int TYPE_NOVEL_CHAPTER = 1650;
    public static final int TYPE_NOVEL_RECOMMEND = 1105;

    //热点的新样式
    public static final int TYPE_HOTSPOT_BIG_IMAGE = 501;
    public static final int TYPE_FINANCE = 34;//头条产业大类
    public static final int TYPE_TOP_BANNER = 500;
    public static final int TYPE_PLOG = 1001;//agg日志行数据插入
    // 视频相关
    public static final int TYPE_SHORT_VIDEO_AD = 69;
    // 电梯项目相关
    public static final int TYPE_HOT_LIST_AGGR = 81;  // 热榜-列表
    public static final int TYPE_HOT_SEARCH = 78;  // 热搜词
    public static final int TYPE_SERIAL_CONCERNED_HORIZONTAL = 77;  // 连载追剧
    // UGC 视频数据chanel，相关cells
    public static final int TYPE_FOR_UGC = 505;

    /**
     * String keys are names, not codes. The name is kept as spelled, and its value "cell_flag" is
     * the text that must match wherever the key is looked up.
     */
    public static final String CELL_FALG = "cell_flag";

    /**
     * 是否显示评论角标,-FLAG_SHOW_COMMENT_COUNT
     */
    public static final String INFO_DESC = "info_desc";

    /**
     * 是否须要缓存itemid记录已读
     */
    public static final String READ_TIME_STAMP = "read_time_stamp";

    // 问答样式，图片的显示方式
    public static final String KEY_GALLARY_STYLE = "gallary_style";
    /**
     * These are the two values paired with KEY_GALLARY_STYLE.
     */
    public final static int GALLARY_STYLE_NORMAL = 0;
    public final static int GALLARY_STYLE_TITLE_TOP = 1;


    /**
     * final fixes only the reference, not the contents. Arrays.asList returns a fixed-size list
     * whose add throws UnsupportedOperationException, so it is copied into an ArrayList to let
     * addOtherPersistentType append. The initial codes are all distinct. TYPE_ARTICLE,
     * TYPE_COMMON_LYNX_V3 and TYPE_PROFILE_COMMON_LYNX are not among them. Membership is checked
     * by Integer equality, so contains(TYPE_CARD) finds the boxed 17.
     */
    public static final ArrayList<Integer> sOtherPersistentTypeArray = new ArrayList<>(
            Arrays.asList(
                    TYPE_APPAD,
                    TYPE_CARD,
                    TYPE_PANEL,
                    TYPE_LIVE,
                    TYPE_VOLCANO_LIVE,
                    TYPE_WENDA,
                    TYPE_NOVEL,
                    TYPE_FLEXIBLE,
                    TYPE_SELECT_INTEREST,
                    TYPE_U11_CELL,
                    TYPE_WENDA_INVITE,
                    TYPE_ADD_CHANNEL,
                    TYPE_VOLCANO_OPERATION,
                    TYPE_HUOSHAN_VIDEO_CARD,
                    TYPE_UGCVIDEO,
                    TYPE_NEW_RECOMMEND_USER,
                    TYPE_STRONG_RECOMMEND_USER,
                    TYPE_RN_PANEL,
                    TYPE_COMMENT_REPOST,
                    TYPE_SHORT_VIDEO_RECOMMEND_USER,
                    TYPE_REDPACK_RECOMMENT_USER,
                    TYPE_SIX_GRID_RECOMMEND_USER,
                    TYPE_TOPIC_DOCKER,
                    TYPE_TIKTOK_STORY,
                    TYPE_SHORT_VIDEO_AD,
                    TYPE_UGC_STORY,
                    TYPE_UGC_STORY_V3,
                    TYPE_HOT_TOPIC_GROUP,
                    TYPE_FEED_LEAD,
                    TYPE_SERIAL_CONCERNED_HORIZONTAL,
                    TYPE_HOT_SEARCH,
                    TYPE_UGC_STORY_V3_MIX,
                    TYPE_HOT_LIST_AGGR,
                    TYPE_TIKTOK_TAB_ACTIVITY,
                    TYPE_ICONS_WIDGET,
                    TYPE_RECOMMEND_MICROGAME,
                    TYPE_GUIDE_ENTER_FOLLOW,
                    TYPE_MACRO_APP_ENTER,
                    TYPE_UGC_CARD,
                    TYPE_HOT_BOARD_ENTRANCE,
                    TYPE_HOT_BOARD_ITEM,
                    TYPE_FORUM_ENTRANCE,
                    TYPE_LOCAL_ICON_WIDGET,
                    TYPE_HOT_BOARD_DYNAMIC,
                    TYPE_UGC_HOT_BOARD_CARD,
                    TYPE_LEARNING_LIVE,
                    TYPE_WENDA_WIDGET,
                    TYPE_WENDA_ANSWER,
                    TYPE_WENDA_QUESTION,
                    TYPE_WENDA_RECOMMEND_USER,
                    TYPE_WENDA_INVITE_ANSWER,
                    TYPE_COMMON_LYNX,
                    TYPE_COMMON_LYNX_V2,
                    TYPE_XIGUA_BIG_IMAGE_LIVE,
                    TYPE_XIGUALIVE_CARD_HORIZONTAL,
                    TYPE_XIGUALIVE_RECOMMEND_USER,
                    TYPE_EDU_GRADE,
                    TYPE_FOLLOWED_USER_RECOMMENDATION_DIVIDER,
                    TYPE_TOP_BANNER,
                    TYPE_HOTSPOT_BIG_IMAGE,
                    TYPE_COMBINED_AD_CARD,
                    TYPE_SPORT_LIVE,
                    TYPE_NOVEL_CHAPTER,
                    TYPE_NEWS_BABY_HEADER,
                    TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER,
                    TYPE_NEW_LOCAL_HEADER,
                    TYPE_OPEN_LIVE_TYPE_LIVING
            ));

    /**
     * The int is autoboxed and appended with no duplicate check. Adding 17 again leaves
     * contains(17) true but makes the list one entry longer. A code added here is only seen by
     * lookups made after the call.
     */
    public static void addOtherPersistentType(int type) {
        sOtherPersistentTypeArray.add(type);
    }
}
