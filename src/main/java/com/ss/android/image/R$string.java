/*
 * Holds one static final int identifier per named string key, with all state static and no
 * behaviour. Most fields get their value directly in the declaration; eight are declared blank and
 * get their value in the static blocks at the end. Those blocks run once, in textual order, when
 * the class is first initialized. The class can never be instantiated, so other code only reads
 * these fields by name.
 */
package com.ss.android.image;

/**
 * Final with a private constructor, so it cannot be subclassed or instantiated; it serves purely
 * as a namespace for the constants below.
 */
public final class R$string {
    /**
     * Fields initialized with a literal are constant variables under the Java language rules, so
     * code that reads them has the number fixed in at build time. Changing one of these values
     * means rebuilding every class that refers to it.
     */
    public static final int REQUEST_PERMISSION_DENIED_DESCRIPTION = 2131755008;

    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 2131755009;

    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE = 2131755010;

    public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131755011;

    public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131755012;

    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131755013;

    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 2131755014;

    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131755015;

    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 2131755016;

    public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131755017;

    public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131755018;

    public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 2131755019;

    /**
     * Across the literal-initialized fields, the decimal values rise in declaration order while
     * the names run alphabetically, with uppercase names first. For example,
     * abc_toolbar_collapse_description is 2131755049 and the next field, app_name, is 2131755142.
     * Keep that pairing in mind when inserting an entry.
     */
    public static final int abc_action_bar_home_description = 2131755023;

    public static final int abc_action_bar_up_description = 2131755024;

    public static final int abc_action_menu_overflow_description = 2131755025;

    public static final int abc_action_mode_done = 2131755026;

    public static final int abc_activity_chooser_view_see_all = 2131755027;

    public static final int abc_activitychooserview_choose_application = 2131755028;

    public static final int abc_capital_off = 2131755029;

    public static final int abc_capital_on = 2131755030;

    public static final int abc_menu_alt_shortcut_label = 2131755031;

    public static final int abc_menu_ctrl_shortcut_label = 2131755032;

    public static final int abc_menu_delete_shortcut_label = 2131755033;

    public static final int abc_menu_enter_shortcut_label = 2131755034;

    public static final int abc_menu_function_shortcut_label = 2131755035;

    public static final int abc_menu_meta_shortcut_label = 2131755036;

    public static final int abc_menu_shift_shortcut_label = 2131755037;

    public static final int abc_menu_space_shortcut_label = 2131755038;

    public static final int abc_menu_sym_shortcut_label = 2131755039;

    public static final int abc_prepend_shortcut_label = 2131755040;

    public static final int abc_search_hint = 2131755041;

    public static final int abc_searchview_description_clear = 2131755042;

    public static final int abc_searchview_description_query = 2131755043;

    public static final int abc_searchview_description_search = 2131755044;

    public static final int abc_searchview_description_submit = 2131755045;

    public static final int abc_searchview_description_voice = 2131755046;

    public static final int abc_shareactionprovider_share_with = 2131755047;

    public static final int abc_shareactionprovider_share_with_application = 2131755048;

    public static final int abc_toolbar_collapse_description = 2131755049;

    public static final int app_name = 2131755142;

    public static final int avatar_living_txt = 2131755168;

    public static final int cancel = 2131755190;

    public static final int confirm = 2131755280;

    /**
     * Declared without an initializer and assigned a hex literal in the static block near the end.
     * Because it is not a constant variable, each read goes through the field at run time and
     * first forces this class to initialize.
     */
    public static final int horizontal_large_image_overlay;

    public static final int hotsoon_tab_count_string_kilometer = 2131755413;

    public static final int hotsoon_tab_count_string_metre = 2131755414;

    public static final int hotsoon_tab_count_when_kilometer = 2131755415;

    public static final int hours_ago = 2131755416;

    public static final int image_loaded_failure = 2131755418;

    public static final int just_now = 2131755439;

    public static final int key_external_derectory_device_parameter = 2131755440;

    /**
     * Blank final, like horizontal_large_image_overlay, and set by its own static block to a hex
     * literal. It is therefore read at run time rather than fixed into callers.
     */
    public static final int large_image_overlay;

    public static final int loading_net_error_tips = 2131755463;

    public static final int loading_net_slow_tips = 2131755464;

    public static final int loading_tips = 2131755465;

    public static final int minutes_ago = 2131755499;

    public static final int no_net_tips = 2131755574;

    public static final int permission_camera_tip = 2131755600;

    public static final int permission_cancel = 2131755601;

    public static final int permission_contacts_tip = 2131755602;

    public static final int permission_device_id_tip = 2131755603;

    public static final int permission_go_to_settings = 2131755604;

    public static final int permission_location_tip = 2131755605;

    public static final int permission_microphone_tip = 2131755606;

    public static final int permission_multi_tip = 2131755607;

