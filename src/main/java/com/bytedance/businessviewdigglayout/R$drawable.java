/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable name,
 * so code can pass a number to resource-loading calls instead of a name. Most fields carry their
 * value in the declaration and are therefore compile-time constants that the Java compiler copies
 * into any class that reads them. The fifteen emoji fields are declared blank and get their values
 * in the static initializer, so readers fetch them from this class at run time, and the first such
 * read runs that initializer. The class keeps no state beyond these constants and cannot be
 * instantiated or subclassed.
 */
package com.bytedance.businessviewdigglayout;

/**
 * Every member is static and no instance state exists, so callers refer to the fields through the
 * class name alone.
 */
public final class R$drawable {
  /**
   * Each id follows the Android resource id layout 0xPPTTEEEE: a package byte, then the type byte
   * 0x07 shared by every field in this class, then a 16-bit entry index, here 0x002b. Because the
   * value is written in the declaration, callers compiled against it hold 0x7f07002b directly.
   * Changing the value without recompiling those callers leaves them on the old number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002b;
  public static final int abc_action_bar_item_background_material = 0x7f07002c;
  public static final int abc_btn_borderless_material = 0x7f07002d;
  public static final int abc_btn_check_material = 0x7f07002e;
  /**
   * Ids are not contiguous. abc_btn_check_material is 0x7f07002e and this field is 0x7f070030, so
   * adding one to a field's value does not give the next field. The only order that holds is
   * ascending by name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070030;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070031;
  public static final int abc_btn_colored_material = 0x7f070032;
  public static final int abc_btn_default_mtrl_shape = 0x7f070033;
  public static final int abc_btn_radio_material = 0x7f070034;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070036;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070037;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070038;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070039;
  public static final int abc_cab_background_internal_bg = 0x7f07003a;
  public static final int abc_cab_background_top_material = 0x7f07003b;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003c;
  public static final int abc_control_background_material = 0x7f07003d;
  public static final int abc_dialog_material_background = 0x7f07003e;
  public static final int abc_edit_text_material = 0x7f07003f;
  public static final int abc_ic_ab_back_material = 0x7f070040;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070041;
  public static final int abc_ic_clear_material = 0x7f070042;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070043;
  public static final int abc_ic_go_search_api_material = 0x7f070044;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070045;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070046;
  public static final int abc_ic_menu_overflow_material = 0x7f070047;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070048;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070049;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07004a;
  public static final int abc_ic_search_api_material = 0x7f07004b;
  public static final int abc_ic_voice_search_api_material = 0x7f07004c;
  public static final int abc_item_background_holo_dark = 0x7f07004d;
  public static final int abc_item_background_holo_light = 0x7f07004e;
  public static final int abc_list_divider_material = 0x7f07004f;
  public static final int abc_list_divider_mtrl_alpha = 0x7f070050;
  public static final int abc_list_focused_holo = 0x7f070051;
  public static final int abc_list_longpressed_holo = 0x7f070052;
  public static final int abc_list_pressed_holo_dark = 0x7f070053;
  public static final int abc_list_pressed_holo_light = 0x7f070054;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070055;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070056;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070057;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070058;
  public static final int abc_list_selector_holo_dark = 0x7f070059;
  public static final int abc_list_selector_holo_light = 0x7f07005a;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005b;
  public static final int abc_popup_background_mtrl_mult = 0x7f07005c;
  public static final int abc_ratingbar_indicator_material = 0x7f07005d;
  public static final int abc_ratingbar_material = 0x7f07005e;
  public static final int abc_ratingbar_small_material = 0x7f07005f;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070060;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070061;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070062;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070063;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070064;
  public static final int abc_seekbar_thumb_material = 0x7f070065;
  public static final int abc_seekbar_tick_mark_material = 0x7f070066;
  public static final int abc_seekbar_track_material = 0x7f070067;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070068;
  public static final int abc_spinner_textfield_background_material = 0x7f070069;
  public static final int abc_switch_thumb_material = 0x7f07006c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07006d;
  public static final int abc_tab_indicator_material = 0x7f07006e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006f;
  public static final int abc_text_cursor_material = 0x7f070070;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070074;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070075;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070076;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070077;
  public static final int abc_textfield_search_material = 0x7f070078;
  public static final int abc_vector_test = 0x7f070079;
  /**
   * The step from abc_vector_test at 0x7f070079 to 0x7f07007d is another place where neighbouring
   * fields differ by more than one.
   */
  public static final int add_all_dynamic = 0x7f07007d;
  public static final int add_textpage_normal = 0x7f07007f;
  public static final int add_textpage_pressed = 0x7f070080;
  public static final int arrows_left = 0x7f070092;
  public static final int article_list_selector = 0x7f070093;
  public static final int avatar_overlay_image = 0x7f070099;
  public static final int background_tab = 0x7f0700a1;
  public static final int base_discover_old_input = 0x7f0700a4;
  public static final int bg_dialog_edit_text_input = 0x7f0700b5;
  public static final int bg_enter_user_profile = 0x7f0700b7;
  public static final int bg_qr_decode_dialog = 0x7f0700d0;
  public static final int bg_slide_hint = 0x7f0700d4;
  public static final int bg_titlebar = 0x7f0700dc;
  public static final int btn_back = 0x7f0700f2;
  public static final int btn_back_normal = 0x7f0700f3;
  public static final int btn_back_pressed = 0x7f0700f4;
  public static final int btn_common = 0x7f0700fc;
  public static final int btn_common_normal = 0x7f0700fd;
  public static final int btn_common_pressed = 0x7f0700fe;
  public static final int btn_more_title_detail = 0x7f070101;
  public static final int btn_no_data_action = 0x7f070102;
  public static final int circle_solid_mian7 = 0x7f070110;
  public static final int clickable_background = 0x7f070112;
  public static final int close_discover_btn = 0x7f070114;
  public static final int close_discover_normal = 0x7f070115;
  public static final int close_discover_pressed = 0x7f070116;
  public static final int close_popup_textpage = 0x7f070117;
  public static final int default_ptr_flip = 0x7f070151;
  public static final int default_ptr_rotate = 0x7f070152;
  public static final int default_round_head = 0x7f070153;
  public static final int delete_article_loading = 0x7f070155;
  public static final int detail_bg_titlebar = 0x7f07015d;
  public static final int detail_float_round_bg_titlebar = 0x7f07015e;
  public static final int details_slogan = 0x7f070160;
  public static final int dialog_bg = 0x7f070163;
  public static final int dialog_header_bg = 0x7f070165;
  public static final int dialog_transparent = 0x7f070167;
  public static final int digup_video_normal = 0x7f07016e;
  public static final int digup_video_pressed = 0x7f07016f;
  public static final int doneicon_popup_textpage = 0x7f07017b;
  public static final int edit_text_dialog_cursor = 0x7f070185;
  /**
   * This field and the next fourteen have no initializer, which makes them blank finals. The
   * compiler requires each to be assigned exactly once in the static block. A read from another
   * class goes through this class at run time instead of using a copied literal.
   */
  public static final int emoji_panel_amaze;
  public static final int emoji_panel_anger;
  public static final int emoji_panel_dig;
  public static final int emoji_panel_happy;
  public static final int emoji_panel_sad;
  public static final int emoji_select_amaze;
  public static final int emoji_select_anger;
  public static final int emoji_select_dig;
  public static final int emoji_select_happy;
  public static final int emoji_select_sad;
  public static final int emoji_unselect_amaze;
  public static final int emoji_unselect_anger;
  public static final int emoji_unselect_dig;
  public static final int emoji_unselect_happy;
  public static final int emoji_unselect_sad;
  public static final int flipchat_register_cancel = 0x7f07022d;
  public static final int follow_bg = 0x7f07022e;
  public static final int function_icon = 0x7f070251;
  public static final int headportrait_loading = 0x7f070262;
  public static final int ic_toast_post_fail = 0x7f070340;
  public static final int icon = 0x7f070354;
  public static final int image_long_press_cancel_btn_bg = 0x7f070386;
  public static final int indic_bg = 0x7f070388;
  public static final int item_background_material = 0x7f07038c;
  public static final int label_bg = 0x7f070394;
  public static final int large_image_dialog_page_number_bg = 0x7f0703a2;
  public static final int lefterbackicon_titlebar = 0x7f0703a8;
  public static final int lefterbackicon_titlebar_press = 0x7f0703a9;
  public static final int loveicon_textpage = 0x7f0703d3;
  public static final int more_info_dialog = 0x7f070408;
  public static final int more_info_dialog_btn_normal = 0x7f070409;
  public static final int more_info_dialog_btn_pressed = 0x7f07040a;
  public static final int more_info_dialog_btn_selector = 0x7f07040b;
  public static final int more_info_dialog_close = 0x7f07040c;
  public static final int more_info_dialog_location = 0x7f07040d;
  public static final int more_info_dialog_upgrade = 0x7f07040e;
  /**
   * multi_like_0 through multi_like_9 run from 0x7f070419 to 0x7f070422 without gaps. Among these
   * values, multi_like_0 + n equals the field for digit n, for n from 0 to 9. For example,
   * multi_like_0 + 4 is 0x7f07041d, the value of multi_like_4.
   */
  public static final int multi_like_0 = 0x7f070419;
  public static final int multi_like_1 = 0x7f07041a;
  public static final int multi_like_2 = 0x7f07041b;
  public static final int multi_like_3 = 0x7f07041c;
  public static final int multi_like_4 = 0x7f07041d;
  public static final int multi_like_5 = 0x7f07041e;
  public static final int multi_like_6 = 0x7f07041f;
  public static final int multi_like_7 = 0x7f070420;
  public static final int multi_like_8 = 0x7f070421;
  public static final int multi_like_9 = 0x7f070422;
  /**
   * The three lettered entries continue the same run at 0x7f070423 to 0x7f070425, placed after the
   * digits because digits sort before letters.
   */
  public static final int multi_like_guli = 0x7f070423;
  public static final int multi_like_jiayou = 0x7f070424;
  public static final int multi_like_taibangle = 0x7f070425;
  public static final int new_btn_follow_background = 0x7f07042a;
  public static final int new_btn_gray_background = 0x7f07042b;
  public static final int new_btn_left_icon = 0x7f07042c;
  public static final int new_btn_red_background = 0x7f07042d;
  public static final int new_feed_item_dislike_icon = 0x7f07042e;
  public static final int new_icon_dislike = 0x7f07042f;
  public static final int new_icon_dislike_press = 0x7f070430;
  public static final int new_load_more_img = 0x7f070431;
  public static final int new_more_titlebar = 0x7f070432;
  public static final int new_more_titlebar_press = 0x7f070433;
  public static final int no_data_btn_back = 0x7f07043e;
  public static final int not_article_loading = 0x7f070446;
  public static final int not_blacklist_loading = 0x7f070447;
  public static final int not_found_loading = 0x7f070448;
  public static final int not_location_loading = 0x7f070449;
  public static final int not_network_loading = 0x7f07044a;
  /**
   * notification_action_background through notify_panel_notification_icon_bg occupy 0x7f07044c to
   * 0x7f070457 with no gaps: twelve ids in name order.
   */
  public static final int notification_action_background = 0x7f07044c;
  public static final int notification_bg = 0x7f07044d;
  public static final int notification_bg_low = 0x7f07044e;
  public static final int notification_bg_low_normal = 0x7f07044f;
  public static final int notification_bg_low_pressed = 0x7f070450;
  public static final int notification_bg_normal = 0x7f070451;
  public static final int notification_bg_normal_pressed = 0x7f070452;
  public static final int notification_icon_background = 0x7f070453;
  public static final int notification_template_icon_bg = 0x7f070454;
  public static final int notification_template_icon_low_bg = 0x7f070455;
  public static final int notification_tile_bg = 0x7f070456;
  public static final int notify_panel_notification_icon_bg = 0x7f070457;
  public static final int panel_bg = 0x7f07045b;
  public static final int plugin_loading_text = 0x7f070462;
  public static final int plugin_splash = 0x7f070463;
  public static final int popicon_listpage = 0x7f070464;
  public static final int progress_large_holo = 0x7f070471;
  public static final int refresh_loading = 0x7f070488;
  public static final int replace_holder = 0x7f070489;
  public static final int ring_android_toast = 0x7f07048b;
  public static final int ring_android_toast_press = 0x7f07048c;
  public static final int search_discover_normal = 0x7f070492;
  public static final int selector_edit_text_cancel = 0x7f0704a7;
  public static final int selector_edit_text_confirm = 0x7f0704a8;
  public static final int simple_image_holder_listpage = 0x7f0704ba;
  public static final int sliding_back_shadow = 0x7f0704bb;
  public static final int source_icon_default = 0x7f070538;
  public static final int spinner_76_inner_holo = 0x7f07053e;
  public static final int spinner_76_outer_holo = 0x7f07053f;
  public static final int splash_banner = 0x7f070541;
  public static final int splash_banner_top = 0x7f070542;
  public static final int splash_bg = 0x7f070543;
  public static final int splash_logo = 0x7f070544;
  public static final int ss_btn = 0x7f070545;
  public static final int ss_btn_normal = 0x7f070546;
  public static final int ss_btn_pressed = 0x7f070547;
  public static final int ss_btn_radio = 0x7f070548;
  public static final int ss_btn_retry = 0x7f070549;
  public static final int ss_list_divider = 0x7f07054a;
  public static final int ss_list_selector = 0x7f07054b;
  public static final int ss_progressbar = 0x7f07054c;
  public static final int ssxinmian3_selector = 0x7f07054d;
  public static final int ssxinmian7_selector = 0x7f07054e;
  /**
   * Sorting is by character code, not by number. ssxinzi10 (0x7f07054f) and ssxinzi12 (0x7f070550)
   * come before ssxinzi1 (0x7f070551) because '0' and '2' sort before '_', so numeric suffixes do
   * not follow numeric order.
   */
  public static final int ssxinzi10_selector = 0x7f07054f;
  public static final int ssxinzi12_selector = 0x7f070550;
  public static final int ssxinzi1_selector = 0x7f070551;
  public static final int ssxinzi2_selector = 0x7f070552;
  public static final int ssxinzi3_selector = 0x7f070553;
  public static final int ssxinzi6_selector = 0x7f070554;
  public static final int ssxinzi8_selector = 0x7f070555;
  public static final int ssxinzi9_selector = 0x7f070556;
  public static final int status_icon = 0x7f070558;
  public static final int status_icon_l = 0x7f070559;
  public static final int toast_ok = 0x7f070585;
  public static final int tooltip_frame_dark = 0x7f07058b;
  public static final int tooltip_frame_light = 0x7f07058c;
  public static final int transparent = 0x7f07058f;
  public static final int transparent_selector = 0x7f070590;
  public static final int user_avatar_verify_wrapper = 0x7f0705c6;
  /**
   * This is the last and highest value in the class, 0x7f0705d9. Every earlier field, including
   * the blank emoji ones once assigned, holds a smaller id.
   */
  public static final int video_pgc_placeholder = 0x7f0705d9;

