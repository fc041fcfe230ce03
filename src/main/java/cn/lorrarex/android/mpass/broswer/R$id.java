/*
 * Holds a flat table of named int constants for other code to use instead of raw numbers. The
 * class keeps no state and has no behaviour. Each member is a public static final int fixed at
 * compile time, and the private constructor stops anyone from making an instance. Every value
 * shares the same upper sixteen bits, 0x7f08, and only the low sixteen bits differ. Read in file
 * order, each value is larger than the one before it, so no two names share a value.
 */
package cn.lorrarex.android.mpass.broswer;

/**
 * Being final, together with the private constructor at the bottom, makes this a pure namespace:
 * it cannot be subclassed or instantiated, and it is only ever reached through static access. The
 * dollar sign is an ordinary Java identifier character here, so the class is a top-level type
 * whose name is literally R$id.
 */
public final class R$id {
  /**
   * Fields are laid out in case-sensitive name order: capitalised names first, then the name that
   * starts with an underscore, then lowercase names. Values rise along that order from 0x7f080001.
   * No field equals 0x7f080000 and none equals 0, so code that uses 0 to mean "no ID" can never
   * confuse it with one of these fields.
   */
  public static final int AddWebView = 0x7f080001;
  
  /**
   * BOTTOM_END, BOTTOM_START, TOP_END and TOP_START are plain distinct values, not bit flags, so
   * OR-ing them loses information. For example, BOTTOM_END | BOTTOM_START is 0x7f080002 |
   * 0x7f080003, which gives 0x7f080003 and is indistinguishable from BOTTOM_START alone.
   */
  public static final int BOTTOM_END = 0x7f080002;
  
  public static final int BOTTOM_START = 0x7f080003;
  
  /**
   * These are compile-time constants, so javac copies each value into every class that reads it.
   * If a value here changes, any caller that is not recompiled keeps the old number, and the two
   * sides quietly disagree.
   */
  public static final int Back = 0x7f080004;
  
  /**
   * Bottom (0x7f080005) and bottom (0x7f0800bd) are separate fields whose names differ only in
   * case. Java names are case-sensitive, so using one in place of the other compiles without
   * complaint but yields a different value. Info/info and Search_bar/search_bar are pairs of the
   * same kind.
   */
  public static final int Bottom = 0x7f080005;
  
  public static final int BottomZoom = 0x7f080006;
  
  /**
   * Values jump from 0x7f080006 straight to 0x7f080009 here, and gaps like this recur throughout.
   * No field holds 0x7f080007 or 0x7f080008, so an ID must never be computed by adding an offset
   * to a neighbouring field; always reference the named field.
   */
  public static final int Forward = 0x7f080009;
  
  /**
   * Because the fields are public, a reflective lookup such as
   * R$id.class.getField("Info").getInt(null) returns 0x7f08000a. That lookup is case-sensitive:
   * asking for "info" returns 0x7f080346 instead, and a name with no matching field throws
   * NoSuchFieldException.
   */
  public static final int Info = 0x7f08000a;
  
  public static final int Menu = 0x7f08000c;
  
  public static final int NO_DEBUG = 0x7f08000d;
  
  public static final int Refresh = 0x7f08000e;
  
  public static final int SHOW_ALL = 0x7f080010;
  
  public static final int SHOW_PATH = 0x7f080011;
  
  public static final int SHOW_PROGRESS = 0x7f080012;
  
  public static final int Scan = 0x7f080014;
  
  public static final int Search = 0x7f080015;
  
  public static final int Search_bar = 0x7f080016;
  
  public static final int TOP_END = 0x7f080017;
  
  public static final int TOP_START = 0x7f080018;
  
  public static final int WindowsList = 0x7f08001b;
  
  /**
   * An underscore sorts after the uppercase letters and before the lowercase ones, which is why
   * this field sits between WindowsList and accelerate. Its value, 0x7f08001c, follows
   * WindowsList's 0x7f08001b directly, keeping the ascending order intact.
   */
  public static final int _bridge_view_tag_ = 0x7f08001c;
  
  public static final int accelerate = 0x7f08001e;
  
  public static final int accessibility_action_clickable_span = 0x7f080021;
  
  /**
   * The numbered accessibility_custom_action fields are ordered as strings, not as numbers, and
   * their values follow that string order. _0 is 0x7f080022, _1 is 0x7f080023, _10 is 0x7f080024,
   * _19 is 0x7f08002d, and only then comes _2 at 0x7f08002e. So _0 + 2 lands on _10, not _2, and
   * callers needing action n must map n to the named field rather than add n to _0.
   */
  public static final int accessibility_custom_action_0 = 0x7f080022;
  
