/*
 * Holds shared constants only: string keys that name entries, features and history fields, a list
 * of four channel names, identifiers for history sub-tabs, and two integer style values. There is
 * no behaviour and no state here. Because the final fields hold compile-time constants, Java
 * copies their values into the classes that read them, so changing one means recompiling those
 * readers too.
 */
package com.bytedance.services.mine.api.constant;

public class MineConstants {

    public static final String VIP = "vip_entrance";
    public static final String WALLET = "wallet";
    public static final String QR_CODE_2 = "scan_code";
    public static final String QR_CODE_1 = "qr_code";
    public static final String RELATION = "relation";
    public static final String MINI_PROGRAM = "mini_program";
    public static final String MY_DIGG = "my_digg";
    public static final String MSG_NOTIFICATION = "msg_notification";
    public static final String DOWNLOAD = "download";
    public static final String CHANNEL_GOOGLE = "google";
    public static final String CHANNEL_WO = "wo";
    public static final String CHANNEL_SAMSUNG = "SAMSUNG";
    public static final String CHANNEL_91DINGZHI = "91dingzhi";
    /**
     * The array is built from the four CHANNEL_ constants above, so it stays in step with them.
     * The final modifier fixes only the array reference; any code can still overwrite its
     * elements.
     */
    public final static String[] NO_ONLINE_UPDATE_CHANNELS = {CHANNEL_WO, CHANNEL_SAMSUNG, CHANNEL_GOOGLE, CHANNEL_91DINGZHI};
    public static final String PACKAGE_BRAND = "com.tt.appbrandplugin";
    public static final String CLEAR_CACHE = "clear_cache";
    public static final String CONFIG = "config";
    public static final String NIGHT_MODE = "night_view";
    //我的跟帖
    public static final String POST_NOW = "post_now";
    /**
     * 创作中心
     */
    public static final String KEY_CREATION_CENTER = "creation_center";
    /**
     * 悬浮banner
     */
    public static final String KEY_HEAD_FIXED_SECOND = "top_fixed_second";

    public static final String COMMON = "common";

    public static final String MULTI_TAB = "multi_tab";

    public static final String BOOK_SHELF = "bookshelf";
    //流量包
    public static final String FREE_FLOW = "free_flow_service";

    //通用反馈
    public static final String FEEDBACK = "feedback";
    //阅读福利
    public static final String READING_WELFARE = "reading_welfare";

    //私信
    public static final String PRIVATE_LETTER = "private_letter";

    /**
     * dynamic art entrance
     */
    public static final String DYNAMICART = "dynamicart";

    public static final String APPBRAND_LABEL = "laboratory";
    public static final int MAX_LIST_COMMENT_PREF = 2;
    /**
     * 历史纪录的key
     */
    public static final String KEY_HISTORY_DATA = "data";
    public static final String KEY_HISTORY_SOURCE = "source";
    public static final String KEY_HISTORY_POSITION = "position";

    public static final String VIDEO_HISTORY_SUB_TAB_ID = "long_video";
    public static final String NOVEL_HISTORY_SUB_TAB_ID = "novel";
    public static final String AUDIO_HISTORY_SUB_TAB_ID = "audio";
    public static final String LEARNING_HISTORY_SUB_TAB_ID = "learning";
    public static final String VIDEO_SOLBERIA_SUB_TAB_ID = "solberia";

    /**
     * This is a compile-time constant, so code that branches on it has the false value built in
     * when it is compiled.
     */
    public static final boolean SHOW_SWITCH_DOMAIN = false;

    /**
     * 我的页样式
     */
    public static int USE_MINE_GRID_STYLE = 1;
    /**
     * Unlike the constants above, these two style values are not final, so readers fetch them at
     * run time. Their values are distinct: 1 for the grid style and 2 for the list style.
     */
    public static int USE_MINE_LIST_STYLE = 2;
}