  // Assigned at class init so these ids are not inlined as compile-time constants.
  static {
    // The assignments follow the declaration order and continue the ascending sequence. They use
    // 0x7f070217 through 0x7f070225, fifteen consecutive values that fall between
    // edit_text_dialog_cursor at 0x7f070185 and flipchat_register_cancel at 0x7f07022d. Removing
    // any of these lines, or assigning a field twice, is a compile error, because each blank final
    // must be definitely assigned exactly once here.
    emoji_panel_amaze = 0x7f070217;
    emoji_panel_anger = 0x7f070218;
    emoji_panel_dig = 0x7f070219;
    emoji_panel_happy = 0x7f07021a;
    emoji_panel_sad = 0x7f07021b;
    // The three prefixes each cover the same five suffixes in the same order. For a given suffix,
    // the select id is the panel id plus 5 and the unselect id is the panel id plus 10. For
    // example, emoji_panel_dig at 0x7f070219 pairs with emoji_select_dig at 0x7f07021e and
    // emoji_unselect_dig at 0x7f070223.
    emoji_select_amaze = 0x7f07021c;
    emoji_select_anger = 0x7f07021d;
    emoji_select_dig = 0x7f07021e;
    emoji_select_happy = 0x7f07021f;
    emoji_select_sad = 0x7f070220;
    emoji_unselect_amaze = 0x7f070221;
    emoji_unselect_anger = 0x7f070222;
    emoji_unselect_dig = 0x7f070223;
    emoji_unselect_happy = 0x7f070224;
    emoji_unselect_sad = 0x7f070225;
  }

  /**
   * The private constructor blocks instantiation from outside. With no other constructor and the
   * class declared final, no object of this type is created and no subclass can exist.
   */
  private R$drawable() {}
}