  public static final int accessibility_custom_action_1 = 0x7f080023;
  
  public static final int accessibility_custom_action_10 = 0x7f080024;
  
  public static final int accessibility_custom_action_11 = 0x7f080025;
  
  public static final int accessibility_custom_action_12 = 0x7f080026;
  
  public static final int accessibility_custom_action_13 = 0x7f080027;
  
  public static final int accessibility_custom_action_14 = 0x7f080028;
  
  public static final int accessibility_custom_action_15 = 0x7f080029;
  
  public static final int accessibility_custom_action_16 = 0x7f08002a;
  
  public static final int accessibility_custom_action_17 = 0x7f08002b;
  
  public static final int accessibility_custom_action_18 = 0x7f08002c;
  
  public static final int accessibility_custom_action_19 = 0x7f08002d;
  
  /**
   * Between _19 at 0x7f08002d and _20 at 0x7f08002f sits _2 at 0x7f08002e; likewise _3 falls
   * between _29 and _30. A loop from 0x7f080022 to 0x7f080041 does visit all 32 values, but in the
   * order 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9.
   */
  public static final int accessibility_custom_action_2 = 0x7f08002e;
  
  public static final int accessibility_custom_action_20 = 0x7f08002f;
  
  public static final int accessibility_custom_action_21 = 0x7f080030;
  
  public static final int accessibility_custom_action_22 = 0x7f080031;
  
  public static final int accessibility_custom_action_23 = 0x7f080032;
  
  public static final int accessibility_custom_action_24 = 0x7f080033;
  
  public static final int accessibility_custom_action_25 = 0x7f080034;
  
  public static final int accessibility_custom_action_26 = 0x7f080035;
  
  public static final int accessibility_custom_action_27 = 0x7f080036;
  
  public static final int accessibility_custom_action_28 = 0x7f080037;
  
  public static final int accessibility_custom_action_29 = 0x7f080038;
  
  public static final int accessibility_custom_action_3 = 0x7f080039;
  
  public static final int accessibility_custom_action_30 = 0x7f08003a;
  
  public static final int accessibility_custom_action_31 = 0x7f08003b;
  
  public static final int accessibility_custom_action_4 = 0x7f08003c;
  
  public static final int accessibility_custom_action_5 = 0x7f08003d;
  
  public static final int accessibility_custom_action_6 = 0x7f08003e;
  
  public static final int accessibility_custom_action_7 = 0x7f08003f;
  
  public static final int accessibility_custom_action_8 = 0x7f080040;
  
  public static final int accessibility_custom_action_9 = 0x7f080041;
  
  public static final int action0 = 0x7f080043;
  
  public static final int action_bar = 0x7f080047;
  
  public static final int action_bar_activity_content = 0x7f080048;
  
  public static final int action_bar_container = 0x7f080049;
  
  public static final int action_bar_root = 0x7f08004a;
  
  public static final int action_bar_spinner = 0x7f08004b;
  
  public static final int action_bar_subtitle = 0x7f08004c;
  
  public static final int action_bar_title = 0x7f08004d;
  
  public static final int action_container = 0x7f08004e;
  
  public static final int action_context_bar = 0x7f08004f;
  
  public static final int action_divider = 0x7f080050;
  
  public static final int action_image = 0x7f080051;
  
  public static final int action_menu_divider = 0x7f080054;
  
  public static final int action_menu_presenter = 0x7f080055;
  
  public static final int action_mode_bar = 0x7f080056;
  
  public static final int action_mode_bar_stub = 0x7f080057;
  
  public static final int action_mode_close_button = 0x7f080058;
  
  /**
   * action_refresh (0x7f080059), Refresh (0x7f08000e) and btn_refresh (0x7f0800e6) are three
   * unrelated values. A comparison against one of them will never match the other two, even though
   * the names look alike.
   */
  public static final int action_refresh = 0x7f080059;
  
  /**
   * action_scan, Scan, btn_scan and qr_scan likewise resolve to four different values: 0x7f08005a,
   * 0x7f080014, 0x7f0800eb and 0x7f08054f.
   */
  public static final int action_scan = 0x7f08005a;
  
  public static final int action_text = 0x7f08005b;
  
  public static final int actions = 0x7f08005d;
  
  public static final int activity_chooser_view_content = 0x7f08005f;
  
  public static final int add = 0x7f080065;
  
  public static final int alertTitle = 0x7f080071;
  
  public static final int aligned = 0x7f080078;
  
  public static final int always = 0x7f080080;
  
  public static final int animateToEnd = 0x7f080086;
  
  public static final int animateToStart = 0x7f080087;
  
  public static final int asConfigured = 0x7f080094;
  
  public static final int async = 0x7f080095;
  
