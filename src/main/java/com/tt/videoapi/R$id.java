/*
 * Holds a fixed table of named int constants in a final class that can never be instantiated or
 * extended, so callers only read its static fields by name. No method runs and no state changes.
 * Each field is a compile-time constant, so the compiler copies its value into every class that
 * uses it rather than reading this class at run time. From the first field to the last the values
 * strictly rise, in step with the character-code order of the names, so no two fields here share a
 * value. The rise is full of gaps, so no value can be worked out from a field's position and each
 * must be read from its field.
 */
package com.tt.videoapi;

/**
 * Being final keeps subclasses out, so every constant is reached only as a static member of this
 * class. Together with the private constructor below, this means there is never an instance: code
 * reads a field straight through the class name, with no object involved.
 */
public final class R$id {
    /**
     * Private and empty, so no code outside the class can create an instance. Nothing inside calls
     * it either, which leaves the class as a plain holder of the static fields below.
     */
    private R$id() {
    }

    /**
     * First and smallest value in the table. Uppercase letters sort before the underscore and
     * before lowercase letters, which is why this name, then U11_top_two_right_menu, then
     * _bridge_view_tag_ lead the list. The compiler inlines constant fields, so changing a value
     * here does not reach classes compiled earlier; every class that uses these fields has to be
     * recompiled together with this one.
     */
    public static final int TagNightModeAttributeSet = 2131230745;
    /**
     * Differs from the lowercase u11_ fields further down only in the case of its first letter.
     * Java names are case-sensitive, so they are distinct fields with distinct values: 2131230746
     * here against 2131232748 and up for the lowercase group.
     */
    public static final int U11_top_two_right_menu = 2131230746;
    /**
     * The step from 2131230746 to this field's 2131230748 passes over one value that no field here
     * holds. Gaps like this recur throughout the table, so a field's value can't be inferred from
     * its neighbours.
     */
    public static final int _bridge_view_tag_ = 2131230748;
    public static final int accessibility_action_clickable_span = 2131230753;
    /**
     * The 32 fields numbered 0 to 31 follow string order, not numeric order. After _1 come _10 to
     * _19, then _2, then _20 to _29, and so on. Code that picks one of these by number must map
     * each number to its named field rather than add the number to the value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131230754;
    public static final int accessibility_custom_action_1 = 2131230755;
    public static final int accessibility_custom_action_10 = 2131230756;
    public static final int accessibility_custom_action_11 = 2131230757;
    public static final int accessibility_custom_action_12 = 2131230758;
    public static final int accessibility_custom_action_13 = 2131230759;
    public static final int accessibility_custom_action_14 = 2131230760;
    public static final int accessibility_custom_action_15 = 2131230761;
    public static final int accessibility_custom_action_16 = 2131230762;
    public static final int accessibility_custom_action_17 = 2131230763;
    public static final int accessibility_custom_action_18 = 2131230764;
    public static final int accessibility_custom_action_19 = 2131230765;
    /**
     * Worked check of that order: _19 holds 2131230765 and _2 holds 2131230766, with _20 right
     * after at 2131230767. Adding 2 to _0's 2131230754 gives 2131230756, which is the value of
     * _10, not of _2.
     */
    public static final int accessibility_custom_action_2 = 2131230766;
    public static final int accessibility_custom_action_20 = 2131230767;
    public static final int accessibility_custom_action_21 = 2131230768;
    public static final int accessibility_custom_action_22 = 2131230769;
    public static final int accessibility_custom_action_23 = 2131230770;
    public static final int accessibility_custom_action_24 = 2131230771;
    public static final int accessibility_custom_action_25 = 2131230772;
    public static final int accessibility_custom_action_26 = 2131230773;
    public static final int accessibility_custom_action_27 = 2131230774;
    public static final int accessibility_custom_action_28 = 2131230775;
    public static final int accessibility_custom_action_29 = 2131230776;
    /**
     * _3 comes after _29 at 2131230776 and before _30 at 2131230778. _4 then follows _31, so each
     * single digit from 3 to 9 closes its own block of two-digit names.
     */
    public static final int accessibility_custom_action_3 = 2131230777;
    public static final int accessibility_custom_action_30 = 2131230778;
    public static final int accessibility_custom_action_31 = 2131230779;
    public static final int accessibility_custom_action_4 = 2131230780;
    public static final int accessibility_custom_action_5 = 2131230781;
    public static final int accessibility_custom_action_6 = 2131230782;
    public static final int accessibility_custom_action_7 = 2131230783;
    public static final int accessibility_custom_action_8 = 2131230784;
    /**
     * Last of the group: the 32 fields span 2131230754 to 2131230785. That is exactly 32
     * consecutive values with no gap, even though the numeric suffixes appear out of order within
     * the span.
     */
    public static final int accessibility_custom_action_9 = 2131230785;
    /**
     * The digit '0' sorts before '_', so action0 comes ahead of every action_ name. The value
     * 2131230786, between the previous group and this field, is held by no field here.
     */
    public static final int action0 = 2131230787;
    public static final int action_bar = 2131230791;
    public static final int action_bar_activity_content = 2131230792;
    public static final int action_bar_container = 2131230793;
    public static final int action_bar_root = 2131230794;
    public static final int action_bar_spinner = 2131230795;
    public static final int action_bar_subtitle = 2131230796;
    public static final int action_bar_title = 2131230797;
    public static final int action_container = 2131230798;
    public static final int action_context_bar = 2131230799;
    public static final int action_divider = 2131230800;
    public static final int action_image = 2131230801;
    /**
     * action_image holds 2131230801 and this field holds 2131230804, so the two values in between
     * belong to no field in this table.
     */
    public static final int action_menu_divider = 2131230804;
    public static final int action_menu_presenter = 2131230805;
    public static final int action_mode_bar = 2131230806;
    public static final int action_mode_bar_stub = 2131230807;
    public static final int action_mode_close_button = 2131230808;
    public static final int action_text = 2131230811;
    public static final int action_title = 2131230812;
    /**
     * The plain 's' in actions sorts after '_', so every action_ name, however long, comes before
     * it. That puts actions at 2131230813, after action_title.
     */
    public static final int actions = 2131230813;
    public static final int activity_chooser_view_content = 2131230815;
    public static final int add = 2131230821;
    public static final int alertTitle = 2131230833;
    public static final int all_hint_wrapper = 2131230843;
    public static final int area = 2131230866;
    public static final int arrow = 2131230867;
    public static final int async = 2131230869;
    public static final int attention_arrow_layout = 2131230870;
    public static final int attention_fb_tip = 2131230871;
    public static final int attention_ins_tip = 2131230872;
    public static final int avatar_view = 2131230883;
    public static final int avatar_xigua_living_view = 2131230884;
    public static final int back = 2131230885;
    public static final int blocking = 2131230905;
    public static final int blue_drawable = 2131230906;
    public static final int blue_text = 2131230907;
    public static final int bottom = 2131230909;
    /**
     * bottomUp sorts between bottom and bottom_arrow because 'U' is below '_' in character order.
     * The same rule places centerCrop, centerInside and centerVertical ahead of center_layout
     * further down.
     */
    public static final int bottomUp = 2131230910;
    public static final int bottom_arrow = 2131230912;
    public static final int bottom_divider = 2131230915;
    public static final int bottom_info = 2131230916;
    public static final int btn_custom = 2131230941;
    public static final int btn_dislike = 2131230943;
    public static final int btn_no_data_action = 2131230949;
    public static final int btn_retry = 2131230951;
    public static final int btn_runonce1 = 2131230952;
    /**
     * btn_runonce12 lies between btn_runonce1 and btn_runonce2, and btn_taskchain12 between
     * btn_taskchain1 and btn_taskchain2. This is the same string ordering as the numbered
     * accessibility fields; a suffix is only part of the name and says nothing about the size of
     * the value.
     */
    public static final int btn_runonce12 = 2131230953;
    public static final int btn_runonce2 = 2131230954;
    public static final int btn_task3 = 2131230957;
    public static final int btn_task4 = 2131230958;
    public static final int btn_taskchain1 = 2131230959;
    public static final int btn_taskchain12 = 2131230960;
    public static final int btn_taskchain2 = 2131230961;
    public static final int bury_image_view = 2131230965;
    public static final int bury_image_view_new = 2131230966;
    public static final int bury_image_view_without_bury_number = 2131230967;
    public static final int bury_text_view_new = 2131230968;
    public static final int bury_wrapper = 2131230969;
    public static final int bury_wrapper_new = 2131230970;
    public static final int bury_wrapper_without_bury_number = 2131230971;
    /**
     * button1 to button3 happen to be consecutive, 2131230973 to 2131230975, and buttonPanel
     * follows directly at 2131230976. A field added between them would not fit in this sequence
     * without changing the values after it.
     */
    public static final int button1 = 2131230973;
    public static final int button2 = 2131230974;
    public static final int button3 = 2131230975;
    public static final int buttonPanel = 2131230976;
    public static final int button_line = 2131230977;
    public static final int can_long_click_tag = 2131230980;
    public static final int cancel = 2131230981;
    public static final int cancel_action = 2131230984;
    public static final int cancel_user_info = 2131230990;
    public static final int center = 2131230998;
    public static final int centerCrop = 2131230999;
    public static final int centerInside = 2131231000;
    public static final int centerVertical = 2131231001;
    public static final int center_layout = 2131231003;
    public static final int center_vertical_dislike_btn = 2131231005;
    public static final int checkbox = 2131231011;
    public static final int checked = 2131231015;
    public static final int chk_post_to_danmaku = 2131231021;
    public static final int chk_recommend_to_fans = 2131231022;
    public static final int chronometer = 2131231023;
    public static final int circle_loading_view_stub = 2131231026;
    public static final int click_view_all_comment = 2131231031;
    public static final int click_view_more_comment = 2131231032;
    public static final int close = 2131231036;
    public static final int close_btn = 2131231038;
    public static final int close_container = 2131231039;
    public static final int close_image = 2131231040;
    /**
     * From comment through comment_layout the values run without a gap, 2131231050 to 2131231075.
     * The values 2131231076 and 2131231077 are held by no field. The run then resumes with
     * comment_list_layout at 2131231078 and continues unbroken to comment_user_info at 2131231101.
     */
    public static final int comment = 2131231050;
    /**
     * commentType sorts ahead of comment_circle_loading because 'T' is below '_'. So a camel-case
     * extension of a name always lands before that name's underscore extensions.
     */
    public static final int commentType = 2131231051;
    public static final int comment_circle_loading = 2131231052;
    public static final int comment_close = 2131231053;
    public static final int comment_content_view = 2131231055;
    public static final int comment_coterie_tips = 2131231056;
    public static final int comment_coterie_tips_close = 2131231057;
    public static final int comment_count = 2131231058;
    public static final int comment_delete = 2131231059;
    public static final int comment_detail_bottom_digg_bury_layout = 2131231060;
    public static final int comment_detail_digg_bottom_digg_bury_layout_without_bury_number = 2131231061;
    public static final int comment_detail_digg_bottom_view = 2131231062;
    public static final int comment_detail_layout = 2131231063;
    public static final int comment_detail_origin_content_view = 2131231064;
    public static final int comment_dialog_content_view = 2131231065;
    public static final int comment_dialog_gif_layout = 2131231066;
    public static final int comment_digg_forward_titlebar = 2131231067;
    public static final int comment_digg_forward_titlebar_divider = 2131231068;
    public static final int comment_dot = 2131231069;
    public static final int comment_edit_text_layout = 2131231070;
    public static final int comment_empty_placeholder_footer = 2131231071;
    public static final int comment_footer = 2131231072;
    public static final int comment_footer_empty_view = 2131231073;
    public static final int comment_label = 2131231074;
    public static final int comment_layout = 2131231075;
    public static final int comment_list_layout = 2131231078;
    public static final int comment_list_titlebar = 2131231079;
    public static final int comment_listview = 2131231080;
    public static final int comment_normal_bottom_view = 2131231081;
    public static final int comment_retry = 2131231082;
    public static final int comment_rich_input_entrance_bar = 2131231083;
    public static final int comment_selected_image = 2131231084;
    public static final int comment_selected_image_container = 2131231085;
    public static final int comment_sending_bottom_view = 2131231086;
    public static final int comment_sort_switch = 2131231087;
    public static final int comment_source = 2131231088;
    public static final int comment_source_after_sybmol = 2131231089;
    public static final int comment_source_before_symbol = 2131231090;
    public static final int comment_state = 2131231091;
    public static final int comment_stick = 2131231092;
    public static final int comment_sub_comment_view = 2131231093;
    public static final int comment_super_content_view = 2131231094;
    public static final int comment_time = 2131231095;
    public static final int comment_title_layout = 2131231096;
    public static final int comment_top_digg_bury_layout_without_bury_number = 2131231097;
    public static final int comment_top_info_view = 2131231098;
    /**
     * comment_user_avatar and comment_user_avatar_view are separate fields one apart, 2131231099
     * and 2131231100. Both are plain int, so the compiler cannot catch one being used where the
     * other was meant.
     */
    public static final int comment_user_avatar = 2131231099;
    public static final int comment_user_avatar_view = 2131231100;
    public static final int comment_user_info = 2131231101;
    public static final int complete_dialogue_list_view = 2131231112;
    public static final int complete_dialogue_title_bar = 2131231113;
    public static final int confirm_user_info = 2131231118;
    public static final int container = 2131231120;
    public static final int content = 2131231125;
    /**
     * contentPanel comes between content and content_decoration, 'P' being below '_'.
     * content_decoration at 2131231128 leaves 2131231127 held by no field.
     */
    public static final int contentPanel = 2131231126;
    public static final int content_decoration = 2131231128;
    public static final int content_image = 2131231129;
    public static final int content_listview = 2131231132;
    public static final int content_view = 2131231134;
    public static final int content_view_wrapper = 2131231135;
    /**
     * The step from content_view_wrapper at 2131231135 to this field at 2131231148 passes over
     * twelve values held by no field here.
     */
    public static final int coterie_permanently_remove_check = 2131231148;
    public static final int custom = 2131231180;
    public static final int customPanel = 2131231181;
    public static final int dataBinding = 2131231189;
    public static final int decor_content_parent = 2131231193;
    public static final int default_activity_button = 2131231195;
    public static final int delete_article = 2131231196;
    public static final int delete_btn = 2131231197;
    public static final int delete_confirm = 2131231198;
    public static final int delete_info = 2131231200;
    public static final int delete_selected_image = 2131231201;
    public static final int dialog_btn_text = 2131231216;
    public static final int dialog_button = 2131231217;
    public static final int dialog_confirm = 2131231218;
    public static final int dialog_info = 2131231221;
    public static final int dialog_list = 2131231222;
    public static final int dialog_title = 2131231223;
    public static final int dialog_transparent = 2131231224;
    public static final int dialog_upgrade = 2131231225;
    public static final int digg_animation_view = 2131231228;
    public static final int digg_animation_view_new = 2131231229;
    public static final int digg_bury_layout = 2131231230;
    public static final int digg_count = 2131231231;
    public static final int digg_forward_divider = 2131231232;
    public static final int digg_forward_layout = 2131231233;
    public static final int digg_image_view = 2131231235;
    public static final int digg_layout = 2131231236;
    public static final int digg_layout_without_bury_number = 2131231238;
    public static final int digg_text_view = 2131231241;
    public static final int digg_wrapper = 2131231242;
    public static final int digg_wrapper_1 = 2131231243;
    /**
     * digg_wrapper_1 and digg_wrapper_2 come before digg_wrapper_new because digits sort before
     * lowercase letters. The three values 2131231243 to 2131231245 are consecutive.
     */
    public static final int digg_wrapper_2 = 2131231244;
    public static final int digg_wrapper_new = 2131231245;
    public static final int digg_wrapper_without_bury_number = 2131231246;
    public static final int dislike_btn = 2131231256;
    public static final int dislike_dialog_back_img = 2131231257;
    public static final int dislike_dialog_back_text = 2131231258;
    public static final int dislike_dialog_nosee_back_img = 2131231259;
    public static final int dislike_dialog_nosee_back_text = 2131231260;
    public static final int dislike_dialog_page_index = 2131231261;
    public static final int dislike_dialog_page_nosee = 2131231262;
    public static final int dislike_dialog_page_report = 2131231263;
    public static final int dislike_dialog_title = 2131231264;
    public static final int dislike_dialog_title_layout = 2131231265;
    public static final int dislike_item_gridview = 2131231267;
    public static final int dislike_item_hint = 2131231268;
    public static final int dislike_item_icon = 2131231269;
    public static final int dislike_item_right_icon = 2131231270;
    public static final int dislike_item_text = 2131231271;
    public static final int divide_line = 2131231272;
    public static final int divider = 2131231273;
    public static final int divider_new = 2131231275;
    public static final int divider_without_bury_number = 2131231276;
    public static final int do_before_time = 2131231279;
    public static final int dot_after_relationship = 2131231281;
    public static final int dot_after_time = 2131231282;
    /**
     * The bare dpv_custom comes first at 2131231287, and the _2 and _3 forms follow at 2131231288
     * and 2131231289. There is no dpv_custom_1 field in this table.
     */
    public static final int dpv_custom = 2131231287;
    public static final int dpv_custom_2 = 2131231288;
    public static final int dpv_custom_3 = 2131231289;
    public static final int drag_content = 2131231298;
    public static final int edit_query = 2131231307;
    public static final int edit_text_container = 2131231308;
    public static final int edit_text_extend = 2131231309;
    public static final int edit_user_info = 2131231310;
    /**
     * edit_user_info holds 2131231310 and emoji_all_list 2131231356, so the 45 values between them
     * belong to no field here. How far apart two values are tells nothing about how far apart
     * their names are.
     */
    public static final int emoji_all_list = 2131231356;
    public static final int emoji_delete_bg = 2131231357;
    public static final int emoji_delete_btn = 2131231358;
    public static final int emoji_text_item = 2131231359;
    public static final int empty_hint = 2131231360;
    public static final int empty_load_view = 2131231361;
    public static final int empty_load_view_stub = 2131231362;
    public static final int end = 2131231365;
    /**
     * end_hour_wv and end_minute_wv sit at 2131231367 and 2131231368, while start_hour_wv and
     * start_minute_wv are far down at 2131232391 and 2131232392. Their positions come from name
     * order alone, so no fixed offset links a start_ field to its end_ counterpart.
     */
    public static final int end_hour_wv = 2131231367;
    public static final int end_minute_wv = 2131231368;
    public static final int end_padder = 2131231369;
    public static final int endorse_info_text = 2131231370;
    public static final int error_view_layout = 2131231377;
    public static final int expand_activities_button = 2131231384;
    public static final int expanded_menu = 2131231385;
    public static final int extra = 2131231386;
    public static final int extra_root = 2131231387;
    public static final int extra_tag_container = 2131231388;
    public static final int fake_bottom_info = 2131231390;
    public static final int fake_status_bar = 2131231391;
    public static final int feed_video = 2131231401;
    public static final int fill = 2131231403;
    public static final int filter_divider = 2131231407;
    public static final int fitBottomStart = 2131231411;
    public static final int fitCenter = 2131231412;
    public static final int fitEnd = 2131231413;
    public static final int fitStart = 2131231414;
    /**
     * fitStart at 2131231414 and fitXY at 2131231416 leave 2131231415 held by no field.
     * fitBottomStart sorts first of the fit names because 'B' is the lowest capital among them.
     */
    public static final int fitXY = 2131231416;
    public static final int fl_inner = 2131231418;
    public static final int floating_decor = 2131231427;
    public static final int focusCrop = 2131231430;
    public static final int follow_btn_container = 2131231432;
    public static final int follow_num = 2131231433;
    public static final int follow_status = 2131231434;
    public static final int forever = 2131231437;
    /**
     * forward_count through fragment_container_view_tag hold the unbroken run 2131231440 to
     * 2131231451, twelve fields in a row.
     */
    public static final int forward_count = 2131231440;
    public static final int forward_guide_chk = 2131231441;
    public static final int forward_guide_chk_bg = 2131231442;
    public static final int forward_guide_container = 2131231443;
    public static final int forward_guide_delete = 2131231444;
    public static final int forward_guide_root = 2131231445;
    public static final int forward_guide_text = 2131231446;
    public static final int forward_guide_tips = 2131231447;
    public static final int forward_icon = 2131231448;
    public static final int forward_layout = 2131231449;
    public static final int fragment_container = 2131231450;
    public static final int fragment_container_view_tag = 2131231451;
    public static final int full_image = 2131231456;
    public static final int full_image_root = 2131231457;
    public static final int gone = 2131231469;
    public static final int gridview = 2131231472;
    public static final int group_divider = 2131231473;
    public static final int guide_title = 2131231476;
    public static final int half_screen_fragment_container = 2131231479;
    public static final int hint_text = 2131231494;
    public static final int home = 2131231498;
    public static final int horizontal = 2131231501;
    public static final int icon = 2131231510;
    public static final int icon_group = 2131231513;
    public static final int image = 2131231518;
    public static final int image_pager = 2131231528;
    public static final int ime_button = 2131231539;
    public static final int img_avatar = 2131231540;
    public static final int img_forward = 2131231543;
    public static final int img_like_arrow = 2131231545;
    public static final int img_like_avatar = 2131231546;
    public static final int img_toutiaohao = 2131231549;
    public static final int indicator_view = 2131231557;
    public static final int info = 2131231558;
    public static final int info_container = 2131231560;
    public static final int input_layout = 2131231563;
    public static final int inter_divider = 2131231566;
    public static final int invisible = 2131231567;
    public static final int italic = 2131231569;
    public static final int item = 2131231570;
    /**
     * item_image_0 to item_image_2 are consecutive, 2131231573 to 2131231575. Here, unlike the 32
     * accessibility fields, adding an index from 0 to 2 to item_image_0 does give the matching
     * value. That holds only because no other name sorts between them.
     */
    public static final int item_image_0 = 2131231573;
    public static final int item_image_1 = 2131231574;
    public static final int item_image_2 = 2131231575;
    public static final int item_list = 2131231576;
    public static final int item_reuse_tag = 2131231579;
    public static final int item_touch_helper_previous_elevation = 2131231583;
    public static final int iv_emoji = 2131231591;
    public static final int iv_emoji_item = 2131231592;
    public static final int iv_no_data_img = 2131231598;
    public static final int iv_origin_thumb = 2131231599;
    public static final int iv_video_flag = 2131231610;
    public static final int layout_bottom_bar = 2131231629;
    public static final int layout_comment_detail_digg_bottom = 2131231631;
    public static final int layout_digg = 2131231632;
    public static final int layout_dislike_root = 2131231633;
    public static final int layout_emoji_board = 2131231634;
    public static final int layout_emoji_item = 2131231635;
    public static final int layout_header_digg = 2131231636;
    public static final int layout_header_root = 2131231637;
    public static final int layout_like_avatar = 2131231638;
    public static final int layout_recommend = 2131231640;
    public static final int layout_write_comment = 2131231646;
    public static final int left = 2131231647;
    public static final int leftSpacer = 2131231648;
    public static final int leftToRight = 2131231649;
    public static final int left_btn = 2131231650;
    /**
     * line1, line2 and line3 are consecutive at 2131231659 to 2131231661 for the same reason. A
     * field named line10 would sort between line1 and line2 and break that pattern.
     */
    public static final int line1 = 2131231659;
    public static final int line2 = 2131231660;
    public static final int line3 = 2131231661;
    public static final int line_view = 2131231662;
    public static final int list = 2131231664;
    /**
     * listMode and listType come before list_item because uppercase 'M' and 'T' are below '_'.
     * list at 2131231664 leads the group.
     */
    public static final int listMode = 2131231665;
    public static final int listType = 2131231666;
    public static final int list_item = 2131231668;
    public static final int list_view = 2131231672;
    public static final int living_tv = 2131231673;
    public static final int ll_block_ad = 2131231675;
    public static final int loading_flash_view = 2131231702;
    public static final int loading_tips_view = 2131231705;
    public static final int log_switcher = 2131231718;
    public static final int long_click_position_tag = 2131231720;
    public static final int lottie_layer_name = 2131231722;
    public static final int main_layout = 2131231758;
    public static final int media_actions = 2131231790;
    public static final int media_chooser_icon = 2131231793;
    public static final int media_chooser_text = 2131231795;
    /**
     * media_chooser_text holds 2131231795 and message 2131231825, so 29 values in between are held
     * by no field here.
     */
    public static final int message = 2131231825;
    public static final int more_btn = 2131231838;
    public static final int multi_image_mark = 2131231866;
    public static final int multi_selection_tracker = 2131231867;
    public static final int multiply = 2131231868;
    public static final int name_wrapper_container = 2131231873;
    public static final int new_ad_label = 2131231882;
    public static final int new_bottom_digg_wrapper = 2131231883;
    public static final int new_btn_progressbar = 2131231884;
    public static final int new_btn_text_view = 2131231885;
    public static final int new_hint = 2131231887;
    public static final int new_pull_to_refresh_gif_image = 2131231889;
    public static final int new_report_comment_close = 2131231890;
    public static final int new_report_comment_publish = 2131231891;
    public static final int next_item_layout = 2131231893;
    public static final int night_mode_overlay = 2131231896;
    public static final int no_data_parent = 2131231899;
    public static final int no_dislike_item = 2131231900;
    public static final int no_network_warning_icon = 2131231901;
    /**
     * From none through normal, fourteen fields hold the unbroken run 2131231903 to 2131231916.
     * norm_page_ names come before normal because '_' sorts below 'a'.
     */
    public static final int none = 2131231903;
    public static final int norm_page_background = 2131231904;
    public static final int norm_page_content = 2131231905;
    public static final int norm_page_content_app_detail = 2131231906;
    public static final int norm_page_content_close = 2131231907;
    public static final int norm_page_content_detail = 2131231908;
    public static final int norm_page_content_footer = 2131231909;
    public static final int norm_page_content_footer_action = 2131231910;
    public static final int norm_page_content_footer_divider = 2131231911;
    public static final int norm_page_content_footer_prev = 2131231912;
    public static final int norm_page_content_header = 2131231913;
    public static final int norm_page_content_header_divider = 2131231914;
    public static final int norm_page_content_web = 2131231915;
    public static final int normal = 2131231916;
    public static final int nosee_back_item = 2131231918;
    public static final int nosee_divider = 2131231919;
    public static final int nosee_head = 2131231920;
    public static final int nosee_item_text = 2131231921;
    public static final int nosee_title = 2131231922;
    public static final int nosee_tucao = 2131231923;
    public static final int notification_background = 2131231925;
    public static final int notification_main_column = 2131231929;
    public static final int notification_main_column_container = 2131231930;
    public static final int notify_expand_bg = 2131231933;
    public static final int notify_view = 2131231934;
    public static final int notify_view_stub = 2131231935;
    public static final int notify_view_text = 2131231936;
    public static final int notify_view_text_wrapper = 2131231937;
    public static final int number_tips = 2131231939;
    public static final int off = 2131231940;
    /**
     * ok_button sorts between off and on, since 'k' falls between 'f' and 'n'. That gives the
     * values 2131231940, 2131231942 and 2131231943, with 2131231941 held by no field.
     */
    public static final int ok_button = 2131231942;
    public static final int on = 2131231943;
    public static final int option = 2131231948;
    public static final int origin_author_avatar = 2131231949;
    public static final int origin_author_name = 2131231950;
    public static final int origin_author_verify = 2131231951;
    public static final int origin_author_verify_icon = 2131231952;
    public static final int origin_container = 2131231954;
    public static final int others_view_container = 2131231956;
    /**
     * packed, the page_app_ fields and page_number form one unbroken run of fourteen values,
     * 2131231973 to 2131231986.
     */
    public static final int packed = 2131231973;
    public static final int page_app_desc = 2131231974;
    public static final int page_app_name = 2131231975;
    public static final int page_app_permission = 2131231976;
    public static final int page_app_privacy = 2131231977;
    public static final int page_app_reward = 2131231978;
    public static final int page_app_reward_condition = 2131231979;
    public static final int page_app_reward_content = 2131231980;
    public static final int page_app_reward_link = 2131231981;
    public static final int page_app_source = 2131231982;
    public static final int page_app_stars = 2131231983;
    public static final int page_app_tags = 2131231984;
    public static final int page_app_version = 2131231985;
    public static final int page_number = 2131231986;
    public static final int parent = 2131231990;
    public static final int parentPanel = 2131231991;
    public static final int parting_content = 2131231997;
    public static final int percent = 2131232004;
    public static final int pic_group = 2131232006;
    public static final int placeholder = 2131232008;
    public static final int placeholder_drawable_night_mode = 2131232009;
    public static final int placeholder_wv = 2131232010;
    /**
     * The five plugin_ fields are consecutive, 2131232015 to 2131232019. No other name sorts among
     * them.
     */
    public static final int plugin_lifecycle = 2131232015;
    public static final int plugin_list = 2131232016;
    public static final int plugin_package_name = 2131232017;
    public static final int plugin_type = 2131232018;
    public static final int plugin_version_code = 2131232019;
    public static final int profile_recommend_layout = 2131232025;
    public static final int progress = 2131232027;
    public static final int progress_circular = 2131232030;
    public static final int progress_horizontal = 2131232031;
    public static final int progress_text = 2131232032;
    public static final int province = 2131232034;
    public static final int publish_btn = 2131232035;
    public static final int publish_time = 2131232036;
    public static final int publisher_entrance_container = 2131232037;
    public static final int publisher_entrance_description = 2131232038;
    public static final int publisher_entrance_icon = 2131232039;
    /**
     * pull_ad_icon holds 2131232044 and pull_to_refresh_ad_image 2131232048; the three values
     * between them belong to no field here.
     */
    public static final int pull_ad_icon = 2131232044;
    public static final int pull_to_refresh_ad_image = 2131232048;
    public static final int pull_to_refresh_image = 2131232049;
    public static final int pull_to_refresh_lottie = 2131232050;
    public static final int pull_to_refresh_progress = 2131232051;
    public static final int pull_to_refresh_recycler_view = 2131232052;
    public static final int pull_to_refresh_sub_text = 2131232053;
    public static final int pull_to_refresh_text = 2131232054;
    public static final int radio = 2131232083;
    public static final int reason_container = 2131232090;
    public static final int recommend_bottom_layout = 2131232092;
    public static final int recommend_follow_btn = 2131232093;
    public static final int recommend_import_layout = 2131232094;
    public static final int recommend_reason = 2131232095;
    public static final int recommend_recycler_layout = 2131232096;
    public static final int recommend_top_layout = 2131232097;
    public static final int recommend_triangle = 2131232098;
    public static final int recommend_tv = 2131232099;
    public static final int recommend_user_layout = 2131232100;
    public static final int recycler_view = 2131232103;
    public static final int red_dot = 2131232104;
    public static final int red_packet = 2131232105;
    public static final int red_packet_txt = 2131232106;
    public static final int ref_line = 2131232108;
    public static final int refresh = 2131232109;
    public static final int refresh_container = 2131232110;
    /**
     * report_back_item through report_wrong_word_dialog_title hold eighteen consecutive values,
     * 2131232115 to 2131232132. A name added inside that range would have no free value to take.
     */
    public static final int report_back_item = 2131232115;
    public static final int report_edit = 2131232116;
    public static final int report_edit_item = 2131232117;
    public static final int report_head = 2131232118;
    public static final int report_head_divider = 2131232119;
    public static final int report_item_divider = 2131232120;
    public static final int report_item_text = 2131232121;
    public static final int report_layout = 2131232122;
    public static final int report_root_view = 2131232123;
    public static final int report_text_count = 2131232124;
    public static final int report_title = 2131232125;
    public static final int report_wrong_word_dialog_cancel = 2131232126;
    public static final int report_wrong_word_dialog_close = 2131232127;
    public static final int report_wrong_word_dialog_comfirm = 2131232128;
    public static final int report_wrong_word_dialog_divider = 2131232129;
    public static final int report_wrong_word_dialog_edittext = 2131232130;
    public static final int report_wrong_word_dialog_msg = 2131232131;
    public static final int report_wrong_word_dialog_title = 2131232132;
    public static final int resend_post_btn = 2131232134;
    public static final int restart = 2131232136;
    public static final int retry = 2131232139;
    public static final int reverse = 2131232143;
    public static final int right = 2131232146;
    public static final int rightSpacer = 2131232147;
    public static final int rightToLeft = 2131232148;
    public static final int right_btn = 2131232149;
    public static final int right_icon = 2131232151;
    public static final int right_progress = 2131232154;
    public static final int right_side = 2131232155;
    public static final int right_text = 2131232156;
    public static final int right_video_time = 2131232157;
    public static final int rl_follow_dislike = 2131232158;
    public static final int roll_forward_tv = 2131232161;
    public static final int roll_share_tv = 2131232162;
    public static final int root = 2131232163;
    public static final int root_layout = 2131232164;
    public static final int root_new = 2131232165;
    public static final int root_top_one_line = 2131232166;
    public static final int root_view = 2131232167;
    public static final int root_without_bury_number = 2131232168;
    public static final int save_textview = 2131232192;
    public static final int scale_gesture_holder = 2131232197;
    public static final int screen = 2131232199;
    public static final int scrollIndicatorDown = 2131232202;
    public static final int scrollIndicatorUp = 2131232203;
    public static final int scrollView = 2131232204;
    /**
     * scrollView and scrollview differ only in the case of one letter and are separate fields,
     * 2131232204 and 2131232212. Uppercase 'V' sorts before lowercase 'v', and the seven values
     * between them are held by no field here.
     */
    public static final int scrollview = 2131232212;
    public static final int search_badge = 2131232222;
    public static final int search_bar = 2131232223;
    public static final int search_button = 2131232224;
    public static final int search_close_btn = 2131232225;
    public static final int search_edit_frame = 2131232226;
    public static final int search_go_btn = 2131232227;
    public static final int search_layout = 2131232230;
    public static final int search_mag_icon = 2131232231;
    public static final int search_plate = 2131232232;
    public static final int search_src_text = 2131232233;
    public static final int search_voice_btn = 2131232237;
    public static final int second_line_layout = 2131232239;
    public static final int select_dialog_listview = 2131232246;
    public static final int send_post_at_icon = 2131232257;
    public static final int send_post_emoji_icon = 2131232258;
    public static final int send_post_emoji_ime_layout = 2131232259;
    public static final int send_post_gif_icon = 2131232260;
    public static final int send_post_image_icon = 2131232261;
    public static final int send_post_topic_icon = 2131232262;
    public static final int shortcut = 2131232269;
    public static final int single_image = 2131232293;
    public static final int single_user_container = 2131232294;
    public static final int social_adapter_last_update = 2131232335;
    public static final int social_adapter_tips = 2131232336;
    public static final int social_platform = 2131232337;
    public static final int sofa_layout = 2131232338;
    public static final int sofa_text = 2131232339;
    public static final int spacer = 2131232350;
    public static final int special_effects_controller_view_tag = 2131232351;
    public static final int split_action_bar = 2131232357;
    public static final int spread = 2131232359;
    public static final int spread_inside = 2131232360;
    public static final int src_atop = 2131232363;
    public static final int src_in = 2131232364;
    public static final int src_over = 2131232365;
    /**
     * The ss_ fields are spread over 2131232368 to 2131232382 with several gaps. Their values
     * therefore can't be derived from one another either.
     */
    public static final int ss_alt_view = 2131232368;
    public static final int ss_anonymous_footer = 2131232369;
    public static final int ss_footer_content = 2131232373;
    public static final int ss_img = 2131232375;
    public static final int ss_loading = 2131232376;
    public static final int ss_more = 2131232378;
    public static final int ss_retry = 2131232380;
    public static final int ss_text = 2131232382;
    public static final int start = 2131232384;
    public static final int start_hour_wv = 2131232391;
    public static final int start_minute_wv = 2131232392;
    public static final int status_bar_latest_event_content = 2131232400;
    public static final int sub_comments = 2131232404;
    public static final int submenuarrow = 2131232405;
    public static final int submit_area = 2131232406;
    public static final int surface_layout = 2131232412;
    public static final int tabMode = 2131232438;
    /**
     * The tag_ fields run from 2131232445 to 2131232472. The only break is 2131232468, which lies
     * between tag_ugc_gray_monitor_load_success and tag_unhandled_key_event_manager.
     */
    public static final int tag_accessibility_actions = 2131232445;
    public static final int tag_accessibility_clickable_spans = 2131232446;
    public static final int tag_accessibility_heading = 2131232447;
    public static final int tag_accessibility_pane_title = 2131232448;
    public static final int tag_bind_value = 2131232449;
    public static final int tag_card_presenter = 2131232450;
    public static final int tag_click_listener = 2131232451;
    public static final int tag_image_info = 2131232452;
    public static final int tag_layout_id = 2131232453;
    public static final int tag_list = 2131232454;
    public static final int tag_list_position = 2131232455;
    public static final int tag_on_apply_window_listener = 2131232456;
    public static final int tag_on_receive_content_listener = 2131232457;
    public static final int tag_on_receive_content_mime_types = 2131232458;
    public static final int tag_pre_on_draw_listener = 2131232459;
    public static final int tag_recycle_bin = 2131232460;
    public static final int tag_screen_reader_focusable = 2131232461;
    public static final int tag_state_description = 2131232462;
    public static final int tag_transition_group = 2131232463;
    public static final int tag_ugc_gray_monitor_attach_listener = 2131232464;
    public static final int tag_ugc_gray_monitor_attach_times = 2131232465;
    public static final int tag_ugc_gray_monitor_lifecycle = 2131232466;
    public static final int tag_ugc_gray_monitor_load_success = 2131232467;
    /**
     * tag_unhandled_key_event_manager resumes at 2131232469, one value past the break, and the
     * last four tag_ fields stay consecutive up to 2131232472.
     */
    public static final int tag_unhandled_key_event_manager = 2131232469;
    public static final int tag_unhandled_key_listeners = 2131232470;
    public static final int tag_view_holder = 2131232471;
    public static final int tag_window_insets_animation_callback = 2131232472;
    public static final int text = 2131232490;
    public static final int text1 = 2131232491;
    public static final int text2 = 2131232492;
    /**
     * textSpacerNoButtons and textSpacerNoTitle come after text1 and text2 because digits sort
     * below capitals. All four precede text_already_show_all_comment, since '_' sorts above both.
     */
    public static final int textSpacerNoButtons = 2131232494;
    public static final int textSpacerNoTitle = 2131232495;
    public static final int text_already_show_all_comment = 2131232499;
    public static final int text_des = 2131232500;
    public static final int text_tip = 2131232505;
    public static final int text_title = 2131232506;
    public static final int textview = 2131232523;
    public static final int thumb_image = 2131232527;
    public static final int tiktok_voice_style = 2131232540;
    public static final int time = 2131232541;
    public static final int time_range_picker_view = 2131232543;
    public static final int tip_layout_content_container = 2131232544;
    public static final int tip_layout_content_tv = 2131232545;
    public static final int tip_layout_down_arrow = 2131232546;
    public static final int tip_layout_root = 2131232547;
    public static final int tip_layout_up_arrow = 2131232548;
    public static final int tips = 2131232549;
    public static final int tips_right_padding = 2131232550;
    public static final int tips_text = 2131232551;
    public static final int tipsdialog_close = 2131232552;
    public static final int title = 2131232553;
    /**
     * titleDivider, titleDividerNoCustom and titleDividerTop sort between title and title_bar. The
     * shorter name comes first whenever one name begins with the other.
     */
    public static final int titleDivider = 2131232554;
    public static final int titleDividerNoCustom = 2131232555;
    public static final int titleDividerTop = 2131232556;
    public static final int title_bar = 2131232557;
    public static final int title_bar_back = 2131232558;
    public static final int title_bar_divider = 2131232559;
    public static final int title_line1 = 2131232562;
    public static final int title_line2 = 2131232563;
    public static final int title_ok_btn = 2131232564;
    public static final int title_template = 2131232565;
    public static final int title_text = 2131232566;
    public static final int title_tv = 2131232567;
    public static final int toast_loading = 2131232575;
    public static final int toast_message = 2131232576;
    /**
     * toast_message2 follows toast_message at 2131232577, and there is no toast_message1 field. As
     * with dpv_custom, the bare name sorts first.
     */
    public static final int toast_message2 = 2131232577;
    public static final int toast_success = 2131232578;
    public static final int toolbar = 2131232580;
    public static final int top = 2131232584;
    public static final int topDown = 2131232586;
    public static final int topPanel = 2131232587;
    public static final int top_arrow = 2131232588;
    public static final int top_layout = 2131232591;
    public static final int top_right_layout = 2131232595;
    public static final int top_search_layout = 2131232596;
    public static final int top_search_view_stub = 2131232597;
    public static final int top_water_mark = 2131232604;
    /**
     * The twelve tt_appdownloader_ fields, 2131232615 to 2131232626, continue without a break into
     * the three tucao_ fields, ending at 2131232629.
     */
    public static final int tt_appdownloader_action = 2131232615;
    public static final int tt_appdownloader_desc = 2131232616;
    public static final int tt_appdownloader_download_progress = 2131232617;
    public static final int tt_appdownloader_download_progress_new = 2131232618;
    public static final int tt_appdownloader_download_size = 2131232619;
    public static final int tt_appdownloader_download_status = 2131232620;
    public static final int tt_appdownloader_download_success = 2131232621;
    public static final int tt_appdownloader_download_success_size = 2131232622;
    public static final int tt_appdownloader_download_success_status = 2131232623;
    public static final int tt_appdownloader_download_text = 2131232624;
    public static final int tt_appdownloader_icon = 2131232625;
    public static final int tt_appdownloader_root = 2131232626;
    public static final int tucao_head = 2131232627;
    public static final int tucao_icon = 2131232628;
    public static final int tucao_title = 2131232629;
    public static final int tv_cancel = 2131232650;
    public static final int tv_confirm = 2131232655;
    public static final int tv_item = 2131232678;
    public static final int tv_more_hot_news = 2131232694;
    public static final int tv_no_data_tip_big = 2131232696;
    public static final int tv_no_data_tip_small = 2131232697;
    public static final int tv_origin_title = 2131232702;
    public static final int tv_qr_decode = 2131232709;
    public static final int tv_recommend_reason = 2131232711;
    public static final int tv_report = 2131232712;
    public static final int tv_save_image = 2131232713;
    public static final int tv_user_action = 2131232727;
    public static final int tv_user_auth = 2131232728;
    public static final int tv_user_name = 2131232729;
    public static final int txt_bottom_tips = 2131232733;
    public static final int txt_comment = 2131232734;
    public static final int txt_comment_header_tips = 2131232735;
    public static final int txt_like_count = 2131232736;
    public static final int txt_visit_time = 2131232747;
    /**
     * The u11_ fields hold the unbroken run 2131232748 to 2131232771, twenty-four values.
     * txt_visit_time at 2131232747 directly precedes them.
     */
    public static final int u11_avatar_view = 2131232748;
    public static final int u11_new_bottom_bury_lay_btn = 2131232749;
    public static final int u11_new_bottom_bury_lay_digg = 2131232750;
    public static final int u11_new_bottom_bury_wrapper = 2131232751;
    public static final int u11_new_bottom_digg_lay_btn = 2131232752;
    public static final int u11_new_bottom_digg_lay_comment = 2131232753;
    public static final int u11_new_bottom_digg_lay_digg = 2131232754;
    public static final int u11_new_brand_info = 2131232755;
    public static final int u11_new_has_edit = 2131232756;
    public static final int u11_new_location = 2131232757;
    public static final int u11_new_read_num = 2131232758;
    public static final int u11_new_read_num_pop_icon = 2131232759;
    public static final int u11_read_num_container = 2131232760;
    public static final int u11_top_one_line_layout = 2131232761;
    public static final int u11_top_one_line_name = 2131232762;
    public static final int u11_top_one_line_relationship = 2131232763;
    public static final int u11_top_one_line_time = 2131232764;
    public static final int u11_top_two_container = 2131232765;
    public static final int u11_top_two_line_follow = 2131232766;
    public static final int u11_top_two_line_line1_lay = 2131232767;
    public static final int u11_top_two_line_name = 2131232768;
    public static final int u11_top_two_line_relationship = 2131232769;
    public static final int u11_top_two_line_time = 2131232770;
    public static final int u11_two_two_line_layout = 2131232771;
    public static final int unchecked = 2131232776;
    public static final int uniform = 2131232778;
    public static final int up = 2131232781;
    public static final int update_section_line = 2131232785;
    public static final int update_section_title = 2131232786;
    public static final int user_avatar_view = 2131232798;
    public static final int user_flags = 2131232799;
    public static final int user_info_layout = 2131232802;
    public static final int user_name = 2131232803;
    public static final int user_verify = 2131232805;
    public static final int user_verify_icon = 2131232806;
    public static final int user_wrapper = 2131232807;
    public static final int verified_info_desc = 2131232816;
    public static final int verified_view = 2131232817;
    /**
     * verified_view2 sorts between verified_view and verified_view_wrapper, because '2' is below
     * '_'. The three hold consecutive values 2131232817 to 2131232819.
     */
    public static final int verified_view2 = 2131232818;
    public static final int verified_view_wrapper = 2131232819;
    public static final int vertical = 2131232825;
    public static final int vertical_dot_view = 2131232826;
    public static final int view_animation_alpha_tag = 2131232870;
    public static final int view_animation_transX_tag = 2131232871;
    public static final int view_animation_transY_tag = 2131232872;
    public static final int view_anonymous_footer_divider = 2131232873;
    public static final int view_comment_header_divider = 2131232874;
    public static final int view_night_mode = 2131232880;
    /**
     * The three view_tree_ fields are consecutive, 2131232888 to 2131232890. view_night_mode at
     * 2131232880 is followed by seven values held by no field.
     */
    public static final int view_tree_lifecycle_owner = 2131232888;
    public static final int view_tree_saved_state_registry_owner = 2131232889;
    public static final int view_tree_view_model_store_owner = 2131232890;
    public static final int visible = 2131232893;
    public static final int visible_removing_fragment_view_tag = 2131232894;
    public static final int webview = 2131232903;
    public static final int weitoutiao_brand = 2131232907;
    public static final int wenda_two_button_layout = 2131232908;
    public static final int wrap = 2131232914;
    public static final int wrap_content = 2131232915;
    /**
     * wv_day, wv_month and wv_year hold 2131232921 to 2131232923. Their order comes from the
     * names' letters d, m and y.
     */
    public static final int wv_day = 2131232921;
    public static final int wv_month = 2131232922;
    public static final int wv_year = 2131232923;
    public static final int x86_support = 2131232925;
    /**
     * Last and largest value, 2131232928, against 2131230745 for the first field. That range holds
     * 2184 values, but the table has 763 fields, so 1421 values in it, nearly two of every three,
     * belong to no field here.
     */
    public static final int xigua_living_root = 2131232928;
}