    public static final int permission_pre_tip_device_id = 2131755608;

    public static final int permission_pre_tip_location = 2131755609;

    public static final int permission_pre_title = 2131755610;

    public static final int permission_request = 2131755611;

    public static final int permission_storage_tip = 2131755612;

    public static final int press_block_ad = 2131755630;

    public static final int pull_to_refresh_from_bottom_pull_label = 2131755636;

    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131755637;

    public static final int pull_to_refresh_from_bottom_release_label = 2131755638;

    public static final int pull_to_refresh_pull_label = 2131755639;

    public static final int pull_to_refresh_refreshing_label = 2131755640;

    public static final int pull_to_refresh_release_label = 2131755641;

    public static final int qr_decode = 2131755645;

    public static final int report_image = 2131755659;

    public static final int retry = 2131755665;

    public static final int retry_large_image = 2131755666;

    public static final int save_image = 2131755670;

    public static final int save_image2 = 2131755671;

    public static final int search_menu_title = 2131755678;

    public static final int ss_error_api_error = 2131755795;

    public static final int ss_error_connect_timeout = 2131755796;

    public static final int ss_error_network_error = 2131755798;

    public static final int ss_error_network_timeout = 2131755799;

    public static final int ss_error_no_connections = 2131755800;

    public static final int ss_error_server_error = 2131755803;

    public static final int ss_error_service_unavailable = 2131755804;

    public static final int ss_error_unknown = 2131755805;

    public static final int ss_pname_douyin = 2131755815;

    public static final int ss_pname_email = 2131755816;

    public static final int ss_pname_flyme = 2131755817;

    public static final int ss_pname_huawei = 2131755818;

    public static final int ss_pname_huoshan = 2131755819;

    public static final int ss_pname_mobile = 2131755820;

    public static final int ss_pname_qzone = 2131755821;

    public static final int ss_pname_telecom = 2131755822;

    public static final int ss_pname_weibo = 2131755823;

    public static final int ss_pname_weixin = 2131755824;

    public static final int ss_pname_xiaomi = 2131755825;

    public static final int status_bar_notification_info_overflow = 2131755854;

    public static final int subscribe_count_info = 2131755859;

    /**
     * toast_download_app is 2131755887 and toast_save_successful is 2131755892. The four blank
     * toast_download fields below are assigned 2131755888 through 2131755891 in the static blocks,
     * which fills the gap into one consecutive run.
     */
    public static final int toast_download_app = 2131755887;

    /**
     * Blank final, assigned exactly once in a static block; the compiler rejects a blank static
     * final that is left unassigned or assigned twice.
     */
    public static final int toast_download_failed;

    public static final int toast_download_not_cached;

    public static final int toast_download_sdcard_unavail;

    public static final int toast_download_successful;

    public static final int toast_save_successful = 2131755892;

    public static final int ui_view_count = 2131755962;

    public static final int ui_view_count_billion = 2131755963;

    public static final int ui_view_count_string_billion = 2131755964;

    public static final int ui_view_count_when_billion = 2131755965;

    public static final int ui_view_count_when_million = 2131755966;

    /**
     * Assigned 2131756015 in a static block, which places it between ui_view_count_when_million at
     * 2131755966 and xigua_live_tag_right.
     */
    public static final int visitors_visit_time_in_one_day;

    /**
     * Assigned 2131756024 in the last static block, one below xigua_living_txt at 2131756025.
     */
    public static final int xigua_live_tag_right;

    public static final int xigua_living_txt = 2131756025;

    /**
     * Private and empty, so no instance is ever created; all access is static.
     */
    private R$string() {}

    static  {
        // Each static block runs once, top to bottom, together with the field initializers during
        // class initialization. Any read of a blank final from inside this class before its block
        // has run would see 0.
        large_image_overlay = 0x7f1001ba;
    }

    static  {
        // One of the four blank toast_download fields; its value 2131755891 sits directly below
        // toast_save_successful's 2131755892.
        toast_download_successful = 2131755891;
    }

    static  {
        // Value 2131755888 is one above toast_download_app, at the start of the run the blank
        // toast fields fill.
        toast_download_failed = 2131755888;
    }

    static  {
        visitors_visit_time_in_one_day = 2131756015;
    }

    static  {
        // Two blank finals share this block. They take 2131755889 and 2131755890, between
        // toast_download_failed and toast_download_successful.
        toast_download_not_cached = 2131755889;
        toast_download_sdcard_unavail = 2131755890;
    }

    static  {
        // The hex literal is an ordinary int literal, just written in base 16, so it has the same
        // type as the decimal values elsewhere.
        horizontal_large_image_overlay = 0x7f100194;
    }

    static  {
        // The last static block; once it finishes, all eight blank finals in the class hold their
        // values.
        xigua_live_tag_right = 2131756024;
    }
}