  public static final int auto = 0x7f08009d;
  
  public static final int autoComplete = 0x7f08009e;
  
  public static final int autoCompleteToEnd = 0x7f08009f;
  
  public static final int autoCompleteToStart = 0x7f0800a0;
  
  public static final int barrier = 0x7f0800ae;
  
  public static final int baseline = 0x7f0800b0;
  
  public static final int beginning = 0x7f0800b3;
  
  public static final int blocking = 0x7f0800b9;
  
  public static final int bottom = 0x7f0800bd;
  
  public static final int bounce = 0x7f0800d2;
  
  public static final int bt_codec = 0x7f0800d8;
  
  public static final int bt_media = 0x7f0800d9;
  
  public static final int bt_other = 0x7f0800da;
  
  public static final int btn_backward = 0x7f0800db;
  
  public static final int btn_forward = 0x7f0800e2;
  
  public static final int btn_menu = 0x7f0800e3;
  
  /**
   * btn_vallabex breaks strict name order by sitting between btn_menu and btn_refresh. Its value,
   * 0x7f0800e4, still lies between theirs (0x7f0800e3 and 0x7f0800e6), so ascending value order
   * holds here even where alphabetical order does not.
   */
  public static final int btn_vallabex = 0x7f0800e4;
  
  public static final int btn_refresh = 0x7f0800e6;
  
  public static final int btn_scan = 0x7f0800eb;
  
  public static final int btn_search = 0x7f0800ec;
  
  public static final int button = 0x7f0800fc;
  
  public static final int buttonPanel = 0x7f080100;
  
  public static final int cancel_action = 0x7f080108;
  
  public static final int cancel_button = 0x7f08010a;
  
  public static final int cell_content = 0x7f080115;
  
  public static final int center = 0x7f080116;
  
  public static final int centerCrop = 0x7f080117;
  
  public static final int chain = 0x7f08011f;
  
  public static final int checkbox = 0x7f080123;
  
  public static final int checked = 0x7f080127;
  
  public static final int chip = 0x7f080128;
  
  /**
   * chip, chip1, chip2 and chip3 take the consecutive values 0x7f080128 to 0x7f08012b. Here chipN
   * happens to equal chip + N, but that is a property of this block only and does not carry over
   * to other numbered families.
   */
  public static final int chip1 = 0x7f080129;
  
  public static final int chip2 = 0x7f08012a;
  
  public static final int chip3 = 0x7f08012b;
  
  public static final int chip_group = 0x7f08012c;
  
  public static final int chronometer = 0x7f08012f;
  
  public static final int circle_center = 0x7f080131;
  
  public static final int clamp_heap = 0x7f080133;
  
  public static final int clear = 0x7f080134;
  
  public static final int clear_text = 0x7f080135;
  
  public static final int clockwise = 0x7f08013b;
  
  public static final int collapseActionView = 0x7f080144;
  
  public static final int confirm_button = 0x7f08018c;
  
  public static final int container = 0x7f080190;
  
  public static final int content = 0x7f080195;
  
  public static final int contentPanel = 0x7f080196;
  
  public static final int contiguous = 0x7f0801a1;
  
  public static final int control_bar = 0x7f0801a3;
  
  public static final int coordinator = 0x7f0801a6;
  
  public static final int cos = 0x7f0801aa;
  
  public static final int counterclockwise = 0x7f0801b2;
  
  public static final int custom = 0x7f0801cc;
  
  public static final int customPanel = 0x7f0801cd;
  
  public static final int cut = 0x7f0801cf;
  
  public static final int date_picker_actions = 0x7f0801d6;
  
  public static final int decelerate = 0x7f0801d7;
  
  public static final int decelerateAndComplete = 0x7f0801d8;
  
  public static final int decor_content_parent = 0x7f0801d9;
  
  public static final int default_activity_button = 0x7f0801db;
  
  public static final int deltaRelative = 0x7f0801e2;
  
  public static final int design_bottom_sheet = 0x7f0801e5;
  
  public static final int design_menu_item_action_area = 0x7f0801e6;
  
  public static final int design_menu_item_action_area_stub = 0x7f0801e7;
  
  public static final int design_menu_item_text = 0x7f0801e8;
  
  public static final int design_navigation_view = 0x7f0801e9;
  
  public static final int dialog_button = 0x7f0801f1;
  
  public static final int disableHome = 0x7f080211;
  
  public static final int disjoint = 0x7f080216;
  
  public static final int doc_container = 0x7f080230;
  
  public static final int dot_indicator = 0x7f080233;
  
  public static final int dragDown = 0x7f08023c;
  
  public static final int dragEnd = 0x7f08023d;
  
