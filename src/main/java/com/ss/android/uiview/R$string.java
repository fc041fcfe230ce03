/*
 * Holds a fixed table of int identifiers, one public static final field per named string entry,
 * grouped by name prefix and numbered in ascending order with gaps. Callers only read the fields.
 * Every field except ellipsis_tips gets its value from an initializer, which makes it a
 * compile-time constant that javac copies into the calling class, so reading it does not touch
 * this class at run time. ellipsis_tips is a blank final set in the static initializer, so each
 * read goes through the field and first causes this class to be initialized.
 */
package com.ss.android.uiview;

/**
 * Every value in the table is distinct and larger than the one declared before it, so a single int
 * is enough to tell entries apart.
 */
public final class R$string {
  /**
   * The REQUEST_PERMISSION_ entries take the twelve consecutive values 2131755008 through
   * 2131755019, the lowest numbers in the table.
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
   * The abc_ entries run without gaps from 2131755023 to 2131755049, 27 values; the three numbers
   * between 2131755019 and 2131755023 belong to no field here.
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

  public static final int achieve = 2131755053;
  /**
   * app名称
   */
  public static final int app_name = 2131755142;

  public static final int avatar_living_txt = 2131755168;

  /**
   * back and label_back are separate entries with different values (2131755169 and 2131755441), as
   * are cancel and permission_cancel, and retry, label_retry and ss_retry, so callers must use the
   * exact field they mean.
   */
  public static final int back = 2131755169;

  public static final int cancel = 2131755190;

  public static final int confirm = 2131755280;

  public static final int dialog_info_content = 2131755308;

  public static final int download_immediately = 2131755330;
  /**
   * Because this is declared without an initializer, it is not a compile-time constant. Other
   * classes read its value at run time, that read first runs this class's static initializer, and
   * it cannot be used as a case label in a switch. The static block at the end sets it to
   * 2131755335, which falls between download_immediately and horizontal_large_image_overlay in the
   * numeric order.
   */
  public static final int ellipsis_tips;


  public static final int horizontal_large_image_overlay = 2131755412;
  public static final int hotsoon_tab_count_string_kilometer = 2131755413;
  public static final int hotsoon_tab_count_string_metre = 2131755414;
  public static final int hotsoon_tab_count_when_kilometer = 2131755415;

  public static final int hours_ago = 2131755416;

  public static final int image_loaded_failure = 2131755418;

  public static final int just_now = 2131755439;
  public static final int key_external_derectory_device_parameter = 2131755440;


  public static final int label_back = 2131755441;

  public static final int label_retry = 2131755449;
  public static final int large_image_overlay = 2131755450;

  public static final int load_more_article = 2131755456;


  public static final int loading_net_error_tips= 2131755463;
  public static final int loading_net_slow_tips= 2131755464;
  public static final int loading_tips= 2131755465;
  public static final int minutes_ago = 2131755499;


  public static final int more = 2131755501;

  public static final int no_more_data = 2131755571;

  public static final int no_net_tips= 2131755574;
  public static final int not_found_tip = 2131755578;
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
  public static final int photo_error_no_camera = 2131755616;
  public static final int photo_error_no_gallery = 2131755617;
  public static final int photo_error_no_sdcard = 2131755618;
  public static final int pic = 2131755619;
  public static final int press_block_ad = 2131755630;

  /**
   * The six pull_to_refresh_ entries are consecutive, 2131755636 to 2131755641, with the three
   * from_bottom_ variants first.
   */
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
  public static final int same_time_hint = 2131755668;
  public static final int save_image = 2131755670;
  public static final int save_image2 = 2131755671;
  public static final int sdcard_no_enough_space = 2131755674;
  public static final int search_hint = 2131755677;
  public static final int search_menu_title = 2131755678;
  /**
   * The ss_error_ values skip 2131755797, 2131755801 and 2131755802, so they do not form a
   * contiguous range, and one cannot be reached by adding an offset to ss_error_api_error.
   */
  public static final int ss_error_api_error = 2131755795;
  public static final int ss_error_connect_timeout = 2131755796;
  public static final int ss_error_network_error = 2131755798;
  public static final int ss_error_network_timeout = 2131755799;
  public static final int ss_error_no_connections = 2131755800;
  public static final int ss_error_server_error = 2131755803;
  public static final int ss_error_service_unavailable = 2131755804;
  public static final int ss_error_unknown = 2131755805;
  public static final int ss_load_more_comment = 2131755812;
  public static final int ss_loading = 2131755813;
  /**
   * The ss_pname_ entries occupy the eleven consecutive values 2131755815 to 2131755825, in
   * alphabetical order of their suffixes.
   */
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
  public static final int ss_retry = 2131755828;
  public static final int ss_show_all_comment = 2131755837;
  /**
   * The ss_time_ entries are likewise consecutive and alphabetical, nine values from 2131755838 to
   * 2131755846.
   */
  public static final int ss_time_before_yesterday = 2131755838;
  public static final int ss_time_day = 2131755839;
  public static final int ss_time_hour = 2131755840;
  public static final int ss_time_minute = 2131755841;
  public static final int ss_time_month = 2131755842;
  public static final int ss_time_now = 2131755843;
  public static final int ss_time_week = 2131755844;
  public static final int ss_time_year = 2131755845;
  public static final int ss_time_yesterday = 2131755846;
  public static final int status_bar_notification_info_overflow = 2131755854;
  public static final int stub_provider_description = 2131755856;
  public static final int stub_service_name = 2131755857;
  public static final int subscribe_count_info = 2131755859;
  /**
   * javac folds the constant expression 2131755876 + 11 to 2131755887, one below
   * toast_download_failed. The field therefore stays in ascending order and remains a compile-time
   * constant that callers inline.
   */
  public static final int toast_download_app= 2131755876 + 11;
  public static final int toast_download_failed = 2131755888;
  public static final int toast_download_not_cached = 2131755889;
  public static final int toast_download_sdcard_unavail = 2131755890;
  public static final int toast_download_successful = 2131755891;
  public static final int toast_save_successful = 2131755892;
  public static final int try_new_version = 2131755899;
  /**
   * The five ui_view_count entries run from 2131755962 to 2131755966, and unavailable_cpu_mode and
   * unavailable_sdcard continue the run at 2131755967 and 2131755968.
   */
  public static final int ui_view_count = 2131755962;
  public static final int ui_view_count_billion = 2131755963;
  public static final int ui_view_count_string_billion = 2131755964;
  public static final int ui_view_count_when_billion = 2131755965;
  public static final int ui_view_count_when_million = 2131755966;
  public static final int unavailable_cpu_mode = 2131755967;

  public static final int unavailable_sdcard = 2131755968;
  public static final int version_708 = 2131756001;
  /**
   * These last entries lie above 2131756000, past a gap that starts after unavailable_sdcard.
   */
  public static final int visitors_visit_time_in_one_day = 2131756015;

  public static final int xigua_live_tag_right = 2131756024;
  public static final int xigua_living_txt = 2131756025;

  static {
    // This runs once, when the class is initialized. Java requires a static blank final to be
    // assigned exactly once here, so removing this line, or adding a second assignment, would stop
    // the class from compiling.
    ellipsis_tips = 2131755335;
  }

  /**
   * The constructor is private so no instance can be created. All members are static, so an
   * instance would hold nothing, and the final class cannot be subclassed to reach this
   * constructor.
   */
  private R$string() {
  }
}
