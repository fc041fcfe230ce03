/*
 * Maps drawable resource names to integer IDs as public static final int constants, so code can
 * pass a readable name to any Android API that takes a drawable resource ID instead of writing the
 * hex value itself. Each field is a plain literal of the form 0x7f07xxxx and none is computed from
 * another, so the link between a name and its ID is exactly what that line states. The class keeps
 * no state and has no methods, and its private constructor leaves it usable only as a namespace
 * read as R$drawable.name. Because each field is a compile-time constant, javac copies the value
 * into every class that reads it.
 */
package com.tt.videoapi;


/**
 * Final, with a private constructor and only static members, so the only useful operation is a
 * static read of a field, and nothing can subclass it to add or shadow IDs. Because each field is
 * an int constant expression, it can go straight into a call that expects a resource ID and can
 * also serve as a case label in a switch. Two fields that shared a value in the same switch would
 * fail to compile.
 */
public final class R$drawable {

    /**
     * Android resource IDs use the 0xPPTTEEEE layout. Here 0x7f is the application package byte,
     * 0x07 is the resource type byte shared by every constant in this class, and the low 16 bits
     * are the entry index, 0x002b for this field. The top bit is clear, so each value is a
     * positive int, and ordinary signed int comparison or sorting keeps the same order as the hex.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002b;
    public static final int abc_action_bar_item_background_material = 0x7f07002c;
    public static final int abc_btn_borderless_material = 0x7f07002d;
    public static final int abc_btn_check_material = 0x7f07002e;
    public static final int abc_btn_check_material_anim = 0x7f07002f;
    /**
     * The trailing 000 and 015 belong to the field names and are not offsets. The two IDs,
     * 0x7f070030 and 0x7f070031, differ by one, so no ID in this class can be derived from a
     * numeric suffix in a name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070030;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070031;
    public static final int abc_btn_colored_material = 0x7f070032;
    public static final int abc_btn_default_mtrl_shape = 0x7f070033;
    public static final int abc_btn_radio_material = 0x7f070034;
    public static final int abc_btn_radio_material_anim = 0x7f070035;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070036;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070037;
    /**
     * The suffixes 00001 and 00012 differ by eleven, yet the IDs 0x7f070038 and 0x7f070039 are
     * adjacent. This confirms that the digits in a name carry no arithmetic meaning for the value.
     */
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
    /**
     * From the first field down to this one, the entry index rises by exactly one per line, 0x2b
     * through 0x69, giving 63 fields and 63 indices. That run ends on the next line.
     */
    public static final int abc_spinner_textfield_background_material = 0x7f070069;
    /**
     * The index jumps here from 0x69 to 0x6c, and again below from 0x70 to 0x74. Two fields
     * sitting next to each other therefore says nothing about whether their IDs are adjacent. A
     * neighbouring resource has to be read through its own name, never by adding one to another
     * constant.
     */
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
    public static final int add_all_dynamic = 0x7f07007d;
    public static final int add_textpage_normal = 0x7f07007f;
    public static final int add_textpage_pressed = 0x7f070080;
    public static final int all_arrow_unlike = 0x7f070083;
    public static final int all_arrow_unlike_press = 0x7f070084;
    /**
     * all_arrow_unlike, its _press form and its _selector form have three separate IDs, 0x83 to
     * 0x85. This class records no link between a selector and the drawables its name suggests it
     * switches between, so changing one of these constants leaves the other two untouched.
     */
    public static final int all_arrow_unlike_selector = 0x7f070085;
    public static final int app_norm_page_close = 0x7f07008c;
    public static final int app_norm_page_reward_bg = 0x7f07008d;
    public static final int app_norm_page_reward_divider_bg = 0x7f07008e;
    public static final int arrow_down_popup_textpage = 0x7f07008f;
    public static final int arrow_unlike = 0x7f070090;
    public static final int arrow_up_popup_textpage = 0x7f070091;
    public static final int arrows_left = 0x7f070092;
    public static final int article_list_selector = 0x7f070093;
    public static final int attention_arrow_bg = 0x7f070094;
    public static final int attention_tip_arrow = 0x7f070095;
    public static final int avatar_auditing_overlay_image = 0x7f070097;
    public static final int avatar_change_guide = 0x7f070098;
    public static final int avatar_overlay_image = 0x7f070099;
    public static final int avatar_user_guide_bg = 0x7f07009b;
    public static final int background_tab = 0x7f0700a1;
    public static final int base_discover_old_input = 0x7f0700a4;
    public static final int bg_app_norm_page_tag = 0x7f0700a5;
    public static final int bg_comment_list_write_comment = 0x7f0700a9;
    public static final int bg_confirm_button = 0x7f0700ac;
    public static final int bg_coterie_delete_comfirm = 0x7f0700ad;
    public static final int bg_coterie_delete_dialog = 0x7f0700ae;
    public static final int bg_coterie_delete_tips = 0x7f0700af;
    public static final int bg_coterie_tips = 0x7f0700b0;
    public static final int bg_detail_comment_btn = 0x7f0700b1;
    public static final int bg_detail_comment_btn_v2 = 0x7f0700b2;
    /**
     * The _night variant is its own entry: 0x7f0700b3, against 0x7f0700b2 for the plain v2 name.
     * Nothing in this class chooses between them, so any switch between day and night appearance
     * has to select the field by name at the call site.
     */
    public static final int bg_detail_comment_btn_v2_night = 0x7f0700b3;
    public static final int bg_detail_comment_btn_v3 = 0x7f0700b4;
    public static final int bg_dialog_edit_text_input = 0x7f0700b5;
    public static final int bg_dialog_message_statement = 0x7f0700b6;
    public static final int bg_enter_user_profile = 0x7f0700b7;
    public static final int bg_float_layer_title = 0x7f0700ba;
    public static final int bg_float_layer_title_night = 0x7f0700bb;
    public static final int bg_forward_guide_check = 0x7f0700bf;
    public static final int bg_full_image = 0x7f0700c0;
    /**
     * Dark variants carry two different suffixes in this class: _night, and _darkmode as on this
     * field, bg_new_dislike_write_darkmode and dislike_dialog_darkmode_bg. A search for dark
     * variants by one suffix alone will miss the others.
     */
    public static final int bg_new_dislike_report_dailog_darkmode = 0x7f0700c7;
    public static final int bg_new_dislike_report_dialog = 0x7f0700c8;
    public static final int bg_new_dislike_write = 0x7f0700c9;
    public static final int bg_new_dislike_write_darkmode = 0x7f0700ca;
    public static final int bg_no_data_view_night = 0x7f0700cb;
    public static final int bg_qr_decode_dialog = 0x7f0700d0;
    public static final int bg_reply_super_content = 0x7f0700d1;
    public static final int bg_select_pic = 0x7f0700d2;
    public static final int bg_slide_hint = 0x7f0700d4;
    public static final int bg_slide_toast = 0x7f0700d5;
    public static final int bg_titlebar = 0x7f0700dc;
    public static final int bg_ugc_top_two_line_dislike = 0x7f0700dd;
    public static final int bg_ugc_top_two_line_dot = 0x7f0700de;
    /**
     * blank_star, full_star and half_star sit at 0x0e1, 0x24e and 0x261. Names are ordered by
     * spelling, so related drawables can be hundreds of entries apart. Their IDs must be read from
     * the fields rather than inferred from one another.
     */
    public static final int blank_star = 0x7f0700e1;
    public static final int blue_edittext_cursor_drawable = 0x7f0700e2;
    public static final int btn_back = 0x7f0700f2;
    public static final int btn_back_normal = 0x7f0700f3;
    public static final int btn_back_pressed = 0x7f0700f4;
    public static final int btn_checkbox_checked_mtrl = 0x7f0700f5;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700f6;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700f7;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700f8;
    public static final int btn_common = 0x7f0700fc;
    public static final int btn_common_normal = 0x7f0700fd;
    public static final int btn_common_pressed = 0x7f0700fe;
    public static final int btn_more_title_detail = 0x7f070101;
    public static final int btn_no_data_action = 0x7f070102;
    public static final int btn_radio_off_mtrl = 0x7f070103;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070104;
    public static final int btn_radio_on_mtrl = 0x7f070105;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070106;
    public static final int btn_red_template = 0x7f070107;
    public static final int btn_red_template_press = 0x7f070108;
    public static final int circle_loading_progressbar = 0x7f07010f;
    public static final int circle_solid_mian7 = 0x7f070110;
    public static final int clickable_background = 0x7f070112;
    public static final int clickable_background_night = 0x7f070113;
    public static final int close_discover_btn = 0x7f070114;
    public static final int close_discover_normal = 0x7f070115;
    public static final int close_discover_pressed = 0x7f070116;
    public static final int close_popup_textpage = 0x7f070117;
    public static final int close_thumb_image = 0x7f070119;
    public static final int comment_close_popup_textpage = 0x7f07011a;
    public static final int comment_dialog_cursor = 0x7f07011b;
    public static final int comment_feed = 0x7f07011c;
    public static final int comment_feed_ugc = 0x7f07011d;
    public static final int comment_feed_ugc_selector = 0x7f07011e;
    /**
     * new_style appears as a suffix here but elsewhere as a prefix or infix, as in
     * new_style_ic_cancel and ic_new_style_comment_svg. Variants of one style therefore do not sit
     * together, and each has to be found and changed by its own name.
     */
    public static final int comment_feed_ugc_selector_new_style = 0x7f07011f;
    public static final int comment_footer_more_arrow = 0x7f070120;
    public static final int comment_forward = 0x7f070121;
    public static final int comment_ic_arrow_svg = 0x7f070122;
    public static final int comment_ic_arrow_svg_night = 0x7f070123;
    public static final int comment_ic_close_svg = 0x7f070124;
    public static final int comment_ic_close_svg_night = 0x7f070125;
    public static final int comment_ic_emoji_svg_night = 0x7f070126;
    public static final int comment_ic_select_ok_svg = 0x7f070127;
    public static final int comment_ic_select_svg = 0x7f070128;
    public static final int comment_item_digg_normal_svg = 0x7f070129;
    public static final int comment_item_digg_normal_svg_night = 0x7f07012a;
    public static final int comment_item_digg_press_svg = 0x7f07012b;
    public static final int comment_like = 0x7f07012c;
    public static final int comment_like_press = 0x7f07012d;
    public static final int comment_publish_in = 0x7f07012e;
    public static final int comment_publish_out = 0x7f07012f;
    public static final int comment_reply_count_bg = 0x7f070130;
    public static final int comment_reply_count_bg_night = 0x7f070131;
    public static final int comment_ssxinzi3_selector = 0x7f070132;
    public static final int comment_stick = 0x7f070133;
    public static final int comment_sub_comment_bg = 0x7f070134;
    public static final int comment_tabbar_icon_at = 0x7f070135;
    public static final int comment_tabbar_icon_emoji = 0x7f070136;
    public static final int comment_tabbar_icon_emoji_keyboard = 0x7f070137;
    public static final int comment_tabbar_icon_gif = 0x7f070138;
    public static final int comment_tabbar_icon_picture = 0x7f070139;
    public static final int comment_tabbar_icon_topic = 0x7f07013a;
    public static final int comment_tool_bar_bg = 0x7f07013b;
    public static final int comment_tool_bar_bg_night = 0x7f07013c;
    public static final int coterie_close_svg = 0x7f070140;
    public static final int coterie_permanent_remove_checkbox_checked = 0x7f070141;
    public static final int coterie_permanent_remove_checkbox_normal = 0x7f070142;
    public static final int coterie_permanent_remove_user_check_box = 0x7f070143;
    public static final int coterie_reason_check = 0x7f070144;
    public static final int coterie_reason_check_selected = 0x7f070145;
    public static final int coterie_tips_close = 0x7f070146;
    /**
     * A field name is the only handle callers have. Renaming a field such as dailog_close breaks
     * every source reference at compile time. Already-compiled classes keep the inlined value
     * 0x7f07014d and are unaffected until they are rebuilt against the new name.
     */
    public static final int dailog_close = 0x7f07014d;
    public static final int default_feed_share_icon = 0x7f07014f;
    public static final int default_ptr_flip = 0x7f070151;
    public static final int default_ptr_rotate = 0x7f070152;
    public static final int default_round_head = 0x7f070153;
    public static final int delete_article_loading = 0x7f070155;
    public static final int detail_bg_titlebar = 0x7f07015d;
    public static final int detail_float_round_bg_titlebar = 0x7f07015e;
    public static final int details_slogan = 0x7f070160;
    public static final int details_slogan_dark = 0x7f070161;
    public static final int details_slogan_low = 0x7f070162;
    public static final int dialog_bg = 0x7f070163;
    public static final int dialog_bottom_bg = 0x7f070164;
    public static final int dialog_header_bg = 0x7f070165;
    public static final int dialog_top_bg = 0x7f070166;
    public static final int dialog_transparent = 0x7f070167;
    public static final int digg_bury_bg = 0x7f070168;
    public static final int digg_bury_pressed_bg = 0x7f070169;
    public static final int digg_feed_ugc_selector = 0x7f07016a;
    public static final int digup_tabbar_normal_svg = 0x7f07016b;
    public static final int digup_tabbar_normal_svg_night = 0x7f07016c;
    public static final int digup_tabbar_press_svg = 0x7f07016d;
    public static final int digup_video_normal = 0x7f07016e;
    public static final int digup_video_pressed = 0x7f07016f;
    public static final int dislike_content_icon = 0x7f070172;
    public static final int dislike_dialog_bg = 0x7f070173;
    public static final int dislike_dialog_darkmode_bg = 0x7f070174;
    public static final int dislike_item_selector = 0x7f070175;
    public static final int dislike_item_selector_detail = 0x7f070176;
    public static final int dislike_item_selector_new = 0x7f070177;
    public static final int dislike_item_text_red_bg = 0x7f070178;
    public static final int dislike_title_btn_background_selector = 0x7f070179;
    public static final int dislike_title_btn_background_selector_new = 0x7f07017a;
    public static final int doneicon_popup_textpage = 0x7f07017b;
    public static final int dot_bg = 0x7f07017d;
    public static final int dot_bg_new_style = 0x7f07017e;
    public static final int edit_text_confirm_bg = 0x7f070184;
    public static final int edit_text_dialog_cursor = 0x7f070185;
    /**
     * The emoji_N fields are ordered as strings, not numbers, and their IDs follow that order:
     * emoji_1 is 0x7f0701a2, emoji_10 is 0x7f0701a3 and emoji_100 is 0x7f0701a4. emoji_1 comes
     * first because it is a prefix of the others. An ID for emoji number n therefore cannot be
     * computed as emoji_1 plus n minus one.
     */
    public static final int emoji_1 = 0x7f0701a2;
    public static final int emoji_10 = 0x7f0701a3;
    public static final int emoji_100 = 0x7f0701a4;
    public static final int emoji_101 = 0x7f0701a5;
    public static final int emoji_102 = 0x7f0701a6;
    public static final int emoji_103 = 0x7f0701a7;
    public static final int emoji_104 = 0x7f0701a8;
    public static final int emoji_105 = 0x7f0701a9;
    public static final int emoji_106 = 0x7f0701aa;
    public static final int emoji_107 = 0x7f0701ab;
    public static final int emoji_108 = 0x7f0701ac;
    public static final int emoji_109 = 0x7f0701ad;
    public static final int emoji_11 = 0x7f0701ae;
    public static final int emoji_110 = 0x7f0701af;
    public static final int emoji_111 = 0x7f0701b0;
    public static final int emoji_112 = 0x7f0701b1;
    public static final int emoji_113 = 0x7f0701b2;
    public static final int emoji_114 = 0x7f0701b3;
    public static final int emoji_12 = 0x7f0701b4;
    public static final int emoji_13 = 0x7f0701b5;
    public static final int emoji_14 = 0x7f0701b6;
    public static final int emoji_15 = 0x7f0701b7;
    public static final int emoji_16 = 0x7f0701b8;
    public static final int emoji_17 = 0x7f0701b9;
    public static final int emoji_18 = 0x7f0701ba;
    public static final int emoji_19 = 0x7f0701bb;
    /**
     * A worked case of the string ordering. emoji_2 lands at 0x7f0701bc, which is 26 entries after
     * emoji_1 (0x1bc minus 0x1a2 is 0x1a). The 25 names emoji_10 through emoji_19 and emoji_100
     * through emoji_114 all sort between the two.
     */
    public static final int emoji_2 = 0x7f0701bc;
    public static final int emoji_20 = 0x7f0701bd;
    public static final int emoji_21 = 0x7f0701be;
    public static final int emoji_22 = 0x7f0701bf;
    public static final int emoji_23 = 0x7f0701c0;
    public static final int emoji_24 = 0x7f0701c1;
    public static final int emoji_25 = 0x7f0701c2;
    public static final int emoji_26 = 0x7f0701c3;
    public static final int emoji_27 = 0x7f0701c4;
    public static final int emoji_28 = 0x7f0701c5;
    public static final int emoji_29 = 0x7f0701c6;
    public static final int emoji_3 = 0x7f0701c7;
    public static final int emoji_30 = 0x7f0701c8;
    public static final int emoji_31 = 0x7f0701c9;
    public static final int emoji_32 = 0x7f0701ca;
    public static final int emoji_33 = 0x7f0701cb;
    public static final int emoji_34 = 0x7f0701cc;
    public static final int emoji_35 = 0x7f0701cd;
    public static final int emoji_36 = 0x7f0701ce;
    public static final int emoji_37 = 0x7f0701cf;
    public static final int emoji_38 = 0x7f0701d0;
    public static final int emoji_39 = 0x7f0701d1;
    public static final int emoji_4 = 0x7f0701d2;
    public static final int emoji_40 = 0x7f0701d3;
    public static final int emoji_41 = 0x7f0701d4;
    public static final int emoji_42 = 0x7f0701d5;
    public static final int emoji_43 = 0x7f0701d6;
    public static final int emoji_44 = 0x7f0701d7;
    public static final int emoji_45 = 0x7f0701d8;
    public static final int emoji_46 = 0x7f0701d9;
    public static final int emoji_47 = 0x7f0701da;
    public static final int emoji_48 = 0x7f0701db;
    public static final int emoji_49 = 0x7f0701dc;
    public static final int emoji_5 = 0x7f0701dd;
    public static final int emoji_50 = 0x7f0701de;
    public static final int emoji_51 = 0x7f0701df;
    public static final int emoji_52 = 0x7f0701e0;
    public static final int emoji_53 = 0x7f0701e1;
    public static final int emoji_54 = 0x7f0701e2;
    public static final int emoji_55 = 0x7f0701e3;
    public static final int emoji_56 = 0x7f0701e4;
    public static final int emoji_57 = 0x7f0701e5;
    public static final int emoji_58 = 0x7f0701e6;
    public static final int emoji_59 = 0x7f0701e7;
    public static final int emoji_6 = 0x7f0701e8;
    public static final int emoji_60 = 0x7f0701e9;
    public static final int emoji_61 = 0x7f0701ea;
    public static final int emoji_62 = 0x7f0701eb;
    public static final int emoji_63 = 0x7f0701ec;
    public static final int emoji_64 = 0x7f0701ed;
    public static final int emoji_65 = 0x7f0701ee;
    public static final int emoji_66 = 0x7f0701ef;
    public static final int emoji_67 = 0x7f0701f0;
    public static final int emoji_68 = 0x7f0701f1;
    public static final int emoji_69 = 0x7f0701f2;
    public static final int emoji_7 = 0x7f0701f3;
    public static final int emoji_70 = 0x7f0701f4;
    public static final int emoji_71 = 0x7f0701f5;
    public static final int emoji_72 = 0x7f0701f6;
    public static final int emoji_73 = 0x7f0701f7;
    public static final int emoji_74 = 0x7f0701f8;
    public static final int emoji_75 = 0x7f0701f9;
    public static final int emoji_76 = 0x7f0701fa;
    public static final int emoji_77 = 0x7f0701fb;
    public static final int emoji_78 = 0x7f0701fc;
    public static final int emoji_79 = 0x7f0701fd;
    public static final int emoji_8 = 0x7f0701fe;
    public static final int emoji_80 = 0x7f0701ff;
    public static final int emoji_81 = 0x7f070200;
    public static final int emoji_82 = 0x7f070201;
    public static final int emoji_83 = 0x7f070202;
    public static final int emoji_84 = 0x7f070203;
    public static final int emoji_85 = 0x7f070204;
    public static final int emoji_86 = 0x7f070205;
    public static final int emoji_87 = 0x7f070206;
    public static final int emoji_88 = 0x7f070207;
    public static final int emoji_89 = 0x7f070208;
    public static final int emoji_9 = 0x7f070209;
    public static final int emoji_90 = 0x7f07020a;
    public static final int emoji_91 = 0x7f07020b;
    public static final int emoji_92 = 0x7f07020c;
    public static final int emoji_93 = 0x7f07020d;
    public static final int emoji_94 = 0x7f07020e;
    public static final int emoji_95 = 0x7f07020f;
    public static final int emoji_96 = 0x7f070210;
    public static final int emoji_97 = 0x7f070211;
    public static final int emoji_98 = 0x7f070212;
    /**
     * emoji_99 at 0x7f070213 ends the numbered run. The span from emoji_1 at 0x1a2 to here holds
     * 114 consecutive IDs with no gap, one for each numbered name from 1 to 114. The next index,
     * 0x214, belongs to emoji_delete rather than to any numbered emoji.
     */
    public static final int emoji_99 = 0x7f070213;
    /**
     * emoji_delete, emoji_delete_bg and emoji_delete_svg are three distinct IDs, 0x214 to 0x216.
     * Code that shows a delete key must name whichever of the three it wants, since no field here
     * aliases another.
     */
    public static final int emoji_delete = 0x7f070214;
    public static final int emoji_delete_bg = 0x7f070215;
    public static final int emoji_delete_svg = 0x7f070216;
    public static final int error_message_icon = 0x7f070228;
    public static final int feed_pull_up = 0x7f07022a;
    public static final int feed_share = 0x7f07022b;
    public static final int flipchat_register_cancel = 0x7f07022d;
    public static final int follow_bg = 0x7f07022e;
    public static final int follow_btn_drawable_progress = 0x7f07022f;
    public static final int follow_btn_drawable_progress_forum_white = 0x7f070230;
    public static final int follow_btn_gray_progress = 0x7f070231;
    public static final int follow_btn_red_progress = 0x7f070232;
    public static final int follow_btn_white_progress = 0x7f070233;
    public static final int follow_button_blue_style_bg = 0x7f070234;
    public static final int follow_button_blue_style_bg_day = 0x7f070235;
    public static final int follow_button_blue_style_bg_topic = 0x7f070236;
    public static final int follow_button_blue_style_bg_topic_2 = 0x7f070237;
    public static final int follow_button_blue_style_bg_topic_2_day = 0x7f070238;
    public static final int follow_button_blue_style_bg_topic_day = 0x7f070239;
    public static final int follow_button_comment_night_style_bg = 0x7f07023a;
    public static final int follow_button_feed_simple_bg = 0x7f07023b;
    public static final int follow_button_pic_style_bg = 0x7f07023c;
    public static final int follow_button_pic_style_bg_day = 0x7f07023d;
    public static final int follow_button_red_style_bg = 0x7f07023e;
    public static final int follow_button_red_style_bg_day = 0x7f07023f;
    public static final int follow_button_red_style_bg_topic = 0x7f070240;
    public static final int follow_button_red_style_bg_topic_2 = 0x7f070241;
    public static final int follow_button_red_style_bg_topic_2_day = 0x7f070242;
    public static final int follow_button_red_style_bg_topic_day = 0x7f070243;
    public static final int follow_button_red_style_bg_topic_white_bottom = 0x7f070244;
    public static final int follow_button_red_style_bg_topic_white_bottom_2 = 0x7f070245;
    public static final int follow_button_topic_transparent_bg = 0x7f070246;
    public static final int follow_button_topic_transparent_white_border_bg = 0x7f070247;
    public static final int follow_guide_zero_bottom_btn = 0x7f070248;
    public static final int footer_loading_progressbar = 0x7f070249;
    public static final int forward_guide_delete = 0x7f07024a;
    public static final int forward_guide_tips = 0x7f07024b;
    /**
     * full_star at 0x24e and half_star at 0x261 are 19 entries apart, and blank_star is far
     * earlier at 0x0e1. Code that picks a star by rating has to map each case to a named field,
     * because no offset links the three.
     */
    public static final int full_star = 0x7f07024e;
    public static final int function_icon = 0x7f070251;
    public static final int half_star = 0x7f070261;
    public static final int headportrait_loading = 0x7f070262;
    public static final int home_page_search_bar_bg = 0x7f070263;
    public static final int home_page_top_bar_bg = 0x7f070264;
    public static final int ic_action_comment_svg = 0x7f070268;
    public static final int ic_action_repost_svg = 0x7f07026a;
    public static final int ic_action_repost_svg_night = 0x7f07026b;
    public static final int ic_ask_arrow_right_svg = 0x7f070275;
    public static final int ic_ask_arrow_right_svg_night = 0x7f070276;
    public static final int ic_avatar_fail = 0x7f070277;
    public static final int ic_cancel = 0x7f07027d;
    public static final int ic_comment_emoji = 0x7f070285;
    public static final int ic_community_blue = 0x7f07028d;
    public static final int ic_default_emoji_tab = 0x7f070290;
    public static final int ic_detail_dislike_normal = 0x7f070296;
    public static final int ic_detail_dislike_selected = 0x7f070297;
    public static final int ic_detail_like_normal = 0x7f070298;
    public static final int ic_dislike_unfollow = 0x7f070299;
    public static final int ic_emoji_svg = 0x7f07029e;
    public static final int ic_full_image_failed = 0x7f0702ad;
    public static final int ic_icon_dislike_reduce_simallariy = 0x7f0702b6;
    public static final int ic_icon_picture_link_black = 0x7f0702b7;
    public static final int ic_icon_picture_link_blue = 0x7f0702b8;
    public static final int ic_icon_picture_link_blue_night = 0x7f0702b9;
    public static final int ic_icon_svg_dislike_magic_operation = 0x7f0702ba;
    public static final int ic_icon_svg_new_ad_dislike_why_show = 0x7f0702bb;
    public static final int ic_icon_svg_new_dislike_ask_arrow_left = 0x7f0702bc;
    public static final int ic_icon_svg_new_dislike_ask_arrow_right = 0x7f0702bd;
    public static final int ic_icon_svg_new_dislike_close = 0x7f0702be;
    public static final int ic_icon_svg_new_dislike_dislike = 0x7f0702bf;
    public static final int ic_icon_svg_new_dislike_new_write = 0x7f0702c0;
    public static final int ic_icon_svg_new_dislike_no_see = 0x7f0702c1;
    public static final int ic_icon_svg_new_dislike_report = 0x7f0702c2;
    public static final int ic_icon_svg_new_dislike_shield = 0x7f0702c3;
    public static final int ic_icon_video_link_black = 0x7f0702c4;
    public static final int ic_icon_video_link_blue = 0x7f0702c5;
    public static final int ic_icon_video_link_blue_night = 0x7f0702c6;
    public static final int ic_like_icon = 0x7f0702df;
    public static final int ic_link_black = 0x7f0702e1;
    public static final int ic_link_blue = 0x7f0702e2;
    public static final int ic_link_blue_night = 0x7f0702e3;
    public static final int ic_link_white = 0x7f0702e7;
    public static final int ic_miniapp_blue = 0x7f0702f5;
    public static final int ic_new_style_bury = 0x7f0702fa;
    public static final int ic_new_style_bury_pressed = 0x7f0702fb;
    public static final int ic_new_style_comment_svg = 0x7f0702fc;
    public static final int ic_new_style_comment_svg_alpha = 0x7f0702fd;
    public static final int ic_new_style_like_pressed_svg = 0x7f0702fe;
    public static final int ic_new_style_like_svg = 0x7f0702ff;
    public static final int ic_new_style_share_feed_svg = 0x7f070300;
    public static final int ic_new_style_share_feed_svg_alpha = 0x7f070301;
    public static final int ic_new_write_svg_night = 0x7f070302;
    public static final int ic_next_item = 0x7f070304;
    public static final int ic_phone_blue = 0x7f070307;
    public static final int ic_phone_white = 0x7f070308;
    public static final int ic_publish_tip_down_icon = 0x7f070317;
    public static final int ic_publish_tip_up_icon = 0x7f070318;
    public static final int ic_share_new_svg = 0x7f07032c;
    public static final int ic_share_new_svg_alpha = 0x7f07032d;
    public static final int ic_toast_post_fail = 0x7f070340;
    public static final int ic_tri_dislike = 0x7f070343;
    public static final int ic_u11_bottom_info_local_svg = 0x7f070345;
    public static final int ic_u12_new_share = 0x7f070346;
    public static final int icon = 0x7f070354;
    public static final int icon_comment_digg = 0x7f07035a;
    public static final int icon_comment_digg_new_style = 0x7f07035b;
    public static final int icon_comment_digg_night = 0x7f07035c;
    public static final int icon_comment_digg_press = 0x7f07035d;
    public static final int icon_comment_digg_press_new_style = 0x7f07035e;
    public static final int icon_comment_dislike = 0x7f07035f;
    public static final int icon_comment_dislike_new_style = 0x7f070360;
    public static final int icon_comment_more = 0x7f070361;
    public static final int icon_comment_more_new_style = 0x7f070362;
    public static final int icon_comment_reply_arrow = 0x7f070363;
    public static final int icon_comment_repost_new_style = 0x7f070364;
    public static final int icon_comment_write = 0x7f070365;
    public static final int icon_digg_forward_more = 0x7f070367;
    public static final int icon_dislike = 0x7f070368;
    public static final int icon_gif_new = 0x7f07036c;
    public static final int icon_gif_new_normal = 0x7f07036d;
    public static final int icon_gif_new_pressed = 0x7f07036e;
    public static final int icon_picture_link_blue = 0x7f070378;
    public static final int icon_place = 0x7f070379;
    public static final int icon_top_info_bury = 0x7f070383;
    public static final int icon_top_info_digg = 0x7f070384;
    public static final int image_long_press_cancel_btn_bg = 0x7f070386;
    public static final int intermediate_page_search_bar_bg = 0x7f07038a;
    public static final int item_background_material = 0x7f07038c;
    public static final int item_profile_more = 0x7f07038d;
    public static final int item_setting_bottom = 0x7f07038e;
    public static final int label_bg = 0x7f070394;
    public static final int large_image_dialog_page_number_bg = 0x7f0703a2;
    public static final int lefterbackicon_titlebar = 0x7f0703a8;
    /**
     * This pair uses the _press suffix, while others such as btn_back_pressed and
     * btn_common_pressed use _pressed. Code that pairs a normal drawable with its pressed one by
     * name has to allow for both spellings.
     */
    public static final int lefterbackicon_titlebar_press = 0x7f0703a9;
    public static final int light_ui_dislike = 0x7f0703c6;
    public static final int like_feed = 0x7f0703c8;
    public static final int like_old_feed_press = 0x7f0703c9;
    public static final int live_bottom_bg = 0x7f0703ca;
    public static final int live_title_bg = 0x7f0703cb;
    public static final int load_no_network = 0x7f0703cc;
    public static final int loading_custom_btn_background = 0x7f0703cd;
    public static final int loading_retry_btn_background = 0x7f0703d0;
    public static final int loveicon_textpage = 0x7f0703d3;
    public static final int more_info_dialog = 0x7f070408;
    public static final int more_info_dialog_btn_normal = 0x7f070409;
    public static final int more_info_dialog_btn_pressed = 0x7f07040a;
    public static final int more_info_dialog_btn_selector = 0x7f07040b;
    public static final int more_info_dialog_close = 0x7f07040c;
    public static final int more_info_dialog_location = 0x7f07040d;
    public static final int more_info_dialog_upgrade = 0x7f07040e;
    public static final int multi_image_mark_bg = 0x7f070418;
    /**
     * multi_like_0 to multi_like_9 hold ten consecutive IDs, 0x7f070419 to 0x7f070422. For a digit
     * d from 0 to 9, multi_like_0 plus d equals the value of multi_like_d. For example, 0x419 plus
     * 7 gives 0x420, the value of multi_like_7.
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
     * Named entries follow multi_like_9 directly, so that digit arithmetic holds only up to 9.
     * multi_like_0 plus 10 gives 0x7f070423, the value of multi_like_guli. multi_like_jiayou and
     * multi_like_taibangle follow at 0x424 and 0x425.
     */
    public static final int multi_like_guli = 0x7f070423;
    public static final int multi_like_jiayou = 0x7f070424;
    public static final int multi_like_taibangle = 0x7f070425;
    public static final int multi_switch_indicator_round_bg = 0x7f070426;
    public static final int multi_switch_round_bg = 0x7f070427;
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
    public static final int new_notify_view_background = 0x7f070434;
    public static final int new_notify_view_background_no_network = 0x7f070435;
    public static final int new_style_follow_btn_gray_progress = 0x7f070437;
    public static final int new_style_ic_cancel = 0x7f070438;
    public static final int no_data_btn_back = 0x7f07043e;
    public static final int no_net_warning_icon = 0x7f070443;
    public static final int norm_page_default_icon = 0x7f070445;
    public static final int not_article_loading = 0x7f070446;
    public static final int not_blacklist_loading = 0x7f070447;
    public static final int not_found_loading = 0x7f070448;
    public static final int not_location_loading = 0x7f070449;
    public static final int not_network_loading = 0x7f07044a;
    /**
     * The notification_ fields form one unbroken run from 0x44c to 0x456, and
     * notify_panel_notification_icon_bg follows at 0x457 only because of its spelling. Here _low
     * and _normal are parts of separate names, such as notification_bg_low_normal and
     * notification_bg_normal, and each is its own drawable.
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
    public static final int only_dislike_icon = 0x7f07045a;
    public static final int picture_group_icon = 0x7f07045e;
    public static final int plugin_loading_text = 0x7f070462;
    public static final int plugin_splash = 0x7f070463;
    public static final int popicon_listpage = 0x7f070464;
    public static final int post_bind_phone_loading_bg = 0x7f070466;
    public static final int profile_follow_button_red_style_bg = 0x7f07046c;
    public static final int profile_guide_loading = 0x7f07046d;
    public static final int profile_item_more = 0x7f07046f;
    public static final int progress_large_holo = 0x7f070471;
    public static final int publisher_entrance_shadow_bg = 0x7f070473;
    public static final int publisher_entrance_tiwen_icon = 0x7f070474;
    public static final int read_count_pop_icon = 0x7f070478;
    public static final int recommend_follow_btn = 0x7f07047b;
    public static final int recommend_see_more_icon = 0x7f07047c;
    public static final int recommend_user_bg = 0x7f07047d;
    public static final int recommend_user_card_bg = 0x7f07047e;
    public static final int recommend_user_triangle = 0x7f07047f;
    public static final int red_action_btn = 0x7f070484;
    public static final int refresh = 0x7f070487;
    public static final int refresh_loading = 0x7f070488;
    public static final int replace_holder = 0x7f070489;
    public static final int report_wrong_word_dialog_edittext_bg = 0x7f07048a;
    public static final int ring_android_toast = 0x7f07048b;
    public static final int ring_android_toast_press = 0x7f07048c;
    public static final int search_bar_icon = 0x7f070491;
    public static final int search_discover_normal = 0x7f070492;
    public static final int selector_edit_text_cancel = 0x7f0704a7;
    public static final int selector_edit_text_confirm = 0x7f0704a8;
    public static final int share_feed = 0x7f0704b4;
    public static final int share_feed_selector = 0x7f0704b5;
    public static final int share_feed_selector_new_style = 0x7f0704b6;
    public static final int share_out_feed_selector = 0x7f0704b7;
    public static final int simple_image_holder_listpage = 0x7f0704ba;
    public static final int sliding_back_shadow = 0x7f0704bb;
    public static final int smallvideo_music_layout_bg = 0x7f07050e;
    public static final int smallvideo_retry_bg = 0x7f07051d;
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
    public static final int ss_progressbar = 0x7f07054c;
    public static final int ssxinmian3_selector = 0x7f07054d;
    public static final int ssxinmian7_selector = 0x7f07054e;
    /**
     * String ordering decides these IDs too. ssxinzi10_selector at 0x7f07054f and
     * ssxinzi12_selector at 0x550 come before ssxinzi1_selector at 0x551, because after the shared
     * text ssxinzi1 the character 0 sorts before the underscore.
     */
    public static final int ssxinzi10_selector = 0x7f07054f;
    public static final int ssxinzi12_selector = 0x7f070550;
    public static final int ssxinzi1_selector = 0x7f070551;
    public static final int ssxinzi2_selector = 0x7f070552;
    /**
     * comment_ssxinzi3_selector at 0x7f070132 is a separate entry from ssxinzi3_selector here at
     * 0x553. Sharing part of a name gives no shared value, so swapping one field for the other
     * changes which drawable is loaded.
     */
    public static final int ssxinzi3_selector = 0x7f070553;
    public static final int ssxinzi6_selector = 0x7f070554;
    public static final int ssxinzi8_selector = 0x7f070555;
    public static final int ssxinzi9_selector = 0x7f070556;
    public static final int status_icon = 0x7f070558;
    public static final int status_icon_l = 0x7f070559;
    public static final int supreme_video_bottom_bg = 0x7f070569;
    public static final int supreme_video_top_bg = 0x7f07056b;
    public static final int svg_tiktok_avatar_top = 0x7f07056c;
    public static final int text_selector_first_item_bg = 0x7f070573;
    public static final int text_selector_last_item_bg = 0x7f070574;
    public static final int text_selector_mid_item_bg = 0x7f070575;
    public static final int text_selector_one_item_bg = 0x7f070576;
    public static final int toast_ok = 0x7f070585;
    public static final int tooltip_frame_dark = 0x7f07058b;
    public static final int tooltip_frame_light = 0x7f07058c;
    public static final int transparent = 0x7f07058f;
    public static final int transparent_selector = 0x7f070590;
    /**
     * The tt_appdownloader_ entries run from 0x591 to 0x597 with no gap. The three
     * download_progress_bar_horizontal variants (plain, _new and _night) are separate IDs, and
     * choosing among them is left to the code that reads them.
     */
    public static final int tt_appdownloader_action_bg = 0x7f070591;
    public static final int tt_appdownloader_action_new_bg = 0x7f070592;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f070593;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f070594;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f070595;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070596;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f070597;
    /**
     * ugc_utility_bg_slide_hint and its _test form are separate from bg_slide_hint at 0x0d4. A
     * change meant for one slide hint drawable has to be made to the field the caller actually
     * reads.
     */
    public static final int ugc_utility_bg_slide_hint = 0x7f0705ba;
    public static final int ugc_utility_bg_slide_hint_test = 0x7f0705bb;
    public static final int ugcbase_dialog_layout_background = 0x7f0705bc;
    public static final int ugcpublish_tip_close = 0x7f0705bd;
    public static final int ugcpublish_tip_gb = 0x7f0705be;
    public static final int uniform_avatar_bg = 0x7f0705bf;
    public static final int user_avatar_bg_night = 0x7f0705c5;
    public static final int user_avatar_verify_wrapper = 0x7f0705c6;
    public static final int utility_toast_fail = 0x7f0705c9;
    public static final int utility_toast_loading = 0x7f0705ca;
    public static final int utility_toast_success = 0x7f0705cb;
    public static final int utility_toast_warning = 0x7f0705cc;
    /**
     * v_blue_54, v_golden_54 and v_normal_54 take 0x5cd to 0x5cf in name order. The shared _54 is
     * only part of each name, and nothing in this class uses it as a value.
     */
    public static final int v_blue_54 = 0x7f0705cd;
    public static final int v_golden_54 = 0x7f0705ce;
    public static final int v_normal_54 = 0x7f0705cf;

    /**
     * The index jumps from 0x5cf to 0x5d5 across the blank line above. Blank lines and the order
     * of fields have no effect on any value; only each literal decides the ID a name stands for.
     */
    public static final int video_dislike_content_icon = 0x7f0705d5;
    public static final int video_dislike_icon = 0x7f0705d6;
    public static final int video_only_dislike_icon = 0x7f0705d8;
    public static final int video_pgc_placeholder = 0x7f0705d9;
    public static final int videoicon_loadingpicture_dynamic = 0x7f0705df;
    public static final int white_shadow_bottom = 0x7f0705e5;
    /**
     * white_shadow_top closes the list at 0x7f0705e6, the largest value here. Values rise strictly
     * from line to line starting at 0x7f07002b, so no two fields share an ID, and looking up a
     * name from an ID here has a single answer.
     */
    public static final int white_shadow_top = 0x7f0705e6;

    /**
     * Private and empty, so code outside the class cannot create an instance. Since every member
     * is static, an instance would carry no data anyway.
     */
    private R$drawable() {}
}