  public static final int dragLeft = 0x7f08023e;
  
  public static final int dragRight = 0x7f08023f;
  
  public static final int dragStart = 0x7f080240;
  
  public static final int dragUp = 0x7f080241;
  
  public static final int dropdown_menu = 0x7f080245;
  
  public static final int easeIn = 0x7f080247;
  
  public static final int easeInOut = 0x7f080248;
  
  public static final int easeOut = 0x7f080249;
  
  public static final int edit_query = 0x7f08024b;
  
  public static final int edittext = 0x7f080278;
  
  public static final int edt_url = 0x7f080279;
  
  public static final int elastic = 0x7f08027a;
  
  public static final int enable_debug = 0x7f080283;
  
  public static final int end = 0x7f080285;
  
  public static final int endToStart = 0x7f080286;
  
  public static final int end_padder = 0x7f080289;
  
  public static final int expand_activities_button = 0x7f080298;
  
  public static final int expanded_menu = 0x7f080299;
  
  public static final int fade = 0x7f08029d;
  
  public static final int fill = 0x7f0802ab;
  
  public static final int filled = 0x7f0802ae;
  
  public static final int fitCenter = 0x7f0802b4;
  
  public static final int fitXY = 0x7f0802b8;
  
  public static final int fixed = 0x7f0802b9;
  
  public static final int flip = 0x7f0802bf;
  
  public static final int floating = 0x7f0802c2;
  
  public static final int forever = 0x7f0802cd;
  
  public static final int fragment_container_view_tag = 0x7f0802db;
  
  /**
   * Although this name reads like a method, it is only an int constant like the others. Writing
   * getLastFailMessage() would not compile against this class; it can only be read as the field
   * getLastFailMessage.
   */
  public static final int getLastFailMessage = 0x7f0802e4;
  
  public static final int ghost_view = 0x7f0802e6;
  
  public static final int ghost_view_holder = 0x7f0802e7;
  
  public static final int go_cookie = 0x7f0802ec;
  
  public static final int gone = 0x7f0802ed;
  
  public static final int group_divider = 0x7f0802f1;
  
  public static final int guideline = 0x7f0802f5;
  
  public static final int header_title = 0x7f0802fd;
  
  public static final int home = 0x7f08030a;
  
  public static final int homeAsUp = 0x7f08030b;
  
  public static final int honorRequest = 0x7f08030c;
  
  public static final int icon = 0x7f080316;
  
  public static final int icon_group = 0x7f080319;
  
  public static final int ifRoom = 0x7f08031b;
  
  public static final int ignore = 0x7f08031c;
  
  public static final int ignoreRequest = 0x7f08031d;
  
  public static final int image = 0x7f08031e;
  
  public static final int info = 0x7f080346;
  
  public static final int invisible = 0x7f08034f;
  
  public static final int inward = 0x7f080350;
  
  public static final int italic = 0x7f080351;
  
  public static final int item_touch_helper_previous_elevation = 0x7f08035f;
  
  public static final int iv_forward = 0x7f08036a;
  
  public static final int iv_left = 0x7f08036c;
  
  public static final int jumpToEnd = 0x7f08037f;
  
  public static final int jumpToStart = 0x7f080380;
  
  public static final int labelGroup = 0x7f080382;
  
  public static final int labeled = 0x7f080385;
  
  public static final int largeLabel = 0x7f080389;
  
  public static final int layout = 0x7f08038b;
  
  public static final int left = 0x7f08039f;
  
  public static final int leftToRight = 0x7f0803a1;
  
  public static final int light = 0x7f0803a7;
  
  public static final int light_img = 0x7f0803a8;
  
  public static final int light_view = 0x7f0803a9;
  
  /**
   * line1 is 0x7f0803ab and line3 is 0x7f0803ad. There is no line2 field, and the value 0x7f0803ac
   * between them belongs to no field in this class.
   */
  public static final int line1 = 0x7f0803ab;
  
  public static final int line3 = 0x7f0803ad;
  
  public static final int linear = 0x7f0803af;
  
  public static final int listMode = 0x7f0803b1;
  
  public static final int list_item = 0x7f0803b4;
  
  public static final int log_switcher = 0x7f0803e6;
  
  public static final int lyt_content = 0x7f080407;
  
  /**
   * These six m-prefixed names are static constants like the rest, not per-instance fields. Their
   * values run consecutively from 0x7f080408 to 0x7f08040d.
   */
  public static final int mDraggableImageViewPhotoView = 0x7f080408;
  
  public static final int mDraggableImageViewViewOriginImage = 0x7f080409;
  
  public static final int mImageGalleryViewOriginDownloadImg = 0x7f08040a;
  
  public static final int mImageLoadStateView = 0x7f08040b;
  
  public static final int mImageViewerTvIndicator = 0x7f08040c;
  
  public static final int mImageViewerViewPager = 0x7f08040d;
  
  public static final int masked = 0x7f080417;
  
  public static final int material_clock_display = 0x7f08041b;
  
  public static final int material_clock_face = 0x7f08041c;
  
  public static final int material_clock_hand = 0x7f08041d;
  
  public static final int material_clock_period_am_button = 0x7f08041e;
  
  public static final int material_clock_period_pm_button = 0x7f08041f;
  
  public static final int material_clock_period_toggle = 0x7f080420;
  
  public static final int material_hour_text_input = 0x7f080421;
  
  public static final int material_hour_tv = 0x7f080422;
  
  public static final int material_label = 0x7f080423;
  
  public static final int material_minute_text_input = 0x7f080424;
  
  public static final int material_minute_tv = 0x7f080425;
  
  public static final int material_textinput_timepicker = 0x7f080426;
  
  public static final int material_timepicker_cancel_button = 0x7f080427;
  
  public static final int material_timepicker_container = 0x7f080428;
  
  public static final int material_timepicker_edit_text = 0x7f080429;
  
  public static final int material_timepicker_mode_button = 0x7f08042a;
  
  /**
   * Every value is distinct, so any mix of these fields can serve as case labels in one switch
   * without a duplicate-label error. Such a switch would stop compiling if two fields were ever
   * given the same value.
   */
  public static final int material_timepicker_ok_button = 0x7f08042b;
  
  public static final int material_timepicker_view = 0x7f08042c;
  
  public static final int material_value_index = 0x7f08042d;
  
  public static final int media_actions = 0x7f08042e;
  
  public static final int media_ttmp = 0x7f080441;
  
  public static final int message = 0x7f080451;
  
  public static final int middle = 0x7f080454;
  
  public static final int mini = 0x7f080456;
  
  public static final int month_grid = 0x7f080457;
  
  public static final int month_navigation_bar = 0x7f080458;
  
  public static final int month_navigation_fragment_toggle = 0x7f080459;
  
  public static final int month_navigation_next = 0x7f08045a;
  
  public static final int month_navigation_previous = 0x7f08045b;
  
  public static final int month_title = 0x7f08045c;
  
  public static final int motion_base = 0x7f080460;
  
  public static final int mp_btn = 0x7f080461;
  
  /**
   * mtrl_anchor_parent through mtrl_view_tag_bottom_padding form an unbroken run of 23 values,
   * from 0x7f080463 to 0x7f080479. That is one of the longest gap-free stretches in the table.
   */
  public static final int mtrl_anchor_parent = 0x7f080463;
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f080464;
  
  public static final int mtrl_calendar_days_of_week = 0x7f080465;
  
  public static final int mtrl_calendar_frame = 0x7f080466;
  
  public static final int mtrl_calendar_main_pane = 0x7f080467;
  
  public static final int mtrl_calendar_months = 0x7f080468;
  
  public static final int mtrl_calendar_selection_frame = 0x7f080469;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f08046a;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f08046b;
  
  public static final int mtrl_card_checked_layer_id = 0x7f08046c;
  
  public static final int mtrl_child_content_container = 0x7f08046d;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f08046e;
  
  public static final int mtrl_motion_snapshot_view = 0x7f08046f;
  
  public static final int mtrl_picker_fullscreen = 0x7f080470;
  
  public static final int mtrl_picker_header = 0x7f080471;
  
  public static final int mtrl_picker_header_selection_text = 0x7f080472;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f080473;
  
  public static final int mtrl_picker_header_toggle = 0x7f080474;
  
  public static final int mtrl_picker_text_input_date = 0x7f080475;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f080476;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f080477;
  
  public static final int mtrl_picker_title_text = 0x7f080478;
  
  public static final int mtrl_view_tag_bottom_padding = 0x7f080479;
  
  public static final int multiply = 0x7f08047c;
  
  public static final int myWebViewLayout = 0x7f08047d;
  
  public static final int name = 0x7f08047e;
  
  public static final int navigation_header_container = 0x7f080482;
  
  public static final int never = 0x7f080487;
  
  public static final int none = 0x7f08049f;
  
  public static final int normal = 0x7f0804ac;
  
  public static final int notification_background = 0x7f0804b5;
  
  public static final int notification_main_column = 0x7f0804b9;
  
  public static final int notification_main_column_container = 0x7f0804ba;
  
  public static final int off = 0x7f0804c4;
  
  public static final int on = 0x7f0804c7;
  
  public static final int open_document = 0x7f0804ca;
  
  public static final int operateLayout = 0x7f0804cb;
  
  public static final int outline = 0x7f0804d5;
  
  public static final int outward = 0x7f0804d6;
  
  public static final int packed = 0x7f0804e5;
  
  public static final int parallax = 0x7f0804f5;
  
  public static final int parent = 0x7f0804f6;
  
  public static final int parentPanel = 0x7f0804f7;
  
  public static final int parentRelative = 0x7f0804f8;
  
  public static final int parent_matrix = 0x7f0804f9;
  
  public static final int password_toggle = 0x7f0804fe;
  
  public static final int path = 0x7f0804ff;
  
  public static final int pathRelative = 0x7f080500;
  
  public static final int percent = 0x7f080504;
  
  public static final int pin = 0x7f080507;
  
  public static final int pluginContainer = 0x7f08050e;
  
  public static final int position = 0x7f080514;
  
  public static final int postLayout = 0x7f080515;
  
  public static final int progress_circular = 0x7f08051e;
  
  public static final int progress_horizontal = 0x7f08051f;
  
  public static final int pull_ttwebview = 0x7f080537;
  
  public static final int qr_scan = 0x7f08054f;
  
  public static final int qr_zxing_barcode_surface = 0x7f080550;
  
  public static final int qr_zxing_status_view = 0x7f080551;
  
  public static final int qr_zxing_viewfinder_view = 0x7f080552;
  
  /**
   * radio is 0x7f080553, radio2 is 0x7f080554 and radio3 is 0x7f080555; no radio1 exists. Here
   * radio2 equals radio + 1, not radio + 2, so the digit in the name is not an offset from the
   * unnumbered field.
   */
  public static final int radio = 0x7f080553;
  
  public static final int radio2 = 0x7f080554;
  
  public static final int radio3 = 0x7f080555;
  
  /**
   * radioCallXRequestWith, radioEnableNewVallabex and radioRemoveXRequestWith continue the run
   * started by radio, at 0x7f080556 to 0x7f080558. The capital letters after "radio" sort before
   * any digit-free lowercase continuation, which keeps them after radio3.
   */
  public static final int radioCallXRequestWith = 0x7f080556;
  
  public static final int radioEnableNewVallabex = 0x7f080557;
  
  public static final int radioRemoveXRequestWith = 0x7f080558;
  
  public static final int reboot = 0x7f08055b;
  
  public static final int rectangles = 0x7f080565;
  
  public static final int render_in_browser = 0x7f080571;
  
  public static final int render_process = 0x7f080572;
  
  public static final int reverseSawtooth = 0x7f080590;
  
  public static final int right = 0x7f080592;
  
  public static final int rightToLeft = 0x7f080594;
  
  public static final int right_icon = 0x7f080597;
  
  public static final int right_side = 0x7f08059b;
  
  public static final int rounded = 0x7f0805ad;
  
  public static final int row_index_key = 0x7f0805af;
  
  public static final int save_non_transition_alpha = 0x7f0805be;
  
  public static final int save_overlay_view = 0x7f0805bf;
  
  public static final int save_to_file = 0x7f0805c1;
  
  public static final int sawtooth = 0x7f0805c2;
  
  public static final int sb_scale = 0x7f0805c3;
  
  public static final int scale = 0x7f0805c4;
  
  public static final int screen = 0x7f0805c7;
  
  public static final int scrollIndicatorDown = 0x7f0805ca;
  
  public static final int scrollIndicatorUp = 0x7f0805cb;
  
  public static final int scrollView = 0x7f0805cc;
  
  public static final int scroll_down = 0x7f0805cd;
  
  public static final int scroll_left = 0x7f0805cf;
  
  public static final int scroll_right = 0x7f0805d0;
  
  public static final int scroll_up = 0x7f0805d1;
  
  public static final int scrollable = 0x7f0805d3;
  
  public static final int search_badge = 0x7f0805de;
  
  /**
   * search_bar (0x7f0805df) and the capitalised Search_bar (0x7f080016) are distinct. Most fields
   * beginning with search_ cluster between 0x7f0805de and 0x7f0805ed, but Search and Search_bar
   * sit far earlier because capitals sort first.
   */
  public static final int search_bar = 0x7f0805df;
  
  public static final int search_button = 0x7f0805e0;
  
  public static final int search_close_btn = 0x7f0805e1;
  
  public static final int search_edit_frame = 0x7f0805e2;
  
  public static final int search_go_btn = 0x7f0805e3;
  
  public static final int search_mag_icon = 0x7f0805e7;
  
  public static final int search_plate = 0x7f0805e8;
  
  public static final int search_src_text = 0x7f0805e9;
  
  public static final int search_voice_btn = 0x7f0805ed;
  
  public static final int select_dialog_listview = 0x7f0805f6;
  
  public static final int select_menu = 0x7f0805f8;
  
  public static final int selected = 0x7f0805f9;
  
  public static final int selection_type = 0x7f0805fe;
  
  public static final int sendInfo = 0x7f0805ff;
  
  public static final int shortcut = 0x7f08060d;
  
  public static final int showCustom = 0x7f08060e;
  
  public static final int showHome = 0x7f08060f;
  
  public static final int showTitle = 0x7f080610;
  
  public static final int sin = 0x7f080624;
  
  public static final int slide = 0x7f08062a;
  
  public static final int smallLabel = 0x7f080636;
  
  public static final int snackbar_action = 0x7f08064a;
  
  public static final int snackbar_text = 0x7f08064b;
  
  public static final int snapshot = 0x7f08064e;
  
  public static final int spacer = 0x7f08065e;
  
  public static final int special_effects_controller_view_tag = 0x7f08065f;
  
  public static final int spline = 0x7f080664;
  
  public static final int split_action_bar = 0x7f080665;
  
  public static final int spn_page = 0x7f080666;
  
  public static final int spread = 0x7f080667;
  
  public static final int spread_inside = 0x7f080668;
  
  public static final int square = 0x7f08066a;
  
  public static final int src_atop = 0x7f08066b;
  
  public static final int src_in = 0x7f08066c;
  
  public static final int src_over = 0x7f08066d;
  
  public static final int standard = 0x7f08067f;
  
  public static final int start = 0x7f080680;
  
  public static final int startDownload = 0x7f080681;
  
  public static final int startDownloadWithoutListener = 0x7f080682;
  
  public static final int startHorizontal = 0x7f080683;
  
  public static final int startToEnd = 0x7f080685;
  
  public static final int startVertical = 0x7f080686;
  
  public static final int staticLayout = 0x7f08068e;
  
  public static final int staticPostLayout = 0x7f08068f;
  
  public static final int status_bar_latest_event_content = 0x7f080690;
  
  public static final int stop = 0x7f080692;
  
  public static final int stretch = 0x7f080693;
  
  public static final int submenuarrow = 0x7f080695;
  
  public static final int submit_area = 0x7f080696;
  
  public static final int sv_codec = 0x7f08069e;
  
  public static final int sv_media = 0x7f0806a0;
  
  public static final int sv_other = 0x7f0806a1;
  
  public static final int tabMode = 0x7f0806b6;
  
  public static final int tag_accessibility_actions = 0x7f0806bd;
  
  public static final int tag_accessibility_clickable_spans = 0x7f0806be;
  
  public static final int tag_accessibility_heading = 0x7f0806bf;
  
  public static final int tag_accessibility_pane_title = 0x7f0806c0;
  
  public static final int tag_on_apply_window_listener = 0x7f0806c8;
  
  public static final int tag_on_receive_content_listener = 0x7f0806c9;
  
  public static final int tag_on_receive_content_mime_types = 0x7f0806ca;
  
  public static final int tag_screen_reader_focusable = 0x7f0806cd;
  
  public static final int tag_state_description = 0x7f0806ce;
  
  public static final int tag_transition_group = 0x7f0806cf;
  
  public static final int tag_unhandled_key_event_manager = 0x7f0806d5;
  
  public static final int tag_unhandled_key_listeners = 0x7f0806d6;
  
  public static final int tag_window_insets_animation_callback = 0x7f0806d8;
  
  /**
   * The test_ fields are public and inlined like every other constant. Nothing in this class
   * limits their use to tests.
   */
  public static final int test_checkbox_android_button_tint = 0x7f0806db;
  
  public static final int test_checkbox_app_button_tint = 0x7f0806dc;
  
  public static final int test_radiobutton_android_button_tint = 0x7f0806e4;
  
  public static final int test_radiobutton_app_button_tint = 0x7f0806e5;
  
  /**
   * text is 0x7f0806ea and text2 is 0x7f0806ec. No field holds 0x7f0806eb, so text2 is not text +
   * 1.
   */
  public static final int text = 0x7f0806ea;
  
  public static final int text2 = 0x7f0806ec;
  
  public static final int textSpacerNoButtons = 0x7f0806ee;
  
  public static final int textSpacerNoTitle = 0x7f0806ef;
  
  public static final int text_input_end_icon = 0x7f0806f6;
  
  public static final int text_input_error_icon = 0x7f0806f7;
  
  public static final int text_input_start_icon = 0x7f0806f8;
  
  public static final int textinput_counter = 0x7f080705;
  
  public static final int textinput_error = 0x7f080706;
  
  public static final int textinput_helper_text = 0x7f080707;
  
  public static final int textinput_placeholder = 0x7f080708;
  
  public static final int textinput_prefix_text = 0x7f080709;
  
  public static final int textinput_suffix_text = 0x7f08070a;
  
  public static final int time = 0x7f08071d;
  
  public static final int title = 0x7f080729;
  
  public static final int titleDividerNoCustom = 0x7f08072b;
  
  public static final int title_bar = 0x7f08072d;
  
  public static final int title_template = 0x7f080735;
  
  public static final int tl_codec = 0x7f080739;
  
  public static final int tl_media = 0x7f08073a;
  
  public static final int tl_other = 0x7f08073b;
  
  public static final int toolbar = 0x7f080744;
  
  public static final int top = 0x7f080748;
  
  public static final int topPanel = 0x7f08074b;
  
  public static final int touch_outside = 0x7f08075e;
  
  public static final int transition_current_scene = 0x7f080761;
  
  public static final int transition_layout_save = 0x7f080762;
  
  public static final int transition_position = 0x7f080763;
  
  public static final int transition_scene_layoutid_cache = 0x7f080764;
  
  public static final int transition_transform = 0x7f080765;
  
  public static final int triangle = 0x7f080766;
  
  public static final int tv_left_bottom = 0x7f0807ab;
  
  public static final int tv_left_top = 0x7f0807ac;
  
  public static final int unchecked = 0x7f080808;
  
  public static final int uniform = 0x7f08080a;
  
  public static final int unlabeled = 0x7f08080b;
  
  public static final int unmap_webview_reserved = 0x7f08080c;
  
  public static final int up = 0x7f08080d;
  
  public static final int upload_data = 0x7f080813;
  
  public static final int upload_event = 0x7f080814;
  
  public static final int useLogo = 0x7f080818;
  
  public static final int use_online_so = 0x7f08081a;
  
  public static final int use_ttwebview = 0x7f08081b;
  
  public static final int value = 0x7f080828;
  
  public static final int version_info = 0x7f080836;
  
  public static final int viewContainer = 0x7f080865;
  
  public static final int view_offset_helper = 0x7f080871;
  
  public static final int view_tree_lifecycle_owner = 0x7f080878;
  
  public static final int view_tree_saved_state_registry_owner = 0x7f080879;
  
  public static final int view_tree_view_model_store_owner = 0x7f08087a;
  
  public static final int visible = 0x7f08087d;
  
  public static final int visible_removing_fragment_view_tag = 0x7f08087e;
  
  public static final int warm_up = 0x7f080882;
  
  public static final int warm_up_render_process_host = 0x7f080883;
  
  public static final int web_container = 0x7f080885;
  
  public static final int webview = 0x7f080887;
  
  public static final int withText = 0x7f080890;
  
  public static final int withinBounds = 0x7f080891;
  
  public static final int wrap = 0x7f080892;
  
  public static final int wrap_content = 0x7f080893;
  
  public static final int x86_support = 0x7f08089d;
  
  /**
   * zero_corner_chip is 0x7f0808a4 and is directly followed by the eleven zxing_ fields, which run
   * without a gap from 0x7f0808a5 to 0x7f0808af.
   */
  public static final int zero_corner_chip = 0x7f0808a4;
  
  public static final int zxing_back_button = 0x7f0808a5;
  
  public static final int zxing_barcode_scanner = 0x7f0808a6;
  
  public static final int zxing_barcode_surface = 0x7f0808a7;
  
  public static final int zxing_camera_error = 0x7f0808a8;
  
  public static final int zxing_decode = 0x7f0808a9;
  
  public static final int zxing_decode_failed = 0x7f0808aa;
  
  public static final int zxing_decode_succeeded = 0x7f0808ab;
  
  public static final int zxing_possible_result_points = 0x7f0808ac;
  
  /**
   * The spelling zxing_prewiew_size_ready is the field's actual name, and references must match it
   * exactly. A reflective lookup for any other spelling finds no field.
   */
  public static final int zxing_prewiew_size_ready = 0x7f0808ad;
  
  public static final int zxing_status_view = 0x7f0808ae;
  
  /**
   * This is the largest value in the table. Every field lies between 0x7f080001 and 0x7f0808af,
   * well below Integer.MAX_VALUE (0x7fffffff), so all values are positive and signed comparisons
   * order them the same way unsigned ones would. Masking any field with 0xFFFF leaves a number
   * from 0x0001 to 0x08af.
   */
  public static final int zxing_viewfinder_view = 0x7f0808af;
  
  /**
   * Being private, this constructor can only be called from inside the class, and nothing here
   * calls it, so no instance is ever created. None is needed, because every member is static.
   */
  private R$id() {}
}
