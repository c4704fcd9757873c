/*
 * Defines 2550 named int constants and nothing else. Every value shares the high half 0x7f0a, and
 * the low half counts up by one from 0x0000 to 0x09f5 in the order the names appear. The names are
 * sorted by raw character code: capitals first, then the one underscore-led name, then lower case,
 * with digits placed by code point rather than by numeric value. Each field is static final and
 * set from a literal, so Java copies its value into every class that reads it. A changed value
 * therefore reaches a caller only after that caller is recompiled too.
 */
package com.obbedor.fun;

/**
 * Holds no state and has no methods. Each field is a constant variable, so reading one does not
 * trigger initialization of this class under Java's rules, and any field can serve as a case label
 * in a switch statement.
 */
public final class R$id {
  /**
   * Entry 0 of the table. 0x7f0a0000 is 2131361792 in decimal. The top byte 0x7f is below 0x80, so
   * this value and every later one stay positive as a signed int.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Entry 1 follows entry 0 because 'A' sorts before 'B'. Capital letters span codes 0x41 to 0x5A,
   * below both '_' (0x5F) and 'a' (0x61), which is why the all-capital names open the table.
   */
  public static final int BEZIER = 0x7f0a0001;

  public static final int BOTTOM_END = 0x7f0a0002;

  public static final int BOTTOM_START = 0x7f0a0003;

  /**
   * Sorts after the BOTTOM_ names because the second characters compare as 'Y' (0x59) against 'O'
   * (0x4F).
   */
  public static final int BY_DISTANCE = 0x7f0a0004;

  public static final int BY_LAYOUT = 0x7f0a0005;

  public static final int BY_RADIUS = 0x7f0a0006;

  /**
   * Lands after BY_RADIUS because 'a' (0x61) is greater than 'Y' (0x59). The comparison is
   * case-sensitive, so this mixed-case name falls between the all-capital B names and CENTER.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0007;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0008;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0009;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a000a;

  /**
   * Entry 0x0b, which is 11, giving 2131361792 + 11 = 2131361803 in decimal.
   */
  public static final int CENTER = 0x7f0a000b;

  public static final int CIRCLE = 0x7f0a000c;

  public static final int CIRCLE_LINE = 0x7f0a000d;

  public static final int CTRL = 0x7f0a000e;

  public static final int FUNCTION = 0x7f0a000f;

  /**
   * Comes after FUNCTION even though both start with F, because its second character 'i' (0x69) is
   * above 'U' (0x55).
   */
  public static final int FixedBehind = 0x7f0a0010;

  public static final int FixedFront = 0x7f0a0011;

  public static final int Full = 0x7f0a0012;

  public static final int Half = 0x7f0a0013;

  public static final int LEFT = 0x7f0a0014;

  public static final int LINE = 0x7f0a0015;

  public static final int META = 0x7f0a0016;

  /**
   * Follows META because 'a' (0x61) outranks 'E' (0x45) at the second character.
   */
  public static final int MatchLayout = 0x7f0a0017;

  public static final int NO_DEBUG = 0x7f0a0018;

  public static final int RECT = 0x7f0a0019;

  public static final int RIGHT = 0x7f0a001a;

  public static final int SHIFT = 0x7f0a001b;

  /**
   * Follows SHIFT since at the third character 'O' (0x4F) is above 'I' (0x49).
   */
  public static final int SHOW_ALL = 0x7f0a001c;

  public static final int SHOW_PATH = 0x7f0a001d;

  public static final int SHOW_PROGRESS = 0x7f0a001e;

  public static final int SPRING = 0x7f0a001f;

  public static final int SYM = 0x7f0a0020;

  /**
   * Sits after SYM because 'c' (0x63) is above 'Y' (0x59), so upper-case second letters sort
   * before lower-case ones.
   */
  public static final int Scale = 0x7f0a0021;

  public static final int TOP_END = 0x7f0a0022;

  public static final int TOP_START = 0x7f0a0023;

  /**
   * Entry 0x24, which is 36, the last name that begins with a capital letter.
   */
  public static final int Translate = 0x7f0a0024;

  /**
   * Entry 0x25 (37). A leading '_' (0x5F) sorts after every capital and before every lower-case
   * letter, which places this single name between the two blocks.
   */
  public static final int _bridge_view_tag_ = 0x7f0a0025;

  /**
   * Entry 0x26 (38) opens the lower-case block, which runs to the end of the table.
   */
  public static final int accelerate = 0x7f0a0026;

  public static final int accessibility_action_clickable_span = 0x7f0a0027;

  public static final int accessibility_custom_action_0 = 0x7f0a0028;

  /**
   * Suffix 1 is followed by suffix 10 rather than 2, because suffixes are compared character by
   * character: "10" beats "2" on its first digit.
   */
  public static final int accessibility_custom_action_1 = 0x7f0a0029;

  public static final int accessibility_custom_action_10 = 0x7f0a002a;

  public static final int accessibility_custom_action_11 = 0x7f0a002b;

  public static final int accessibility_custom_action_12 = 0x7f0a002c;

  public static final int accessibility_custom_action_13 = 0x7f0a002d;

  public static final int accessibility_custom_action_14 = 0x7f0a002e;

  public static final int accessibility_custom_action_15 = 0x7f0a002f;

  public static final int accessibility_custom_action_16 = 0x7f0a0030;

  public static final int accessibility_custom_action_17 = 0x7f0a0031;

  public static final int accessibility_custom_action_18 = 0x7f0a0032;

  public static final int accessibility_custom_action_19 = 0x7f0a0033;

  /**
   * Suffix 2 lands at entry 0x34 (52), after suffixes 10 to 19, as a result of the character-wise
   * digit order.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0034;

  public static final int accessibility_custom_action_20 = 0x7f0a0035;

  public static final int accessibility_custom_action_21 = 0x7f0a0036;

  public static final int accessibility_custom_action_22 = 0x7f0a0037;

  public static final int accessibility_custom_action_23 = 0x7f0a0038;

  public static final int accessibility_custom_action_24 = 0x7f0a0039;

  public static final int accessibility_custom_action_25 = 0x7f0a003a;

  public static final int accessibility_custom_action_26 = 0x7f0a003b;

  public static final int accessibility_custom_action_27 = 0x7f0a003c;

  public static final int accessibility_custom_action_28 = 0x7f0a003d;

  public static final int accessibility_custom_action_29 = 0x7f0a003e;

  /**
   * Suffix 3 sits at 0x3f (63), after suffixes 20 to 29. Suffixes 30 and 31 take 0x40 and 0x41,
   * and suffix 4 follows at 0x42.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a003f;

  public static final int accessibility_custom_action_30 = 0x7f0a0040;

  public static final int accessibility_custom_action_31 = 0x7f0a0041;

  public static final int accessibility_custom_action_4 = 0x7f0a0042;

  public static final int accessibility_custom_action_5 = 0x7f0a0043;

  public static final int accessibility_custom_action_6 = 0x7f0a0044;

  public static final int accessibility_custom_action_7 = 0x7f0a0045;

  public static final int accessibility_custom_action_8 = 0x7f0a0046;

  public static final int accessibility_custom_action_9 = 0x7f0a0047;

  /**
   * Precedes action_bar because '0' (0x30) is below '_' (0x5F).
   */
  public static final int action0 = 0x7f0a0048;

  public static final int action_bar = 0x7f0a0049;

  public static final int action_bar_activity_content = 0x7f0a004a;

  public static final int action_bar_center_title = 0x7f0a004b;

  public static final int action_bar_container = 0x7f0a004c;

  public static final int action_bar_divider_line = 0x7f0a004d;

  public static final int action_bar_left_icon = 0x7f0a004e;

  public static final int action_bar_left_layout = 0x7f0a004f;

  public static final int action_bar_right_dot = 0x7f0a0050;

  public static final int action_bar_right_icon = 0x7f0a0051;

  public static final int action_bar_right_second_icon = 0x7f0a0052;

  public static final int action_bar_right_text = 0x7f0a0053;

  public static final int action_bar_root = 0x7f0a0054;

  public static final int action_bar_spinner = 0x7f0a0055;

  public static final int action_bar_subtitle = 0x7f0a0056;

  public static final int action_bar_text_banner = 0x7f0a0057;

  public static final int action_bar_title = 0x7f0a0058;

  public static final int action_container = 0x7f0a0059;

  public static final int action_context_bar = 0x7f0a005a;

  public static final int action_divider = 0x7f0a005b;

  public static final int action_image = 0x7f0a005c;

  public static final int action_menu_divider = 0x7f0a005d;

  public static final int action_menu_presenter = 0x7f0a005e;

  public static final int action_mode_bar = 0x7f0a005f;

  public static final int action_mode_bar_stub = 0x7f0a0060;

  public static final int action_mode_close_button = 0x7f0a0061;

  public static final int action_text = 0x7f0a0062;

  public static final int actions = 0x7f0a0063;

  public static final int activity_chooser_view_content = 0x7f0a0064;

  public static final int ad_background = 0x7f0a0065;

  public static final int ad_banner_container = 0x7f0a0066;

  public static final int ad_cancel = 0x7f0a0067;

  public static final int ad_container = 0x7f0a0068;

  public static final int ad_cool_container = 0x7f0a0069;

  public static final int ad_desc_layout = 0x7f0a006a;

  public static final int ad_direct_container = 0x7f0a006b;

  public static final int ad_download_size = 0x7f0a006c;

  public static final int ad_download_speed = 0x7f0a006d;

  public static final int ad_event_id = 0x7f0a006e;

  public static final int ad_game_desc = 0x7f0a006f;

  public static final int ad_game_divider_line = 0x7f0a0070;

  public static final int ad_game_icon = 0x7f0a0071;

  public static final int ad_game_install_number = 0x7f0a0072;

  public static final int ad_game_rating_bar = 0x7f0a0073;

  public static final int ad_game_size = 0x7f0a0074;

  public static final int ad_game_title = 0x7f0a0075;

  public static final int ad_good_container = 0x7f0a0076;

  public static final int ad_good_gif = 0x7f0a0077;

  public static final int ad_good_go_look = 0x7f0a0078;

  public static final int ad_good_num = 0x7f0a0079;

  public static final int ad_good_price = 0x7f0a007a;

  public static final int ad_icon = 0x7f0a007b;

  public static final int ad_image = 0x7f0a007c;

  /**
   * A trailing digit sorts before an underscore, so ad_image11 and ad_image12 come right after
   * ad_image and ahead of ad_image_container.
   */
  public static final int ad_image11 = 0x7f0a007d;

  public static final int ad_image12 = 0x7f0a007e;

  public static final int ad_image_container = 0x7f0a007f;

  public static final int ad_image_container11 = 0x7f0a0080;

  public static final int ad_image_container12 = 0x7f0a0081;

  public static final int ad_look = 0x7f0a0082;

  public static final int ad_look_container = 0x7f0a0083;

  public static final int ad_main_container = 0x7f0a0084;

  public static final int ad_op_bt = 0x7f0a0085;

  public static final int ad_pause_ui_layout = 0x7f0a0086;

  public static final int ad_player_root = 0x7f0a0087;

  public static final int ad_player_ui_layout = 0x7f0a0088;

  public static final int ad_post_container = 0x7f0a0089;

  public static final int ad_progress_layout = 0x7f0a008a;

  public static final int ad_progress_percent = 0x7f0a008b;

  public static final int ad_progressbar = 0x7f0a008c;

  public static final int ad_skip_time = 0x7f0a008d;

  public static final int ad_style_price = 0x7f0a008e;

  public static final int ad_text_container = 0x7f0a008f;

  public static final int ad_text_icon = 0x7f0a0090;

  public static final int ad_third_container = 0x7f0a0091;

  public static final int ad_total_time = 0x7f0a0092;

  public static final int ad_vertical_box_container = 0x7f0a0093;

  public static final int ad_viewpager = 0x7f0a0094;

  public static final int ad_window_cancel = 0x7f0a0095;

  public static final int ad_window_click = 0x7f0a0096;

  public static final int ad_window_click_container = 0x7f0a0097;

  public static final int ad_window_des = 0x7f0a0098;

  public static final int ad_window_img = 0x7f0a0099;

  public static final int ad_window_name = 0x7f0a009a;

  public static final int ad_window_view = 0x7f0a009b;

  /**
   * Follows the whole ad_ group because "add" differs at its third character: 'd' (0x64) is above
   * '_' (0x5F).
   */
  public static final int add = 0x7f0a009c;

  public static final int add_bookshelf = 0x7f0a009d;

  public static final int age_icon = 0x7f0a009e;

  public static final int age_list = 0x7f0a009f;

  public static final int age_text = 0x7f0a00a0;

  public static final int album_bottom_view = 0x7f0a00a1;

  public static final int album_content = 0x7f0a00a2;

  public static final int album_frag_content = 0x7f0a00a3;

  public static final int album_view = 0x7f0a00a4;

  /**
   * Entry 0xa5, which is 165, or 2131361957 in decimal.
   */
  public static final int alertTitle = 0x7f0a00a5;

  public static final int aligned = 0x7f0a00a6;

  public static final int all = 0x7f0a00a7;

  public static final int always = 0x7f0a00a8;

  public static final int animateToEnd = 0x7f0a00a9;

  public static final int animateToStart = 0x7f0a00aa;

  public static final int app_icon_iv = 0x7f0a00ab;

  public static final int app_name_tv = 0x7f0a00ac;

  public static final int app_store_tv = 0x7f0a00ad;

  public static final int appdownloader_action = 0x7f0a00ae;

  public static final int appdownloader_desc = 0x7f0a00af;

  public static final int appdownloader_download_progress = 0x7f0a00b0;

  public static final int appdownloader_download_progress_new = 0x7f0a00b1;

  public static final int appdownloader_download_size = 0x7f0a00b2;

  public static final int appdownloader_download_status = 0x7f0a00b3;

  public static final int appdownloader_download_success = 0x7f0a00b4;

  public static final int appdownloader_download_success_size = 0x7f0a00b5;

  public static final int appdownloader_download_success_status = 0x7f0a00b6;

  public static final int appdownloader_download_text = 0x7f0a00b7;

  public static final int appdownloader_icon = 0x7f0a00b8;

  public static final int appdownloader_root = 0x7f0a00b9;

  public static final int asConfigured = 0x7f0a00ba;

  public static final int async = 0x7f0a00bb;

  public static final int attach_listener = 0x7f0a00bc;

  public static final int audio_layout = 0x7f0a00bd;

  public static final int auto = 0x7f0a00be;

  /**
   * Sorts before autoCompleteToEnd and the auto_feed names, since 'C' (0x43) is below both 'T' and
   * '_'.
   */
  public static final int autoComplete = 0x7f0a00bf;

  public static final int autoCompleteToEnd = 0x7f0a00c0;

  public static final int autoCompleteToStart = 0x7f0a00c1;

  public static final int auto_feed_ad_layout = 0x7f0a00c2;

  public static final int auto_feed_content_layout = 0x7f0a00c3;

  public static final int auto_feed_desc = 0x7f0a00c4;

  public static final int auto_feed_img = 0x7f0a00c5;

  public static final int auto_feed_root_layout = 0x7f0a00c6;

  public static final int auto_feed_title = 0x7f0a00c7;

  public static final int auto_feed_video_layout = 0x7f0a00c8;

  public static final int back = 0x7f0a00c9;

  public static final int back_button = 0x7f0a00ca;

  public static final int back_container = 0x7f0a00cb;

  public static final int back_fl = 0x7f0a00cc;

  public static final int background = 0x7f0a00cd;

  public static final int background_img = 0x7f0a00ce;

  public static final int badge = 0x7f0a00cf;

  public static final int banben = 0x7f0a00d0;

  public static final int bannerVp = 0x7f0a00d1;

  public static final int banner_game_left_title = 0x7f0a00d2;

  public static final int banner_img = 0x7f0a00d3;

  public static final int banner_view = 0x7f0a00d4;

  public static final int barrier = 0x7f0a00d5;

  public static final int baseline = 0x7f0a00d6;

  public static final int beginOnFirstDraw = 0x7f0a00d7;

  public static final int beginning = 0x7f0a00d8;

  public static final int big_img = 0x7f0a00d9;

  public static final int birthday = 0x7f0a00da;

  public static final int birthday_tv = 0x7f0a00db;

  public static final int blocking = 0x7f0a00dc;

  public static final int book_author = 0x7f0a00dd;

  public static final int book_cover = 0x7f0a00de;

  public static final int book_name = 0x7f0a00df;

  public static final int bottom = 0x7f0a00e0;

  public static final int bottom_audio_play = 0x7f0a00e1;

  public static final int bottom_audio_play_tr = 0x7f0a00e2;

  public static final int bottom_audio_toast_close = 0x7f0a00e3;

  public static final int bottom_audio_toast_divider = 0x7f0a00e4;

  public static final int bottom_audio_toast_tip = 0x7f0a00e5;

  public static final int bottom_auto_buy_switch = 0x7f0a00e6;

  public static final int bottom_bt_layout = 0x7f0a00e7;

  public static final int bottom_close_search_parse = 0x7f0a00e8;

  public static final int bottom_container = 0x7f0a00e9;

  public static final int bottom_container_inner = 0x7f0a00ea;

  public static final int bottom_debug_setting = 0x7f0a00eb;

  public static final int bottom_layout = 0x7f0a00ec;

  public static final int bottom_menu_layout = 0x7f0a00ed;

  public static final int bounce = 0x7f0a00ee;

  public static final int bt_delete = 0x7f0a00ef;

  public static final int bt_delete_account_dialog_confirm = 0x7f0a00f0;

  public static final int bt_video_follow = 0x7f0a00f1;

  public static final int btnCancel = 0x7f0a00f2;

  public static final int btnSubmit = 0x7f0a00f3;

  public static final int btn_action = 0x7f0a00f4;

  public static final int btn_cancel = 0x7f0a00f5;

  public static final int btn_del = 0x7f0a00f6;

  public static final int btn_divider = 0x7f0a00f7;

  public static final int btn_download = 0x7f0a00f8;

  public static final int btn_expand = 0x7f0a00f9;

  public static final int btn_ok = 0x7f0a00fa;

  public static final int btn_refresh = 0x7f0a00fb;

  public static final int btn_reload = 0x7f0a00fc;

  public static final int btn_reply = 0x7f0a00fd;

  public static final int buffer_container = 0x7f0a00fe;

  /**
   * Entry 0xff (255), the last value whose low half fits in one byte.
   */
  public static final int buffer_progress = 0x7f0a00ff;

  /**
   * Entry 0x100 (256, decimal 2131362048). The count simply carries into the next byte of the low
   * half and leaves 0x0a untouched, so the 16-bit low half still has room for 65536 entries, far
   * more than the 2550 used.
   */
  public static final int butn_cancel = 0x7f0a0100;

  public static final int buttonPanel = 0x7f0a0101;

  public static final int cache_iv = 0x7f0a0102;

  public static final int cache_measures = 0x7f0a0103;

  public static final int camera_tv1 = 0x7f0a0104;

  public static final int camera_tv2 = 0x7f0a0105;

  public static final int cancel = 0x7f0a0106;

  public static final int cancel_action = 0x7f0a0107;

  public static final int cancel_button = 0x7f0a0108;

  public static final int cancel_ly = 0x7f0a0109;

  public static final int cancel_tv = 0x7f0a010a;

  public static final int card_bar = 0x7f0a010b;

  public static final int card_recycler = 0x7f0a010c;

  public static final int card_text = 0x7f0a010d;

  public static final int catalog = 0x7f0a010e;

  public static final int catalog_item_divider = 0x7f0a010f;

  public static final int catalog_list_view = 0x7f0a0110;

  public static final int category_tab_name = 0x7f0a0111;

  public static final int center = 0x7f0a0112;

  public static final int center_horizontal = 0x7f0a0113;

  public static final int center_layout = 0x7f0a0114;

  public static final int center_vertical = 0x7f0a0115;

  public static final int chain = 0x7f0a0116;

  public static final int chains = 0x7f0a0117;

  public static final int change_time_tv = 0x7f0a0118;

  public static final int chapter_sort = 0x7f0a0119;

  public static final int check_agree = 0x7f0a011a;

  public static final int checkbox = 0x7f0a011b;

  public static final int checked = 0x7f0a011c;

  public static final int chip = 0x7f0a011d;

  public static final int chip1 = 0x7f0a011e;

  public static final int chip2 = 0x7f0a011f;

  public static final int chip3 = 0x7f0a0120;

  public static final int chip_group = 0x7f0a0121;

  public static final int chronometer = 0x7f0a0122;

  public static final int cl_window = 0x7f0a0123;

  public static final int clean_cancel_text = 0x7f0a0124;

  public static final int clean_divider1 = 0x7f0a0125;

  public static final int clean_ok_text = 0x7f0a0126;

  public static final int clean_prompt_text = 0x7f0a0127;

  public static final int clean_top_icon = 0x7f0a0128;

  public static final int clear_text = 0x7f0a0129;

  public static final int click_icon_layout = 0x7f0a012a;

  public static final int clip_horizontal = 0x7f0a012b;

  public static final int clip_vertical = 0x7f0a012c;

  public static final int close_btn = 0x7f0a012d;

  /**
   * Comes before cmgame_btn_login because 'i' (0x69) precedes 't' (0x74) after the shared
   * "cmgame_b".
   */
  public static final int cmgame_bind_login_ok_btn = 0x7f0a012e;

  public static final int cmgame_btn_login = 0x7f0a012f;

  public static final int cmgame_btn_submit = 0x7f0a0130;

  public static final int cmgame_login_cancel_btn = 0x7f0a0131;

  public static final int cmgame_sdk_action_bar = 0x7f0a0132;

  public static final int cmgame_sdk_action_bar_title = 0x7f0a0133;

  public static final int cmgame_sdk_ad_bottom_line = 0x7f0a0134;

  public static final int cmgame_sdk_ad_container = 0x7f0a0135;

  public static final int cmgame_sdk_ad_desc = 0x7f0a0136;

  public static final int cmgame_sdk_ad_image_lay = 0x7f0a0137;

  public static final int cmgame_sdk_ad_layout = 0x7f0a0138;

  public static final int cmgame_sdk_ad_logo = 0x7f0a0139;

  public static final int cmgame_sdk_ad_title = 0x7f0a013a;

  public static final int cmgame_sdk_ad_title_lay = 0x7f0a013b;

  public static final int cmgame_sdk_ad_top_line = 0x7f0a013c;

  public static final int cmgame_sdk_auto_close_tip = 0x7f0a013d;

  public static final int cmgame_sdk_back_btn = 0x7f0a013e;

  public static final int cmgame_sdk_banner_container = 0x7f0a013f;

  public static final int cmgame_sdk_baoqu_logo = 0x7f0a0140;

  public static final int cmgame_sdk_bind_login_success_lay = 0x7f0a0141;

  public static final int cmgame_sdk_bind_login_title = 0x7f0a0142;

  public static final int cmgame_sdk_bind_phone = 0x7f0a0143;

  public static final int cmgame_sdk_bind_phone_desc = 0x7f0a0144;

  public static final int cmgame_sdk_bind_phone_lay = 0x7f0a0145;

  public static final int cmgame_sdk_button_ad_detail = 0x7f0a0146;

  public static final int cmgame_sdk_button_ad_download = 0x7f0a0147;

  public static final int cmgame_sdk_buttonlayout = 0x7f0a0148;

  public static final int cmgame_sdk_clear_text = 0x7f0a0149;

  public static final int cmgame_sdk_close_btn = 0x7f0a014a;

  public static final int cmgame_sdk_close_button = 0x7f0a014b;

  public static final int cmgame_sdk_close_button_area = 0x7f0a014c;

  public static final int cmgame_sdk_content_layout = 0x7f0a014d;

  public static final int cmgame_sdk_coverLayer = 0x7f0a014e;

  public static final int cmgame_sdk_cube_recycler_view = 0x7f0a014f;

  public static final int cmgame_sdk_cube_view = 0x7f0a0150;

  public static final int cmgame_sdk_desc_tx = 0x7f0a0151;

  public static final int cmgame_sdk_desc_tx2 = 0x7f0a0152;

  public static final int cmgame_sdk_dialog_close = 0x7f0a0153;

  public static final int cmgame_sdk_dialog_image = 0x7f0a0154;

  public static final int cmgame_sdk_edit_phone = 0x7f0a0155;

  public static final int cmgame_sdk_edit_verify_code = 0x7f0a0156;

  public static final int cmgame_sdk_flow_ad_image = 0x7f0a0157;

  public static final int cmgame_sdk_gameClassifyTabLayoutTitle = 0x7f0a0158;

  public static final int cmgame_sdk_gameClassifyViewPager = 0x7f0a0159;

  public static final int cmgame_sdk_gameIconIv = 0x7f0a015a;

  public static final int cmgame_sdk_gameNameTv = 0x7f0a015b;

  public static final int cmgame_sdk_game_item_one_layout = 0x7f0a015c;

  public static final int cmgame_sdk_game_item_two_layout = 0x7f0a015d;

  public static final int cmgame_sdk_game_recommend_layout = 0x7f0a015e;

  public static final int cmgame_sdk_header_view = 0x7f0a015f;

  public static final int cmgame_sdk_icon_ad = 0x7f0a0160;

  public static final int cmgame_sdk_icon_iv = 0x7f0a0161;

  public static final int cmgame_sdk_idLoadding = 0x7f0a0162;

  public static final int cmgame_sdk_image = 0x7f0a0163;

  public static final int cmgame_sdk_image_ad_root = 0x7f0a0164;

  public static final int cmgame_sdk_image_ad_root2 = 0x7f0a0165;

  public static final int cmgame_sdk_image_view_ad = 0x7f0a0166;

  public static final int cmgame_sdk_incentives_root = 0x7f0a0167;

  public static final int cmgame_sdk_item_exit = 0x7f0a0168;

  public static final int cmgame_sdk_item_feedback = 0x7f0a0169;

  public static final int cmgame_sdk_item_login = 0x7f0a016a;

  public static final int cmgame_sdk_item_login_tv = 0x7f0a016b;

  public static final int cmgame_sdk_item_recyclerview = 0x7f0a016c;

  public static final int cmgame_sdk_item_refresh = 0x7f0a016d;

  public static final int cmgame_sdk_ivGameLoading = 0x7f0a016e;

  public static final int cmgame_sdk_iv_close_btn = 0x7f0a016f;

  public static final int cmgame_sdk_iv_quit_game_icon = 0x7f0a0170;

  public static final int cmgame_sdk_iv_quit_game_icon2 = 0x7f0a0171;

  public static final int cmgame_sdk_line = 0x7f0a0172;

  public static final int cmgame_sdk_line_space = 0x7f0a0173;

  public static final int cmgame_sdk_loading_ad_root = 0x7f0a0174;

  public static final int cmgame_sdk_loading_native_container = 0x7f0a0175;

  public static final int cmgame_sdk_loading_progressbar = 0x7f0a0176;

  public static final int cmgame_sdk_login_icon = 0x7f0a0177;

  public static final int cmgame_sdk_login_lay = 0x7f0a0178;

  public static final int cmgame_sdk_login_tips = 0x7f0a0179;

  public static final int cmgame_sdk_lv_dislike_custom = 0x7f0a017a;

  public static final int cmgame_sdk_name_tv = 0x7f0a017b;

  public static final int cmgame_sdk_obtain_btn = 0x7f0a017c;

  public static final int cmgame_sdk_old_interaction_ad_logo = 0x7f0a017d;

  public static final int cmgame_sdk_onlineNumTv = 0x7f0a017e;

  public static final int cmgame_sdk_phone_lay = 0x7f0a017f;

  public static final int cmgame_sdk_rank_adapter_item_divide_line = 0x7f0a0180;

  public static final int cmgame_sdk_rank_adapter_item_game_desc_tv = 0x7f0a0181;

  public static final int cmgame_sdk_rank_adapter_item_game_icon_img = 0x7f0a0182;

  public static final int cmgame_sdk_rank_adapter_item_game_tag_tv = 0x7f0a0183;

  public static final int cmgame_sdk_rank_adapter_item_game_title_tv = 0x7f0a0184;

  public static final int cmgame_sdk_rank_adapter_item_play_btn = 0x7f0a0185;

  public static final int cmgame_sdk_rank_adapter_item_ranking_num = 0x7f0a0186;

  public static final int cmgame_sdk_rank_first_bg = 0x7f0a0187;

  public static final int cmgame_sdk_rank_first_btn = 0x7f0a0188;

  public static final int cmgame_sdk_rank_first_head = 0x7f0a0189;

  public static final int cmgame_sdk_rank_game_icon_circle_bg_third = 0x7f0a018a;

  public static final int cmgame_sdk_rank_game_icon_first = 0x7f0a018b;

  public static final int cmgame_sdk_rank_game_icon_second = 0x7f0a018c;

  public static final int cmgame_sdk_rank_game_name_first = 0x7f0a018d;

  public static final int cmgame_sdk_rank_game_name_second = 0x7f0a018e;

  public static final int cmgame_sdk_rank_game_name_third = 0x7f0a018f;

  public static final int cmgame_sdk_rank_game_online_num_first = 0x7f0a0190;

  public static final int cmgame_sdk_rank_game_online_num_second = 0x7f0a0191;

  public static final int cmgame_sdk_rank_game_online_num_third = 0x7f0a0192;

  public static final int cmgame_sdk_rank_rl_first_item = 0x7f0a0193;

  public static final int cmgame_sdk_rank_rl_second_item = 0x7f0a0194;

  public static final int cmgame_sdk_rank_rl_third_item = 0x7f0a0195;

  public static final int cmgame_sdk_rank_second_bg = 0x7f0a0196;

  public static final int cmgame_sdk_rank_second_btn = 0x7f0a0197;

  public static final int cmgame_sdk_rank_second_head = 0x7f0a0198;

  public static final int cmgame_sdk_rank_third_bg = 0x7f0a0199;

  public static final int cmgame_sdk_rank_third_btn = 0x7f0a019a;

  public static final int cmgame_sdk_rank_third_head = 0x7f0a019b;

  public static final int cmgame_sdk_rank_title_tv = 0x7f0a019c;

  public static final int cmgame_sdk_rcv_quit_hor_list = 0x7f0a019d;

  public static final int cmgame_sdk_recent_play_more_btn = 0x7f0a019e;

  public static final int cmgame_sdk_recent_play_recyclerView = 0x7f0a019f;

  public static final int cmgame_sdk_refresh_button = 0x7f0a01a0;

  public static final int cmgame_sdk_refresh_notify_btn = 0x7f0a01a1;

  public static final int cmgame_sdk_refresh_notify_image = 0x7f0a01a2;

  public static final int cmgame_sdk_refresh_notify_layout = 0x7f0a01a3;

  public static final int cmgame_sdk_refresh_notify_text = 0x7f0a01a4;

  public static final int cmgame_sdk_refresh_notify_view = 0x7f0a01a5;

  public static final int cmgame_sdk_right_img = 0x7f0a01a6;

  public static final int cmgame_sdk_right_text = 0x7f0a01a7;

  public static final int cmgame_sdk_root = 0x7f0a01a8;

  public static final int cmgame_sdk_rtv_msg_tip = 0x7f0a01a9;

  public static final int cmgame_sdk_tab_icon = 0x7f0a01aa;

  public static final int cmgame_sdk_tab_layout = 0x7f0a01ab;

  public static final int cmgame_sdk_tab_redpoint = 0x7f0a01ac;

  public static final int cmgame_sdk_tab_redpoint_num = 0x7f0a01ad;

  public static final int cmgame_sdk_tab_tv = 0x7f0a01ae;

  public static final int cmgame_sdk_tab_vip_tip = 0x7f0a01af;

  public static final int cmgame_sdk_test_view = 0x7f0a01b0;

  public static final int cmgame_sdk_text_ad = 0x7f0a01b1;

  public static final int cmgame_sdk_text_game_name = 0x7f0a01b2;

  public static final int cmgame_sdk_title = 0x7f0a01b3;

  public static final int cmgame_sdk_title_lay = 0x7f0a01b4;

  public static final int cmgame_sdk_title_tv = 0x7f0a01b5;

  public static final int cmgame_sdk_top_view = 0x7f0a01b6;

  public static final int cmgame_sdk_tvTitle = 0x7f0a01b7;

  public static final int cmgame_sdk_tv_cancel_btn = 0x7f0a01b8;

  public static final int cmgame_sdk_tv_quit_btn = 0x7f0a01b9;

  public static final int cmgame_sdk_tv_quit_game_desc = 0x7f0a01ba;

  public static final int cmgame_sdk_tv_quit_game_desc2 = 0x7f0a01bb;

  public static final int cmgame_sdk_tv_quit_game_name = 0x7f0a01bc;

  public static final int cmgame_sdk_tv_quit_game_name2 = 0x7f0a01bd;

  public static final int cmgame_sdk_tv_quit_game_start_btn = 0x7f0a01be;

  public static final int cmgame_sdk_tv_quit_game_start_btn2 = 0x7f0a01bf;

  public static final int cmgame_sdk_tv_tab_title = 0x7f0a01c0;

  public static final int cmgame_sdk_tv_tv_exit_tip = 0x7f0a01c1;

  public static final int cmgame_sdk_tv_tv_recommend_tip = 0x7f0a01c2;

  public static final int cmgame_sdk_verity_code_lay = 0x7f0a01c3;

  public static final int cmgame_sdk_video_ad_layout = 0x7f0a01c4;

  public static final int cmgame_sdk_web_view_container = 0x7f0a01c5;

  /**
   * Follows every cmgame_sdk_ name, because after "cmgame" the underscore (0x5F) sorts below 's'
   * (0x73).
   */
  public static final int cmgamesdk_tabs_pager_view = 0x7f0a01c6;

  public static final int collapseActionView = 0x7f0a01c7;

  public static final int column_divider_line = 0x7f0a01c8;

  public static final int component_novel_shelf_choose_wording = 0x7f0a01c9;

  public static final int component_novel_shelf_close = 0x7f0a01ca;

  public static final int component_novel_shelf_tip = 0x7f0a01cb;

  public static final int component_shelf_add_icon = 0x7f0a01cc;

  public static final int component_shelf_container = 0x7f0a01cd;

  public static final int confirm_button = 0x7f0a01ce;

  public static final int confirm_tv = 0x7f0a01cf;

  public static final int container = 0x7f0a01d0;

  public static final int container_done = 0x7f0a01d1;

  public static final int container_error = 0x7f0a01d2;

  public static final int content = 0x7f0a01d3;

  public static final int contentPanel = 0x7f0a01d4;

  public static final int content_container = 0x7f0a01d5;

  public static final int content_layout = 0x7f0a01d6;

  public static final int content_ll = 0x7f0a01d7;

  public static final int content_status = 0x7f0a01d8;

  public static final int content_text = 0x7f0a01d9;

  public static final int content_view = 0x7f0a01da;

  public static final int continue_play = 0x7f0a01db;

  public static final int controller_hybrid = 0x7f0a01dc;

  public static final int controller_ugc = 0x7f0a01dd;

  public static final int controls_shadow = 0x7f0a01de;

  public static final int controls_wrapper = 0x7f0a01df;

  public static final int coordinator = 0x7f0a01e0;

  public static final int cos = 0x7f0a01e1;

  public static final int cover = 0x7f0a01e2;

  public static final int cover_container = 0x7f0a01e3;

  public static final int cp_name = 0x7f0a01e4;

  public static final int cpname = 0x7f0a01e5;

  public static final int cpname2 = 0x7f0a01e6;

  public static final int create_shortcut_btn = 0x7f0a01e7;

  public static final int ct_game_second_introduction = 0x7f0a01e8;

  public static final int cube_view = 0x7f0a01e9;

  public static final int current_time_tv = 0x7f0a01ea;

  public static final int custom = 0x7f0a01eb;

  public static final int customPanel = 0x7f0a01ec;

  public static final int cut = 0x7f0a01ed;

  public static final int daily_game_count = 0x7f0a01ee;

  public static final int daily_game_iv = 0x7f0a01ef;

  public static final int daily_game_name = 0x7f0a01f0;

  /**
   * The inner capitals order this trio: 'E' (0x45) before 'I' (0x49) before 'S' (0x53).
   */
  public static final int danmuEditView = 0x7f0a01f1;

  public static final int danmuInputLayout = 0x7f0a01f2;

  public static final int danmuSendBtn = 0x7f0a01f3;

  public static final int dash_line = 0x7f0a01f4;

  public static final int date_picker_actions = 0x7f0a01f5;

  public static final int day = 0x7f0a01f6;

  public static final int day_mode = 0x7f0a01f7;

  public static final int decelerate = 0x7f0a01f8;

  public static final int decelerateAndComplete = 0x7f0a01f9;

  public static final int decor_content_parent = 0x7f0a01fa;

  public static final int default_activity_button = 0x7f0a01fb;

  public static final int delete_search_history = 0x7f0a01fc;

  public static final int deltaRelative = 0x7f0a01fd;

  public static final int dependency_ordering = 0x7f0a01fe;

  public static final int desc = 0x7f0a01ff;

  public static final int desc_op_tv = 0x7f0a0200;

  public static final int desc_tv = 0x7f0a0201;

  public static final int design_bottom_sheet = 0x7f0a0202;

  public static final int design_menu_item_action_area = 0x7f0a0203;

  public static final int design_menu_item_action_area_stub = 0x7f0a0204;

  public static final int design_menu_item_text = 0x7f0a0205;

  public static final int design_navigation_view = 0x7f0a0206;

  public static final int detail_layout = 0x7f0a0207;

  public static final int dialog_button = 0x7f0a0208;

  public static final int dialog_cancel = 0x7f0a0209;

  public static final int dialog_web_root = 0x7f0a020a;

  public static final int dimensions = 0x7f0a020b;

  public static final int direct = 0x7f0a020c;

  public static final int disableHome = 0x7f0a020d;

  public static final int disablePostScroll = 0x7f0a020e;

  public static final int disableScroll = 0x7f0a020f;

  public static final int divider = 0x7f0a0210;

  public static final int divider_line = 0x7f0a0211;

  public static final int divider_view = 0x7f0a0212;

  public static final int download_percent_text = 0x7f0a0213;

  public static final int dragDown = 0x7f0a0214;

  public static final int dragEnd = 0x7f0a0215;

  public static final int dragLeft = 0x7f0a0216;

  public static final int dragRight = 0x7f0a0217;

  public static final int dragStart = 0x7f0a0218;

  public static final int dragUp = 0x7f0a0219;

  public static final int drawer_click_area = 0x7f0a021a;

  public static final int drawer_content = 0x7f0a021b;

  public static final int drawer_content_top = 0x7f0a021c;

  public static final int drawer_layout = 0x7f0a021d;

  public static final int drawer_title_container = 0x7f0a021e;

  public static final int dropdown_menu = 0x7f0a021f;

  public static final int dynamic_game_left_title = 0x7f0a0220;

  public static final int easeIn = 0x7f0a0221;

  public static final int easeInOut = 0x7f0a0222;

  public static final int easeOut = 0x7f0a0223;

  public static final int ed_password_edit = 0x7f0a0224;

  public static final int edit_delete = 0x7f0a0225;

  public static final int edit_query = 0x7f0a0226;

  public static final int edit_search = 0x7f0a0227;

  public static final int empty_layout = 0x7f0a0228;

  public static final int empty_text = 0x7f0a0229;

  public static final int empty_view = 0x7f0a022a;

  public static final int end = 0x7f0a022b;

  public static final int end_padder = 0x7f0a022c;

  public static final int engine_player = 0x7f0a022d;

  public static final int enterAlways = 0x7f0a022e;

  public static final int enterAlwaysCollapsed = 0x7f0a022f;

  public static final int enter_more_settings = 0x7f0a0230;

  public static final int error_back_button = 0x7f0a0231;

  public static final int error_page = 0x7f0a0232;

  public static final int et_content = 0x7f0a0233;

  public static final int exitUntilCollapsed = 0x7f0a0234;

  public static final int exit_full_btn = 0x7f0a0235;

  public static final int exo_ad_overlay = 0x7f0a0236;

  public static final int exo_artwork = 0x7f0a0237;

  public static final int exo_basic_controls = 0x7f0a0238;

  public static final int exo_bottom_bar = 0x7f0a0239;

  public static final int exo_buffering = 0x7f0a023a;

  public static final int exo_center_controls = 0x7f0a023b;

  public static final int exo_check = 0x7f0a023c;

  public static final int exo_content_frame = 0x7f0a023d;

  public static final int exo_controller = 0x7f0a023e;

  public static final int exo_controller_placeholder = 0x7f0a023f;

  public static final int exo_controls_background = 0x7f0a0240;

  public static final int exo_duration = 0x7f0a0241;

  public static final int exo_error_message = 0x7f0a0242;

  public static final int exo_extra_controls = 0x7f0a0243;

  public static final int exo_extra_controls_scroll_view = 0x7f0a0244;

  public static final int exo_ffwd = 0x7f0a0245;

  public static final int exo_ffwd_with_amount = 0x7f0a0246;

  public static final int exo_fullscreen = 0x7f0a0247;

  public static final int exo_icon = 0x7f0a0248;

  public static final int exo_main_text = 0x7f0a0249;

  public static final int exo_minimal_controls = 0x7f0a024a;

  public static final int exo_minimal_fullscreen = 0x7f0a024b;

  public static final int exo_next = 0x7f0a024c;

  public static final int exo_overflow_hide = 0x7f0a024d;

  public static final int exo_overflow_show = 0x7f0a024e;

  public static final int exo_overlay = 0x7f0a024f;

  public static final int exo_pause = 0x7f0a0250;

  public static final int exo_play = 0x7f0a0251;

  public static final int exo_play_pause = 0x7f0a0252;

  public static final int exo_position = 0x7f0a0253;

  public static final int exo_prev = 0x7f0a0254;

  public static final int exo_progress = 0x7f0a0255;

  public static final int exo_progress_placeholder = 0x7f0a0256;

  public static final int exo_repeat_toggle = 0x7f0a0257;

  public static final int exo_rew = 0x7f0a0258;

  public static final int exo_rew_with_amount = 0x7f0a0259;

  public static final int exo_settings = 0x7f0a025a;

  public static final int exo_settings_listview = 0x7f0a025b;

  public static final int exo_shuffle = 0x7f0a025c;

  public static final int exo_shutter = 0x7f0a025d;

  public static final int exo_sub_text = 0x7f0a025e;

  public static final int exo_subtitle = 0x7f0a025f;

  public static final int exo_subtitles = 0x7f0a0260;

  public static final int exo_text = 0x7f0a0261;

  public static final int exo_time = 0x7f0a0262;

  public static final int exo_track_selection_view = 0x7f0a0263;

  public static final int exo_vr = 0x7f0a0264;

  public static final int expand_activities_button = 0x7f0a0265;

  public static final int expanded_menu = 0x7f0a0266;

  public static final int fade = 0x7f0a0267;

  public static final int fake_action_bar = 0x7f0a0268;

  public static final int fake_status_bar = 0x7f0a0269;

  public static final int feed_ad_cover = 0x7f0a026a;

  public static final int feed_insert_container = 0x7f0a026b;

  public static final int feed_player_container_inner = 0x7f0a026c;

  public static final int fill = 0x7f0a026d;

  public static final int fill_horizontal = 0x7f0a026e;

  public static final int fill_vertical = 0x7f0a026f;

  public static final int filled = 0x7f0a0270;

  public static final int fit = 0x7f0a0271;

  public static final int fitToContents = 0x7f0a0272;

  public static final int fixed = 0x7f0a0273;

  public static final int fixed_height = 0x7f0a0274;

  public static final int fixed_menu = 0x7f0a0275;

  public static final int fixed_menu_view_stub = 0x7f0a0276;

  public static final int fixed_width = 0x7f0a0277;

  /**
   * Entry 0x278, which is 632, giving 2131361792 + 632 = 2131362424.
   */
  public static final int fl = 0x7f0a0278;

  public static final int fl_ad_container = 0x7f0a0279;

  public static final int fl_logo = 0x7f0a027a;

  public static final int flip = 0x7f0a027b;

  public static final int float_menu = 0x7f0a027c;

  public static final int float_menu_view_stub = 0x7f0a027d;

  public static final int floating = 0x7f0a027e;

  public static final int font_adjust = 0x7f0a027f;

  public static final int forever = 0x7f0a0280;

  public static final int fragment_ad = 0x7f0a0281;

  public static final int fragment_container = 0x7f0a0282;

  public static final int fragment_container_view_tag = 0x7f0a0283;

  public static final int frame_pager = 0x7f0a0284;

  public static final int frame_pager_container = 0x7f0a0285;

  public static final int full_container = 0x7f0a0286;

  public static final int full_screen_danmu_input_layout = 0x7f0a0287;

  public static final int game_card_root = 0x7f0a0288;

  public static final int game_desc_tv = 0x7f0a0289;

  public static final int game_h5 = 0x7f0a028a;

  public static final int game_icon = 0x7f0a028b;

  public static final int game_icon_img = 0x7f0a028c;

  public static final int game_item_view = 0x7f0a028d;

  public static final int game_joystick_icon = 0x7f0a028e;

  public static final int game_name = 0x7f0a028f;

  public static final int game_name_tv = 0x7f0a0290;

  public static final int game_tag_tv = 0x7f0a0291;

  public static final int game_text_banner = 0x7f0a0292;

  public static final int game_title = 0x7f0a0293;

  public static final int game_title_tv = 0x7f0a0294;

  public static final int gesture_container = 0x7f0a0295;

  public static final int ghost_view = 0x7f0a0296;

  public static final int ghost_view_holder = 0x7f0a0297;

  /**
   * Entry 0x298. A name that merely ends the same way, ylglide_custom_view_target_tag, sits far
   * later at 0x9f3 because only the leading characters decide placement, and the two values never
   * coincide.
   */
  public static final int glide_custom_view_target_tag = 0x7f0a0298;

  public static final int gone = 0x7f0a0299;

  public static final int good1 = 0x7f0a029a;

  public static final int good2 = 0x7f0a029b;

  public static final int good3 = 0x7f0a029c;

  public static final int good_cancel = 0x7f0a029d;

  public static final int good_cancel2 = 0x7f0a029e;

  public static final int good_des = 0x7f0a029f;

  public static final int good_des2 = 0x7f0a02a0;

  public static final int good_image = 0x7f0a02a1;

  public static final int good_image2 = 0x7f0a02a2;

  public static final int good_jump = 0x7f0a02a3;

  public static final int good_title = 0x7f0a02a4;

  public static final int good_title2 = 0x7f0a02a5;

  public static final int good_title3 = 0x7f0a02a6;

  public static final int graph = 0x7f0a02a7;

  public static final int graph_wrap = 0x7f0a02a8;

  public static final int group_divider = 0x7f0a02a9;

  public static final int grouping = 0x7f0a02aa;

  public static final int groups = 0x7f0a02ab;

  public static final int header_bottom_more_icon = 0x7f0a02ac;

  public static final int header_bottom_more_layout = 0x7f0a02ad;

  public static final int header_left_title = 0x7f0a02ae;

  public static final int header_more_game = 0x7f0a02af;

  public static final int header_recycler = 0x7f0a02b0;

  public static final int header_right_clear_layout = 0x7f0a02b1;

  public static final int header_right_more_layout = 0x7f0a02b2;

  public static final int hideable = 0x7f0a02b3;

  public static final int hint = 0x7f0a02b4;

  public static final int history_text = 0x7f0a02b5;

  public static final int home = 0x7f0a02b6;

  public static final int homeAsUp = 0x7f0a02b7;

  public static final int home_content_recycler = 0x7f0a02b8;

  public static final int home_little_game_icon = 0x7f0a02b9;

  public static final int home_little_game_play_number = 0x7f0a02ba;

  public static final int home_little_game_title = 0x7f0a02bb;

  public static final int home_segment_content = 0x7f0a02bc;

  public static final int home_tab = 0x7f0a02bd;

  public static final int home_tab_root = 0x7f0a02be;

  public static final int home_today_recommend_game_icon = 0x7f0a02bf;

  public static final int home_today_recommend_game_play_number = 0x7f0a02c0;

  public static final int home_today_recommend_game_title = 0x7f0a02c1;

  public static final int home_top_tab = 0x7f0a02c2;

  public static final int home_view_pager = 0x7f0a02c3;

  public static final int honorRequest = 0x7f0a02c4;

  public static final int horizontal = 0x7f0a02c5;

  public static final int horizontal_desc_layout = 0x7f0a02c6;

  public static final int horizontal_download_size = 0x7f0a02c7;

  public static final int horizontal_download_speed = 0x7f0a02c8;

  public static final int horizontal_game_desc = 0x7f0a02c9;

  public static final int horizontal_game_icon = 0x7f0a02ca;

  public static final int horizontal_game_image = 0x7f0a02cb;

  public static final int horizontal_game_install_number = 0x7f0a02cc;

  public static final int horizontal_game_rating_bar = 0x7f0a02cd;

  public static final int horizontal_game_size = 0x7f0a02ce;

  public static final int horizontal_game_title = 0x7f0a02cf;

  public static final int horizontal_op_bt = 0x7f0a02d0;

  public static final int horizontal_progress_layout = 0x7f0a02d1;

  public static final int horizontal_progress_percent = 0x7f0a02d2;

  public static final int horizontal_progressbar = 0x7f0a02d3;

  public static final int hour = 0x7f0a02d4;

  public static final int huancun = 0x7f0a02d5;

  public static final int huancun_tv = 0x7f0a02d6;

  public static final int ic_back = 0x7f0a02d7;

  public static final int ic_close_comment = 0x7f0a02d8;

  public static final int ic_comment = 0x7f0a02d9;

  public static final int ic_head = 0x7f0a02da;

  public static final int ic_like = 0x7f0a02db;

  public static final int ic_play = 0x7f0a02dc;

  public static final int ic_relate = 0x7f0a02dd;

  public static final int ic_share = 0x7f0a02de;

  public static final int icon = 0x7f0a02df;

  public static final int icon_group = 0x7f0a02e0;

  public static final int icon_image = 0x7f0a02e1;

  public static final int icon_img = 0x7f0a02e2;

  public static final int icon_layout = 0x7f0a02e3;

  public static final int icon_media_play = 0x7f0a02e4;

  public static final int icon_tomato_loading = 0x7f0a02e5;

  public static final int ifRoom = 0x7f0a02e6;

  public static final int ignore = 0x7f0a02e7;

  public static final int ignoreRequest = 0x7f0a02e8;

  public static final int im_like = 0x7f0a02e9;

  public static final int im_list_style = 0x7f0a02ea;

  public static final int im_next = 0x7f0a02eb;

  public static final int image = 0x7f0a02ec;

  /**
   * A name that extends another sorts right after it, so imageIv (0x2ed) follows image (0x2ec).
   */
  public static final int imageIv = 0x7f0a02ed;

  public static final int image_avatar = 0x7f0a02ee;

  public static final int image_cancel = 0x7f0a02ef;

  public static final int image_cancel11 = 0x7f0a02f0;

  public static final int image_cancel12 = 0x7f0a02f1;

  public static final int image_cool_ad = 0x7f0a02f2;

  public static final int image_empty = 0x7f0a02f3;

  public static final int image_look = 0x7f0a02f4;

  public static final int image_notify = 0x7f0a02f5;

  public static final int image_view_crop = 0x7f0a02f6;

  public static final int image_view_logo = 0x7f0a02f7;

  public static final int image_view_state_aspect_ratio = 0x7f0a02f8;

  public static final int image_view_state_rotate = 0x7f0a02f9;

  public static final int image_view_state_scale = 0x7f0a02fa;

  public static final int img_album = 0x7f0a02fb;

  public static final int img_album_item = 0x7f0a02fc;

  public static final int img_arrow = 0x7f0a02fd;

  public static final int img_back = 0x7f0a02fe;

  public static final int img_close = 0x7f0a02ff;

  public static final int img_del = 0x7f0a0300;

  public static final int img_gesture = 0x7f0a0301;

  public static final int img_item_heart = 0x7f0a0302;

  public static final int img_like = 0x7f0a0303;

  public static final int img_look = 0x7f0a0304;

  public static final int img_me_new_version = 0x7f0a0305;

  public static final int img_me_right = 0x7f0a0306;

  public static final int img_relate_item = 0x7f0a0307;

  public static final int img_still = 0x7f0a0308;

  public static final int img_topic_item = 0x7f0a0309;

  public static final int immer_bottom_bg = 0x7f0a030a;

  public static final int immer_detail_opt = 0x7f0a030b;

  public static final int immer_game_icon = 0x7f0a030c;

  public static final int immer_game_intall_number = 0x7f0a030d;

  public static final int immer_game_size = 0x7f0a030e;

  public static final int immer_game_title = 0x7f0a030f;

  public static final int immer_img_recycler = 0x7f0a0310;

  public static final int immer_top_bg = 0x7f0a0311;

  public static final int immersion_navigation_bar_view = 0x7f0a0312;

  public static final int immersion_status_bar_view = 0x7f0a0313;

  public static final int imv_1 = 0x7f0a0314;

  public static final int imv_2 = 0x7f0a0315;

  public static final int imv_3 = 0x7f0a0316;

  public static final int imv_clear_download = 0x7f0a0317;

  public static final int imv_close = 0x7f0a0318;

  public static final int imv_delete_account_close = 0x7f0a0319;

  public static final int imv_delete_account_dialog_success = 0x7f0a031a;

  public static final int imv_dialog_load = 0x7f0a031b;

  public static final int imv_error = 0x7f0a031c;

  public static final int imv_game_icon_bottom_left = 0x7f0a031d;

  public static final int imv_game_icon_bottom_right = 0x7f0a031e;

  public static final int imv_game_icon_top_left = 0x7f0a031f;

  public static final int imv_game_icon_top_right = 0x7f0a0320;

  public static final int imv_hide_pwd = 0x7f0a0321;

  public static final int imv_history_title = 0x7f0a0322;

  public static final int imv_icon = 0x7f0a0323;

  public static final int imv_item_category = 0x7f0a0324;

  public static final int imv_no = 0x7f0a0325;

  public static final int imv_partition_tab_bg = 0x7f0a0326;

  public static final int imv_phone = 0x7f0a0327;

  public static final int imv_pwd = 0x7f0a0328;

  public static final int imv_ranking = 0x7f0a0329;

  public static final int indicatorView = 0x7f0a032a;

  public static final int info = 0x7f0a032b;

  public static final int install_app_tv = 0x7f0a032c;

  public static final int install_dialog_click_layout = 0x7f0a032d;

  public static final int install_dialog_description = 0x7f0a032e;

  public static final int install_hijack_view = 0x7f0a032f;

  public static final int install_huawei_btn2 = 0x7f0a0330;

  public static final int install_kllk_btn1 = 0x7f0a0331;

  public static final int install_kllk_btn2 = 0x7f0a0332;

  public static final int install_recyclerView = 0x7f0a0333;

  public static final int install_title = 0x7f0a0334;

  public static final int interval = 0x7f0a0335;

  public static final int introduction = 0x7f0a0336;

  public static final int invisible = 0x7f0a0337;

  public static final int italic = 0x7f0a0338;

  public static final int item_album_likenum = 0x7f0a0339;

  public static final int item_album_time = 0x7f0a033a;

  public static final int item_album_title = 0x7f0a033b;

  public static final int item_holder = 0x7f0a033c;

  public static final int item_relate_title = 0x7f0a033d;

  public static final int item_root = 0x7f0a033e;

  public static final int item_topic_desc = 0x7f0a033f;

  public static final int item_topic_title = 0x7f0a0340;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0341;

  public static final int iv_app_icon = 0x7f0a0342;

  public static final int iv_back = 0x7f0a0343;

  public static final int iv_close = 0x7f0a0344;

  public static final int iv_cover_blur = 0x7f0a0345;

  public static final int iv_cp_head = 0x7f0a0346;

  public static final int iv_detail_back = 0x7f0a0347;

  public static final int iv_eye_protection = 0x7f0a0348;

  public static final int iv_follow = 0x7f0a0349;

  public static final int iv_header = 0x7f0a034a;

  public static final int iv_icon = 0x7f0a034b;

  public static final int iv_indicate = 0x7f0a034c;

  public static final int iv_like = 0x7f0a034d;

  public static final int iv_logo = 0x7f0a034e;

  public static final int iv_media_back = 0x7f0a034f;

  public static final int iv_media_cover = 0x7f0a0350;

  public static final int iv_media_play = 0x7f0a0351;

  public static final int iv_pangolin = 0x7f0a0352;

  public static final int iv_privacy_back = 0x7f0a0353;

  public static final int iv_video_praise = 0x7f0a0354;

  public static final int jumpToEnd = 0x7f0a0355;

  public static final int jumpToStart = 0x7f0a0356;

  public static final int keyBtn = 0x7f0a0357;

  public static final int kllk_install_tv = 0x7f0a0358;

  /**
   * Comes before every ksad_ name because '_' (0x5F) is below 'a' (0x61) at the third character.
   */
  public static final int ks_title = 0x7f0a0359;

  public static final int ksad_actionbar_black_style_h5 = 0x7f0a035a;

  public static final int ksad_actionbar_landscape_vertical = 0x7f0a035b;

  public static final int ksad_actionbar_logo = 0x7f0a035c;

  public static final int ksad_actionbar_portrait_horizontal = 0x7f0a035d;

  public static final int ksad_ad_desc = 0x7f0a035e;

  public static final int ksad_ad_dislike = 0x7f0a035f;

  public static final int ksad_ad_dislike_logo = 0x7f0a0360;

  public static final int ksad_ad_download_container = 0x7f0a0361;

  public static final int ksad_ad_h5_container = 0x7f0a0362;

  public static final int ksad_ad_image = 0x7f0a0363;

  public static final int ksad_ad_image_left = 0x7f0a0364;

  public static final int ksad_ad_image_mid = 0x7f0a0365;

  public static final int ksad_ad_image_right = 0x7f0a0366;

  public static final int ksad_ad_interstitial_logo = 0x7f0a0367;

  public static final int ksad_ad_label_play_bar = 0x7f0a0368;

  public static final int ksad_ad_light_convert_btn = 0x7f0a0369;

  public static final int ksad_ad_normal_container = 0x7f0a036a;

  public static final int ksad_ad_normal_convert_btn = 0x7f0a036b;

  public static final int ksad_ad_normal_des = 0x7f0a036c;

  public static final int ksad_ad_normal_logo = 0x7f0a036d;

  public static final int ksad_ad_normal_title = 0x7f0a036e;

  public static final int ksad_aggregate_web_ad_icon = 0x7f0a036f;

  public static final int ksad_aggregate_web_navi_back = 0x7f0a0370;

  public static final int ksad_aggregate_web_root = 0x7f0a0371;

  public static final int ksad_aggregate_web_titlebar = 0x7f0a0372;

  public static final int ksad_aggregate_webview = 0x7f0a0373;

  public static final int ksad_app_ad_desc = 0x7f0a0374;

  public static final int ksad_app_container = 0x7f0a0375;

  public static final int ksad_app_desc = 0x7f0a0376;

  public static final int ksad_app_download = 0x7f0a0377;

  public static final int ksad_app_download_btn = 0x7f0a0378;

  public static final int ksad_app_download_btn_cover = 0x7f0a0379;

  public static final int ksad_app_download_count = 0x7f0a037a;

  public static final int ksad_app_icon = 0x7f0a037b;

  public static final int ksad_app_introduce = 0x7f0a037c;

  public static final int ksad_app_name = 0x7f0a037d;

  public static final int ksad_app_score = 0x7f0a037e;

  public static final int ksad_app_title = 0x7f0a037f;

  public static final int ksad_blur_video_cover = 0x7f0a0380;

  public static final int ksad_bottom_container = 0x7f0a0381;

  public static final int ksad_card_ad_desc = 0x7f0a0382;

  public static final int ksad_card_app_close = 0x7f0a0383;

  public static final int ksad_card_app_container = 0x7f0a0384;

  public static final int ksad_card_app_desc = 0x7f0a0385;

  public static final int ksad_card_app_download_btn = 0x7f0a0386;

  public static final int ksad_card_app_download_count = 0x7f0a0387;

  public static final int ksad_card_app_icon = 0x7f0a0388;

  public static final int ksad_card_app_name = 0x7f0a0389;

  public static final int ksad_card_app_score = 0x7f0a038a;

  public static final int ksad_card_app_score_container = 0x7f0a038b;

  public static final int ksad_card_close = 0x7f0a038c;

  public static final int ksad_card_h5_container = 0x7f0a038d;

  public static final int ksad_card_h5_open_btn = 0x7f0a038e;

  public static final int ksad_card_logo = 0x7f0a038f;

  public static final int ksad_click_mask = 0x7f0a0390;

  public static final int ksad_close_btn = 0x7f0a0391;

  public static final int ksad_container = 0x7f0a0392;

  public static final int ksad_continue_btn = 0x7f0a0393;

  public static final int ksad_data_flow_container = 0x7f0a0394;

  public static final int ksad_data_flow_play_btn = 0x7f0a0395;

  public static final int ksad_data_flow_play_tip = 0x7f0a0396;

  public static final int ksad_detail_call_btn = 0x7f0a0397;

  public static final int ksad_detail_close_btn = 0x7f0a0398;

  public static final int ksad_detail_reward_icon = 0x7f0a0399;

  public static final int ksad_detail_reward_icon_new = 0x7f0a039a;

  public static final int ksad_detail_reward_tip_new = 0x7f0a039b;

  public static final int ksad_download_bar = 0x7f0a039c;

  public static final int ksad_download_bar_cover = 0x7f0a039d;

  public static final int ksad_download_container = 0x7f0a039e;

  public static final int ksad_download_icon = 0x7f0a039f;

  public static final int ksad_download_install = 0x7f0a03a0;

  public static final int ksad_download_name = 0x7f0a03a1;

  public static final int ksad_download_percent_num = 0x7f0a03a2;

  public static final int ksad_download_progress = 0x7f0a03a3;

  public static final int ksad_download_progress_cover = 0x7f0a03a4;

  public static final int ksad_download_size = 0x7f0a03a5;

  public static final int ksad_download_status = 0x7f0a03a6;

  public static final int ksad_download_tips_web_card_webView = 0x7f0a03a7;

  public static final int ksad_draw_h5_logo = 0x7f0a03a8;

  public static final int ksad_draw_tailframe_logo = 0x7f0a03a9;

  public static final int ksad_end_close_btn = 0x7f0a03aa;

  public static final int ksad_end_left_call_btn = 0x7f0a03ab;

  public static final int ksad_end_reward_icon = 0x7f0a03ac;

  public static final int ksad_end_reward_icon_layout = 0x7f0a03ad;

  public static final int ksad_end_reward_icon_new_left = 0x7f0a03ae;

  public static final int ksad_end_reward_icon_new_right = 0x7f0a03af;

  public static final int ksad_end_right_call_btn = 0x7f0a03b0;

  public static final int ksad_exit_intercept_content_layout = 0x7f0a03b1;

  public static final int ksad_exit_intercept_dialog_layout = 0x7f0a03b2;

  public static final int ksad_feed_logo = 0x7f0a03b3;

  public static final int ksad_feed_video_container = 0x7f0a03b4;

  public static final int ksad_foreground_cover = 0x7f0a03b5;

  public static final int ksad_h5_ad_desc = 0x7f0a03b6;

  public static final int ksad_h5_container = 0x7f0a03b7;

  public static final int ksad_h5_desc = 0x7f0a03b8;

  public static final int ksad_h5_open = 0x7f0a03b9;

  public static final int ksad_h5_open_btn = 0x7f0a03ba;

  public static final int ksad_h5_open_cover = 0x7f0a03bb;

  public static final int ksad_image_container = 0x7f0a03bc;

  public static final int ksad_install_tips_close = 0x7f0a03bd;

  public static final int ksad_install_tips_content = 0x7f0a03be;

  public static final int ksad_install_tips_icon = 0x7f0a03bf;

  public static final int ksad_install_tips_install = 0x7f0a03c0;

  public static final int ksad_interactive_landing_page_container = 0x7f0a03c1;

  public static final int ksad_interstitial_close = 0x7f0a03c2;

  public static final int ksad_interstitial_count_down = 0x7f0a03c3;

  public static final int ksad_interstitial_desc = 0x7f0a03c4;

  public static final int ksad_interstitial_download_btn = 0x7f0a03c5;

  public static final int ksad_interstitial_logo = 0x7f0a03c6;

  public static final int ksad_interstitial_mute = 0x7f0a03c7;

  public static final int ksad_interstitial_native = 0x7f0a03c8;

  public static final int ksad_interstitial_play = 0x7f0a03c9;

  public static final int ksad_interstitial_play_end = 0x7f0a03ca;

  public static final int ksad_interstitial_playing = 0x7f0a03cb;

  public static final int ksad_item_touch_helper_previous_elevation = 0x7f0a03cc;

  public static final int ksad_js_bottom = 0x7f0a03cd;

  public static final int ksad_js_slide_black = 0x7f0a03ce;

  public static final int ksad_js_top = 0x7f0a03cf;

  public static final int ksad_kwad_titlebar_title = 0x7f0a03d0;

  public static final int ksad_kwad_web_navi_back = 0x7f0a03d1;

  public static final int ksad_kwad_web_navi_close = 0x7f0a03d2;

  public static final int ksad_kwad_web_title_bar = 0x7f0a03d3;

  public static final int ksad_kwad_web_titlebar = 0x7f0a03d4;

  public static final int ksad_landing_page_container = 0x7f0a03d5;

  public static final int ksad_landing_page_root = 0x7f0a03d6;

  public static final int ksad_logo_container = 0x7f0a03d7;

  public static final int ksad_logo_icon = 0x7f0a03d8;

  public static final int ksad_logo_text = 0x7f0a03d9;

  public static final int ksad_message_toast_txt = 0x7f0a03da;

  public static final int ksad_middle_end_card = 0x7f0a03db;

  public static final int ksad_middle_end_card_native = 0x7f0a03dc;

  public static final int ksad_middle_end_card_webview_container = 0x7f0a03dd;

  public static final int ksad_mini_web_card_container = 0x7f0a03de;

  public static final int ksad_mini_web_card_webView = 0x7f0a03df;

  public static final int ksad_normal_text = 0x7f0a03e0;

  public static final int ksad_play_detail_top_toolbar = 0x7f0a03e1;

  public static final int ksad_play_end_top_toolbar = 0x7f0a03e2;

  public static final int ksad_play_end_web_card_container = 0x7f0a03e3;

  public static final int ksad_play_web_card_webView = 0x7f0a03e4;

  public static final int ksad_playable_webview = 0x7f0a03e5;

  public static final int ksad_preload_container = 0x7f0a03e6;

  public static final int ksad_product_name = 0x7f0a03e7;

  public static final int ksad_progress_bar = 0x7f0a03e8;

  public static final int ksad_progress_bg = 0x7f0a03e9;

  public static final int ksad_recycler_container = 0x7f0a03ea;

  public static final int ksad_recycler_view = 0x7f0a03eb;

  public static final int ksad_reward_container_new = 0x7f0a03ec;

  public static final int ksad_reward_mini_card_close = 0x7f0a03ed;

  public static final int ksad_root_container = 0x7f0a03ee;

  public static final int ksad_score_fifth = 0x7f0a03ef;

  public static final int ksad_score_fourth = 0x7f0a03f0;

  public static final int ksad_skip_icon = 0x7f0a03f1;

  public static final int ksad_splash_background = 0x7f0a03f2;

  public static final int ksad_splash_close_btn = 0x7f0a03f3;

  public static final int ksad_splash_foreground = 0x7f0a03f4;

  public static final int ksad_splash_frame = 0x7f0a03f5;

  public static final int ksad_splash_logo_container = 0x7f0a03f6;

  public static final int ksad_splash_preload_tips = 0x7f0a03f7;

  public static final int ksad_splash_root_container = 0x7f0a03f8;

  public static final int ksad_splash_skip_time = 0x7f0a03f9;

  public static final int ksad_splash_sound = 0x7f0a03fa;

  public static final int ksad_splash_texture = 0x7f0a03fb;

  public static final int ksad_splash_v_plus = 0x7f0a03fc;

  public static final int ksad_splash_video_player = 0x7f0a03fd;

  public static final int ksad_splash_web_card_webView = 0x7f0a03fe;

  /**
   * Entry 0x3ff (1023), decimal 2131362815. The next name takes 0x400 (1024).
   */
  public static final int ksad_status_tv = 0x7f0a03ff;

  public static final int ksad_tf_h5_ad_desc = 0x7f0a0400;

  public static final int ksad_tf_h5_open_btn = 0x7f0a0401;

  public static final int ksad_title = 0x7f0a0402;

  public static final int ksad_top_container = 0x7f0a0403;

  public static final int ksad_top_container_product = 0x7f0a0404;

  public static final int ksad_top_outer = 0x7f0a0405;

  public static final int ksad_top_toolbar_close_tip = 0x7f0a0406;

  public static final int ksad_video_app_tail_frame = 0x7f0a0407;

  public static final int ksad_video_complete_app_container = 0x7f0a0408;

  public static final int ksad_video_complete_app_icon = 0x7f0a0409;

  public static final int ksad_video_complete_h5_container = 0x7f0a040a;

  public static final int ksad_video_container = 0x7f0a040b;

  public static final int ksad_video_control_container = 0x7f0a040c;

  public static final int ksad_video_control_fullscreen = 0x7f0a040d;

  public static final int ksad_video_control_fullscreen_container = 0x7f0a040e;

  public static final int ksad_video_control_fullscreen_title = 0x7f0a040f;

  public static final int ksad_video_control_play_button = 0x7f0a0410;

  public static final int ksad_video_control_play_duration = 0x7f0a0411;

  public static final int ksad_video_control_play_status = 0x7f0a0412;

  public static final int ksad_video_control_play_total = 0x7f0a0413;

  public static final int ksad_video_count_down = 0x7f0a0414;

  public static final int ksad_video_count_down_new = 0x7f0a0415;

  public static final int ksad_video_cover = 0x7f0a0416;

  public static final int ksad_video_cover_image = 0x7f0a0417;

  public static final int ksad_video_error_container = 0x7f0a0418;

  public static final int ksad_video_fail_tip = 0x7f0a0419;

  public static final int ksad_video_first_frame = 0x7f0a041a;

  public static final int ksad_video_first_frame_container = 0x7f0a041b;

  public static final int ksad_video_h5_tail_frame = 0x7f0a041c;

  public static final int ksad_video_landscape_horizontal = 0x7f0a041d;

  public static final int ksad_video_landscape_vertical = 0x7f0a041e;

  public static final int ksad_video_network_unavailable = 0x7f0a041f;

  public static final int ksad_video_place_holder = 0x7f0a0420;

  public static final int ksad_video_play_bar_app_landscape = 0x7f0a0421;

  public static final int ksad_video_play_bar_app_portrait = 0x7f0a0422;

  public static final int ksad_video_play_bar_h5 = 0x7f0a0423;

  public static final int ksad_video_player = 0x7f0a0424;

  public static final int ksad_video_portrait_horizontal = 0x7f0a0425;

  public static final int ksad_video_portrait_vertical = 0x7f0a0426;

  public static final int ksad_video_progress = 0x7f0a0427;

  public static final int ksad_video_sound_switch = 0x7f0a0428;

  public static final int ksad_video_tail_frame = 0x7f0a0429;

  public static final int ksad_video_tail_frame_container = 0x7f0a042a;

  public static final int ksad_video_text_below = 0x7f0a042b;

  public static final int ksad_video_tf_logo = 0x7f0a042c;

  public static final int ksad_video_thumb_container = 0x7f0a042d;

  public static final int ksad_video_thumb_image = 0x7f0a042e;

  public static final int ksad_video_thumb_img = 0x7f0a042f;

  public static final int ksad_video_thumb_left = 0x7f0a0430;

  public static final int ksad_video_thumb_mid = 0x7f0a0431;

  public static final int ksad_video_thumb_right = 0x7f0a0432;

  public static final int ksad_video_webView = 0x7f0a0433;

  public static final int ksad_video_webview = 0x7f0a0434;

  public static final int ksad_web_card_container = 0x7f0a0435;

  public static final int ksad_web_card_frame = 0x7f0a0436;

  public static final int ksad_web_card_webView = 0x7f0a0437;

  public static final int ksad_web_download_container = 0x7f0a0438;

  public static final int ksad_web_download_progress = 0x7f0a0439;

  public static final int ksad_web_exit_intercept_negative_btn = 0x7f0a043a;

  public static final int ksad_web_exit_intercept_positive_btn = 0x7f0a043b;

  public static final int ksad_web_tip_bar = 0x7f0a043c;

  public static final int ksad_web_tip_bar_textview = 0x7f0a043d;

  public static final int ksad_web_tip_close_btn = 0x7f0a043e;

  public static final int ksad_web_video_seek_bar = 0x7f0a043f;

  public static final int labeled = 0x7f0a0440;

  public static final int laiyuan = 0x7f0a0441;

  public static final int largeLabel = 0x7f0a0442;

  public static final int layout = 0x7f0a0443;

  public static final int layout_ad_game_icon = 0x7f0a0444;

  public static final int layout_ad_player = 0x7f0a0445;

  public static final int layout_add_comment = 0x7f0a0446;

  public static final int layout_aspect_ratio = 0x7f0a0447;

  public static final int layout_bind = 0x7f0a0448;

  public static final int layout_comment = 0x7f0a0449;

  public static final int layout_content = 0x7f0a044a;

  public static final int layout_cp_header = 0x7f0a044b;

  public static final int layout_delete_account = 0x7f0a044c;

  public static final int layout_desc = 0x7f0a044d;

  public static final int layout_detail = 0x7f0a044e;

  public static final int layout_detail_review = 0x7f0a044f;

  public static final int layout_dynamic_game = 0x7f0a0450;

  public static final int layout_empty = 0x7f0a0451;

  public static final int layout_eye_protection = 0x7f0a0452;

  public static final int layout_feedback = 0x7f0a0453;

  public static final int layout_func = 0x7f0a0454;

  public static final int layout_game = 0x7f0a0455;

  public static final int layout_game_category = 0x7f0a0456;

  public static final int layout_header = 0x7f0a0457;

  public static final int layout_history_game = 0x7f0a0458;

  public static final int layout_home_header_banner = 0x7f0a0459;

  public static final int layout_home_little_game = 0x7f0a045a;

  public static final int layout_info = 0x7f0a045b;

  public static final int layout_item_container = 0x7f0a045c;

  public static final int layout_like = 0x7f0a045d;

  public static final int layout_lock = 0x7f0a045e;

  public static final int layout_nick_name = 0x7f0a045f;

  public static final int layout_no_video = 0x7f0a0460;

  public static final int layout_partition_game_icon = 0x7f0a0461;

  public static final int layout_phone = 0x7f0a0462;

  public static final int layout_player = 0x7f0a0463;

  public static final int layout_player_stub = 0x7f0a0464;

  public static final int layout_praise = 0x7f0a0465;

  public static final int layout_reload = 0x7f0a0466;

  public static final int layout_reply = 0x7f0a0467;

  public static final int layout_root = 0x7f0a0468;

  public static final int layout_root_partition = 0x7f0a0469;

  public static final int layout_rotate_wheel = 0x7f0a046a;

  public static final int layout_scale_wheel = 0x7f0a046b;

  public static final int layout_share = 0x7f0a046c;

  public static final int layout_title = 0x7f0a046d;

  public static final int layout_today_recommend = 0x7f0a046e;

  public static final int layout_toolbar = 0x7f0a046f;

  public static final int layout_top = 0x7f0a0470;

  public static final int layout_total = 0x7f0a0471;

  public static final int layout_update_pw = 0x7f0a0472;

  public static final int layout_video = 0x7f0a0473;

  public static final int layout_video_cell = 0x7f0a0474;

  public static final int layout_videocell = 0x7f0a0475;

  public static final int left = 0x7f0a0476;

  public static final int left_icon = 0x7f0a0477;

  public static final int left_title = 0x7f0a0478;

  public static final int light_img = 0x7f0a0479;

  public static final int light_percentage = 0x7f0a047a;

  public static final int light_progressbar = 0x7f0a047b;

  public static final int like_count = 0x7f0a047c;

  public static final int like_view = 0x7f0a047d;

  public static final int line = 0x7f0a047e;

  public static final int line1 = 0x7f0a047f;

  public static final int line2 = 0x7f0a0480;

  public static final int line3 = 0x7f0a0481;

  public static final int line_eye_protection = 0x7f0a0482;

  public static final int line_func = 0x7f0a0483;

  public static final int line_more_settings = 0x7f0a0484;

  public static final int line_share = 0x7f0a0485;

  public static final int line_title = 0x7f0a0486;

  public static final int linear = 0x7f0a0487;

  public static final int listMode = 0x7f0a0488;

  public static final int list_item = 0x7f0a0489;

  public static final int little_game_click_icon = 0x7f0a048a;

  public static final int little_game_list = 0x7f0a048b;

  public static final int little_guide = 0x7f0a048c;

  public static final int little_img = 0x7f0a048d;

  public static final int little_player = 0x7f0a048e;

  public static final int little_seek_bar = 0x7f0a048f;

  public static final int little_text_ad = 0x7f0a0490;

  public static final int little_text_ad_container = 0x7f0a0491;

  public static final int little_title = 0x7f0a0492;

  public static final int little_ui_view = 0x7f0a0493;

  public static final int little_video_cover = 0x7f0a0494;

  public static final int little_video_progress = 0x7f0a0495;

  public static final int ll_ad_indicate = 0x7f0a0496;

  public static final int ll_animation = 0x7f0a0497;

  public static final int ll_card_top = 0x7f0a0498;

  public static final int ll_comment = 0x7f0a0499;

  public static final int ll_container = 0x7f0a049a;

  public static final int ll_dialog = 0x7f0a049b;

  public static final int ll_download = 0x7f0a049c;

  public static final int ll_empty = 0x7f0a049d;

  public static final int ll_like = 0x7f0a049e;

  public static final int ll_load_more = 0x7f0a049f;

  public static final int ll_relate = 0x7f0a04a0;

  public static final int ll_search = 0x7f0a04a1;

  public static final int ll_share = 0x7f0a04a2;

  public static final int ll_sliding_tab_strip_container = 0x7f0a04a3;

  public static final int ll_topic_hint = 0x7f0a04a4;

  public static final int ll_ui_layout = 0x7f0a04a5;

  public static final int ll_user_container = 0x7f0a04a6;

  public static final int load_more_load_complete_view = 0x7f0a04a7;

  public static final int load_more_load_end_view = 0x7f0a04a8;

  public static final int load_more_load_fail_view = 0x7f0a04a9;

  public static final int load_more_loading_view = 0x7f0a04aa;

  public static final int load_more_view = 0x7f0a04ab;

  public static final int loading = 0x7f0a04ac;

  public static final int loading_img = 0x7f0a04ad;

  public static final int loading_layout = 0x7f0a04ae;

  public static final int loading_progress = 0x7f0a04af;

  public static final int loading_text = 0x7f0a04b0;

  public static final int loading_view = 0x7f0a04b1;

  public static final int local_game_empty_icon = 0x7f0a04b2;

  public static final int local_install_hijack_layout = 0x7f0a04b3;

  public static final int login_forgot_password_text = 0x7f0a04b4;

  public static final int login_page_bt = 0x7f0a04b5;

  public static final int login_page_desc = 0x7f0a04b6;

  public static final int login_page_divider1 = 0x7f0a04b7;

  public static final int login_page_divider2 = 0x7f0a04b8;

  public static final int login_page_divider3 = 0x7f0a04b9;

  public static final int login_page_other = 0x7f0a04ba;

  public static final int login_page_password_edit = 0x7f0a04bb;

  public static final int login_page_password_title = 0x7f0a04bc;

  public static final int login_page_phone_edit = 0x7f0a04bd;

  public static final int login_page_phone_title = 0x7f0a04be;

  public static final int login_page_title = 0x7f0a04bf;

  public static final int login_page_verify_edit = 0x7f0a04c0;

  public static final int login_page_verify_title = 0x7f0a04c1;

  public static final int login_page_we_chat_icon = 0x7f0a04c2;

  public static final int look = 0x7f0a04c3;

  public static final int look_desc = 0x7f0a04c4;

  public static final int look_full_container = 0x7f0a04c5;

  public static final int look_icon = 0x7f0a04c6;

  public static final int look_title = 0x7f0a04c7;

  public static final int lot_loading = 0x7f0a04c8;

  public static final int lot_refresh = 0x7f0a04c9;

  public static final int main_content_page = 0x7f0a04ca;

  public static final int main_tab_icon = 0x7f0a04cb;

  public static final int main_tab_layout = 0x7f0a04cc;

  public static final int main_tab_title = 0x7f0a04cd;

  public static final int man_name = 0x7f0a04ce;

  public static final int mareria_progress = 0x7f0a04cf;

  public static final int mask_view = 0x7f0a04d0;

  public static final int masked = 0x7f0a04d1;

  public static final int media_actions = 0x7f0a04d2;

  public static final int media_controller_compat_view_tag = 0x7f0a04d3;

  public static final int men_name = 0x7f0a04d4;

  public static final int menu_crop = 0x7f0a04d5;

  public static final int menu_dialog_content = 0x7f0a04d6;

  public static final int menu_layout = 0x7f0a04d7;

  public static final int menu_loader = 0x7f0a04d8;

  public static final int menu_nav_bottom_layout = 0x7f0a04d9;

  public static final int menu_nav_top_layout = 0x7f0a04da;

  public static final int menu_view = 0x7f0a04db;

  public static final int message = 0x7f0a04dc;

  public static final int message_tv = 0x7f0a04dd;

  public static final int middle = 0x7f0a04de;

  public static final int min = 0x7f0a04df;

  public static final int mini = 0x7f0a04e0;

  public static final int modify_page_again_edit = 0x7f0a04e1;

  public static final int modify_page_bt = 0x7f0a04e2;

  public static final int modify_page_divider1 = 0x7f0a04e3;

  public static final int modify_page_divider2 = 0x7f0a04e4;

  public static final int modify_page_divider3 = 0x7f0a04e5;

  public static final int modify_page_password_edit = 0x7f0a04e6;

  public static final int modify_page_password_title = 0x7f0a04e7;

  public static final int modify_page_phone_edit = 0x7f0a04e8;

  public static final int modify_page_phone_title = 0x7f0a04e9;

  public static final int modify_page_phone_tv = 0x7f0a04ea;

  public static final int modify_page_title = 0x7f0a04eb;

  public static final int modify_page_verify_title = 0x7f0a04ec;

  public static final int modify_show_hide_password1 = 0x7f0a04ed;

  public static final int modify_show_hide_password2 = 0x7f0a04ee;

  public static final int month = 0x7f0a04ef;

  public static final int month_grid = 0x7f0a04f0;

  public static final int month_navigation_bar = 0x7f0a04f1;

  public static final int month_navigation_fragment_toggle = 0x7f0a04f2;

  public static final int month_navigation_next = 0x7f0a04f3;

  public static final int month_navigation_previous = 0x7f0a04f4;

  public static final int month_title = 0x7f0a04f5;

  public static final int more_button = 0x7f0a04f6;

  public static final int more_button_layout = 0x7f0a04f7;

  public static final int more_game_recyclerview = 0x7f0a04f8;

  public static final int more_list_layout = 0x7f0a04f9;

  public static final int more_search_history = 0x7f0a04fa;

  public static final int motion_base = 0x7f0a04fb;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a04fc;

  public static final int mtrl_calendar_days_of_week = 0x7f0a04fd;

  public static final int mtrl_calendar_frame = 0x7f0a04fe;

  public static final int mtrl_calendar_main_pane = 0x7f0a04ff;

  public static final int mtrl_calendar_months = 0x7f0a0500;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0501;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a0502;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0503;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0504;

  public static final int mtrl_child_content_container = 0x7f0a0505;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0506;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0507;

  public static final int mtrl_picker_fullscreen = 0x7f0a0508;

  public static final int mtrl_picker_header = 0x7f0a0509;

  public static final int mtrl_picker_header_selection_text = 0x7f0a050a;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a050b;

  public static final int mtrl_picker_header_toggle = 0x7f0a050c;

  public static final int mtrl_picker_text_input_date = 0x7f0a050d;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a050e;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a050f;

  public static final int mtrl_picker_title_text = 0x7f0a0510;

  public static final int multiply = 0x7f0a0511;

  public static final int name = 0x7f0a0512;

  public static final int native_novel_cover_view = 0x7f0a0513;

  public static final int navBar = 0x7f0a0514;

  public static final int nav_bottom_divider = 0x7f0a0515;

  public static final int nav_bottom_divider_2 = 0x7f0a0516;

  public static final int nav_bottom_divider_3 = 0x7f0a0517;

  public static final int nav_top_divider = 0x7f0a0518;

  public static final int navigation_back_btn = 0x7f0a0519;

  public static final int navigation_header_container = 0x7f0a051a;

  public static final int nestedScrollView = 0x7f0a051b;

  public static final int network_dialog_queding = 0x7f0a051c;

  public static final int network_dialog_quxiao = 0x7f0a051d;

  public static final int network_iv1 = 0x7f0a051e;

  public static final int network_iv2 = 0x7f0a051f;

  public static final int network_iv3 = 0x7f0a0520;

  public static final int network_iv4 = 0x7f0a0521;

  public static final int network_iv5 = 0x7f0a0522;

  public static final int network_iv6 = 0x7f0a0523;

  public static final int network_iv7 = 0x7f0a0524;

  public static final int never = 0x7f0a0525;

  public static final int new_user_guide_container = 0x7f0a0526;

  public static final int new_user_guide_v_bottom_icon = 0x7f0a0527;

  public static final int new_user_guide_v_container = 0x7f0a0528;

  public static final int new_user_guide_v_middle_icon = 0x7f0a0529;

  public static final int new_user_guide_v_top_icon = 0x7f0a052a;

  public static final int news_frame = 0x7f0a052b;

  public static final int next_one = 0x7f0a052c;

  public static final int nick_name = 0x7f0a052d;

  public static final int night_mode_overlay = 0x7f0a052e;

  public static final int no = 0x7f0a052f;

  public static final int noScroll = 0x7f0a0530;

  public static final int no_play_content = 0x7f0a0531;

  public static final int no_updata_content = 0x7f0a0532;

  public static final int none = 0x7f0a0533;

  public static final int normal = 0x7f0a0534;

  public static final int notification_background = 0x7f0a0535;

  public static final int notification_container = 0x7f0a0536;

  public static final int notification_main_column = 0x7f0a0537;

  public static final int notification_main_column_container = 0x7f0a0538;

  public static final int notification_title = 0x7f0a0539;

  public static final int notify_content = 0x7f0a053a;

  public static final int notify_des = 0x7f0a053b;

  public static final int notify_title = 0x7f0a053c;

  public static final int novel_banner_ad_container = 0x7f0a053d;

  public static final int novel_banner_ad_tip = 0x7f0a053e;

  public static final int novel_banner_img = 0x7f0a053f;

  public static final int novel_bottom_dialog_cancel_purchase = 0x7f0a0540;

  public static final int novel_bottom_dialog_close_icon = 0x7f0a0541;

  public static final int novel_bottom_dialog_tip = 0x7f0a0542;

  public static final int novel_custom_container = 0x7f0a0543;

  public static final int novel_debug_item_title = 0x7f0a0544;

  public static final int novel_inspire_ad_arrow = 0x7f0a0545;

  public static final int novel_inspire_ad_bg = 0x7f0a0546;

  public static final int novel_inspire_ad_container = 0x7f0a0547;

  public static final int novel_inspire_ad_tip = 0x7f0a0548;

  public static final int novel_page_ad = 0x7f0a0549;

  public static final int novel_page_ad_arrow = 0x7f0a054a;

  public static final int novel_page_ad_btn_container = 0x7f0a054b;

  public static final int novel_page_ad_tip = 0x7f0a054c;

  public static final int novel_reader_audio_auto_play_container = 0x7f0a054d;

  public static final int novel_reader_catalog_item_lock = 0x7f0a054e;

  public static final int novel_reader_catalog_item_remark = 0x7f0a054f;

  public static final int novel_reader_catalog_item_title = 0x7f0a0550;

  public static final int novel_reader_container = 0x7f0a0551;

  public static final int novel_reader_play_icon = 0x7f0a0552;

  public static final int novel_reader_progress_container = 0x7f0a0553;

  public static final int novel_reader_view_container = 0x7f0a0554;

  public static final int novel_tip_shelf_container = 0x7f0a0555;

  public static final int novel_tips_add_shelf = 0x7f0a0556;

  public static final int novel_tips_bg = 0x7f0a0557;

  public static final int novel_tips_first_chapter = 0x7f0a0558;

  public static final int novel_top_container = 0x7f0a0559;

  public static final int novel_web_container = 0x7f0a055a;

  public static final int num_container = 0x7f0a055b;

  public static final int num_follow = 0x7f0a055c;

  public static final int num_video = 0x7f0a055d;

  public static final int off = 0x7f0a055e;

  public static final int on = 0x7f0a055f;

  public static final int one = 0x7f0a0560;

  public static final int open_setting_btn = 0x7f0a0561;

  public static final int open_setting_detail = 0x7f0a0562;

  public static final int open_setting_tip_container = 0x7f0a0563;

  public static final int option = 0x7f0a0564;

  public static final int option_bt = 0x7f0a0565;

  public static final int options1 = 0x7f0a0566;

  public static final int options2 = 0x7f0a0567;

  public static final int options3 = 0x7f0a0568;

  public static final int optionspicker = 0x7f0a0569;

  public static final int original_url = 0x7f0a056a;

  public static final int outline = 0x7f0a056b;

  public static final int outmost_container = 0x7f0a056c;

  public static final int packed = 0x7f0a056d;

  public static final int page_error = 0x7f0a056e;

  public static final int page_error_icon = 0x7f0a056f;

  public static final int page_error_prompt = 0x7f0a0570;

  public static final int page_iv = 0x7f0a0571;

  public static final int page_load_icon = 0x7f0a0572;

  public static final int page_loading = 0x7f0a0573;

  public static final int page_reload_bt = 0x7f0a0574;

  public static final int page_turning_group = 0x7f0a0575;

  public static final int page_turning_mode = 0x7f0a0576;

  public static final int page_turning_mode_simulation = 0x7f0a0577;

  public static final int page_turning_mode_sliding = 0x7f0a0578;

  public static final int page_turning_mode_translation = 0x7f0a0579;

  public static final int page_turning_mode_up_down = 0x7f0a057a;

  public static final int parallax = 0x7f0a057b;

  public static final int parent = 0x7f0a057c;

  public static final int parentPanel = 0x7f0a057d;

  public static final int parentRelative = 0x7f0a057e;

  public static final int parent_matrix = 0x7f0a057f;

  public static final int partition_ad_bt = 0x7f0a0580;

  public static final int partition_game_desc = 0x7f0a0581;

  public static final int partition_game_icon = 0x7f0a0582;

  public static final int partition_game_title = 0x7f0a0583;

  public static final int partition_op_bt = 0x7f0a0584;

  public static final int password_toggle = 0x7f0a0585;

  public static final int path = 0x7f0a0586;

  public static final int pathRelative = 0x7f0a0587;

  public static final int pb = 0x7f0a0588;

  public static final int peekHeight = 0x7f0a0589;

  public static final int percent = 0x7f0a058a;

  public static final int permission_list = 0x7f0a058b;

  public static final int personal_iv = 0x7f0a058c;

  public static final int pgc_controller = 0x7f0a058d;

  public static final int pgc_root = 0x7f0a058e;

  public static final int pin = 0x7f0a058f;

  public static final int play_btn = 0x7f0a0590;

  public static final int play_done_ctrl_layout = 0x7f0a0591;

  public static final int play_done_re_layout = 0x7f0a0592;

  public static final int play_done_share = 0x7f0a0593;

  public static final int play_icon = 0x7f0a0594;

  public static final int play_time = 0x7f0a0595;

  public static final int player_container_inner = 0x7f0a0596;

  public static final int player_err_retry_text = 0x7f0a0597;

  public static final int player_goback = 0x7f0a0598;

  public static final int player_layout = 0x7f0a0599;

  public static final int player_mobile_ctrl_layout = 0x7f0a059a;

  public static final int player_seektime_info_id = 0x7f0a059b;

  public static final int point = 0x7f0a059c;

  public static final int points = 0x7f0a059d;

  public static final int popup_online_game_icon = 0x7f0a059e;

  public static final int popup_online_game_number = 0x7f0a059f;

  public static final int popup_online_game_title = 0x7f0a05a0;

  public static final int position = 0x7f0a05a1;

  public static final int postLayout = 0x7f0a05a2;

  public static final int postcard_grade_icon = 0x7f0a05a3;

  public static final int postcard_grade_layout = 0x7f0a05a4;

  public static final int postcard_grade_percent = 0x7f0a05a5;

  public static final int postcard_grade_percent_icon = 0x7f0a05a6;

  public static final int postcard_grade_play_time = 0x7f0a05a7;

  public static final int postcard_grade_title = 0x7f0a05a8;

  public static final int postcard_icon = 0x7f0a05a9;

  public static final int postcard_icon_layout = 0x7f0a05aa;

  public static final int postcard_login_text = 0x7f0a05ab;

  public static final int postcard_name = 0x7f0a05ac;

  public static final int postcard_name_layout = 0x7f0a05ad;

  public static final int postcard_personal_desc = 0x7f0a05ae;

  public static final int postcard_recommend_layout = 0x7f0a05af;

  public static final int postcard_sex_icon = 0x7f0a05b0;

  public static final int postcard_tourist_text = 0x7f0a05b1;

  public static final int pressed = 0x7f0a05b2;

  public static final int previous_one = 0x7f0a05b3;

  public static final int privacy_agree = 0x7f0a05b4;

  public static final int privacy_bar = 0x7f0a05b5;

  public static final int privacy_cancel = 0x7f0a05b6;

  public static final int privacy_content_text = 0x7f0a05b7;

  public static final int privacy_divider_horizontal = 0x7f0a05b8;

  public static final int privacy_divider_vertical = 0x7f0a05b9;

  public static final int privacy_title_text = 0x7f0a05ba;

  public static final int privacy_webview = 0x7f0a05bb;

  public static final int progress = 0x7f0a05bc;

  /**
   * Precedes progress_bar because 'B' (0x42) is below '_' (0x5F) at the ninth character.
   */
  public static final int progressBar1 = 0x7f0a05bd;

  public static final int progress_bar = 0x7f0a05be;

  public static final int progress_circular = 0x7f0a05bf;

  public static final int progress_horizontal = 0x7f0a05c0;

  public static final int progress_layout = 0x7f0a05c1;

  public static final int progress_notify = 0x7f0a05c2;

  public static final int progress_tv = 0x7f0a05c3;

  public static final int progressbar = 0x7f0a05c4;

  public static final int propaganda_download = 0x7f0a05c5;

  public static final int propaganda_icon = 0x7f0a05c6;

  public static final int propaganda_img = 0x7f0a05c7;

  public static final int propaganda_install_number = 0x7f0a05c8;

  public static final int propaganda_title = 0x7f0a05c9;

  public static final int radio = 0x7f0a05ca;

  public static final int rankingRecyclerView = 0x7f0a05cb;

  public static final int rating_star = 0x7f0a05cc;

  public static final int ratio = 0x7f0a05cd;

  public static final int ratioLayout = 0x7f0a05ce;

  public static final int rcv_banner_game = 0x7f0a05cf;

  public static final int rcv_category = 0x7f0a05d0;

  public static final int rcv_dynamic_game = 0x7f0a05d1;

  public static final int rcv_history_game = 0x7f0a05d2;

  public static final int reader_content_layout = 0x7f0a05d3;

  public static final int reader_drawer_header = 0x7f0a05d4;

  public static final int reader_eye_protection_view = 0x7f0a05d5;

  public static final int reader_lib_error_layout = 0x7f0a05d6;

  public static final int reader_lib_more_settings = 0x7f0a05d7;

  public static final int reader_lib_pageview = 0x7f0a05d8;

  public static final int reader_lib_progress_layout = 0x7f0a05d9;

  public static final int reader_lib_tag_bitmap = 0x7f0a05da;

  public static final int reader_lib_tag_bitmap_from_view = 0x7f0a05db;

  public static final int rec_game_listview = 0x7f0a05dc;

  public static final int recentPlayRecyclerView = 0x7f0a05dd;

  public static final int recommend_banner_layout = 0x7f0a05de;

  public static final int recommend_book_header_book_info = 0x7f0a05df;

  public static final int recommend_book_header_book_name = 0x7f0a05e0;

  public static final int recommend_book_header_cover = 0x7f0a05e1;

  public static final int recommend_book_header_line = 0x7f0a05e2;

  public static final int recommend_tab_indicator = 0x7f0a05e3;

  public static final int rectangles = 0x7f0a05e4;

  public static final int recycle_follow = 0x7f0a05e5;

  public static final int recycle_head = 0x7f0a05e6;

  public static final int recycle_hybrid = 0x7f0a05e7;

  public static final int recycle_view = 0x7f0a05e8;

  public static final int recycler = 0x7f0a05e9;

  public static final int recycler_down_manage = 0x7f0a05ea;

  public static final int recycler_down_recommend = 0x7f0a05eb;

  public static final int recycler_game = 0x7f0a05ec;

  public static final int recyclerview = 0x7f0a05ed;

  public static final int refresh_layout = 0x7f0a05ee;

  public static final int remove_ad_tv = 0x7f0a05ef;

  public static final int replay = 0x7f0a05f0;

  public static final int reverseSawtooth = 0x7f0a05f1;

  public static final int right = 0x7f0a05f2;

  public static final int right_icon = 0x7f0a05f3;

  public static final int right_layout = 0x7f0a05f4;

  public static final int right_progress = 0x7f0a05f5;

  public static final int right_side = 0x7f0a05f6;

  public static final int right_text = 0x7f0a05f7;

  public static final int rl_album = 0x7f0a05f8;

  public static final int rl_comment = 0x7f0a05f9;

  public static final int rl_gd_bottom = 0x7f0a05fa;

  public static final int rl_head = 0x7f0a05fb;

  public static final int rl_like = 0x7f0a05fc;

  public static final int rl_seek_hint = 0x7f0a05fd;

  public static final int rl_title = 0x7f0a05fe;

  public static final int rl_topic = 0x7f0a05ff;

  public static final int root = 0x7f0a0600;

  public static final int root_content = 0x7f0a0601;

  public static final int root_layout = 0x7f0a0602;

  public static final int root_view = 0x7f0a0603;

  public static final int rotate_scroll_wheel = 0x7f0a0604;

  public static final int rounded = 0x7f0a0605;

  public static final int row_index_key = 0x7f0a0606;

  public static final int rv_history = 0x7f0a0607;

  public static final int rv_topbar = 0x7f0a0608;

  public static final int rv_video = 0x7f0a0609;

  public static final int save_non_transition_alpha = 0x7f0a060a;

  public static final int save_overlay_view = 0x7f0a060b;

  public static final int sawtooth = 0x7f0a060c;

  public static final int scale = 0x7f0a060d;

  public static final int scale_scroll_wheel = 0x7f0a060e;

  public static final int screen = 0x7f0a060f;

  public static final int screen_brightness = 0x7f0a0610;

  public static final int scroll = 0x7f0a0611;

  public static final int scrollIndicatorDown = 0x7f0a0612;

  public static final int scrollIndicatorUp = 0x7f0a0613;

  public static final int scrollView = 0x7f0a0614;

  public static final int scrollView_immersion_detail = 0x7f0a0615;

  public static final int scroll_listener = 0x7f0a0616;

  public static final int scrollable = 0x7f0a0617;

  public static final int search_badge = 0x7f0a0618;

  public static final int search_bar = 0x7f0a0619;

  public static final int search_button = 0x7f0a061a;

  public static final int search_close_btn = 0x7f0a061b;

  public static final int search_edit = 0x7f0a061c;

  public static final int search_edit_frame = 0x7f0a061d;

  public static final int search_edit_layout = 0x7f0a061e;

  public static final int search_go_btn = 0x7f0a061f;

  public static final int search_history_layout = 0x7f0a0620;

  public static final int search_history_list = 0x7f0a0621;

  public static final int search_history_title = 0x7f0a0622;

  public static final int search_input_edit = 0x7f0a0623;

  public static final int search_item_icon = 0x7f0a0624;

  public static final int search_item_title = 0x7f0a0625;

  public static final int search_layout = 0x7f0a0626;

  public static final int search_mag_icon = 0x7f0a0627;

  public static final int search_plate = 0x7f0a0628;

  public static final int search_reccommend_list = 0x7f0a0629;

  public static final int search_recommend_layout = 0x7f0a062a;

  public static final int search_recycler_view = 0x7f0a062b;

  public static final int search_src_text = 0x7f0a062c;

  public static final int search_view = 0x7f0a062d;

  public static final int search_voice_btn = 0x7f0a062e;

  public static final int second = 0x7f0a062f;

  public static final int seek_bar = 0x7f0a0630;

  public static final int seek_divider_1 = 0x7f0a0631;

  public static final int seek_divider_2 = 0x7f0a0632;

  public static final int seek_divider_3 = 0x7f0a0633;

  public static final int seek_divider_4 = 0x7f0a0634;

  public static final int seek_divider_5 = 0x7f0a0635;

  public static final int seek_divider_6 = 0x7f0a0636;

  public static final int seek_hint_layout = 0x7f0a0637;

  public static final int seek_hint_progress = 0x7f0a0638;

  public static final int seek_hint_text = 0x7f0a0639;

  public static final int seekbar_brightness = 0x7f0a063a;

  public static final int seektime_info_seekbar = 0x7f0a063b;

  public static final int select_age_title = 0x7f0a063c;

  public static final int select_avatar_man_icon = 0x7f0a063d;

  public static final int select_avatar_men_icon = 0x7f0a063e;

  public static final int select_avatar_title = 0x7f0a063f;

  public static final int select_dialog_listview = 0x7f0a0640;

  public static final int select_finish_text = 0x7f0a0641;

  public static final int selected = 0x7f0a0642;

  public static final int send_gift = 0x7f0a0643;

  public static final int sensors_analytics_debug_mode_cancel = 0x7f0a0644;

  public static final int sensors_analytics_debug_mode_message = 0x7f0a0645;

  public static final int sensors_analytics_debug_mode_only = 0x7f0a0646;

  public static final int sensors_analytics_debug_mode_title = 0x7f0a0647;

  public static final int sensors_analytics_debug_mode_track = 0x7f0a0648;

  public static final int sensors_analytics_loading = 0x7f0a0649;

  public static final int sensors_analytics_pairing_code = 0x7f0a064a;

  public static final int sensors_analytics_rotate_layout = 0x7f0a064b;

  public static final int sensors_analytics_tag_view_activity = 0x7f0a064c;

  public static final int sensors_analytics_tag_view_fragment_name = 0x7f0a064d;

  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0a064e;

  public static final int sensors_analytics_tag_view_id = 0x7f0a064f;

  public static final int sensors_analytics_tag_view_ignored = 0x7f0a0650;

  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a0651;

  public static final int sensors_analytics_tag_view_properties = 0x7f0a0652;

  public static final int sensors_analytics_tag_view_tree_observer_listeners = 0x7f0a0653;

  public static final int sensors_analytics_tag_view_value = 0x7f0a0654;

  public static final int sensors_analytics_tag_view_webview = 0x7f0a0655;

  public static final int sensors_analytics_tag_view_webview_visual = 0x7f0a0656;

  public static final int sensors_analytics_verification_code_title = 0x7f0a0657;

  public static final int sensorsdata_analytics_loading_image1 = 0x7f0a0658;

  public static final int sensorsdata_analytics_loading_image2 = 0x7f0a0659;

  public static final int sensorsdata_analytics_loading_image3 = 0x7f0a065a;

  public static final int sensorsdata_analytics_loading_image4 = 0x7f0a065b;

  public static final int setting = 0x7f0a065c;

  public static final int setting_layout = 0x7f0a065d;

  public static final int setting_uptade_rl = 0x7f0a065e;

  public static final int setting_uptade_tv = 0x7f0a065f;

  public static final int setting_version = 0x7f0a0660;

  public static final int sex = 0x7f0a0661;

  public static final int sex_camera_tv1 = 0x7f0a0662;

  public static final int sex_camera_tv2 = 0x7f0a0663;

  public static final int sex_cancel = 0x7f0a0664;

  public static final int sex_preservation = 0x7f0a0665;

  public static final int share_context_tv = 0x7f0a0666;

  public static final int share_group = 0x7f0a0667;

  public static final int share_qq_friend_ly = 0x7f0a0668;

  public static final int share_qzone_ly = 0x7f0a0669;

  public static final int share_title = 0x7f0a066a;

  public static final int share_wechat_friend_circle_ly = 0x7f0a066b;

  public static final int share_wechat_friend_ly = 0x7f0a066c;

  public static final int shortcut = 0x7f0a066d;

  public static final int showCustom = 0x7f0a066e;

  public static final int showHome = 0x7f0a066f;

  public static final int showTitle = 0x7f0a0670;

  public static final int sign_page_ad_root = 0x7f0a0671;

  public static final int sign_success_ll = 0x7f0a0672;

  public static final int sign_success_money = 0x7f0a0673;

  public static final int sign_success_tomorrow_money = 0x7f0a0674;

  public static final int simple_detail_opt = 0x7f0a0675;

  public static final int simple_detail_root = 0x7f0a0676;

  public static final int simple_file_size = 0x7f0a0677;

  public static final int simple_game_desc_title = 0x7f0a0678;

  public static final int simple_game_desc_title_divider_line = 0x7f0a0679;

  public static final int simple_game_title_layout = 0x7f0a067a;

  public static final int simple_icon = 0x7f0a067b;

  public static final int simple_img_recycler = 0x7f0a067c;

  public static final int simple_install_number = 0x7f0a067d;

  public static final int simple_title = 0x7f0a067e;

  public static final int simple_top_bg = 0x7f0a067f;

  public static final int sin = 0x7f0a0680;

  public static final int sing_hide = 0x7f0a0681;

  public static final int single_little_game_icon = 0x7f0a0682;

  public static final int single_little_game_title = 0x7f0a0683;

  public static final int single_row_layout = 0x7f0a0684;

  public static final int single_row_recycler = 0x7f0a0685;

  public static final int single_row_right_more = 0x7f0a0686;

  public static final int single_row_title = 0x7f0a0687;

  public static final int skip = 0x7f0a0688;

  public static final int skipCollapsed = 0x7f0a0689;

  public static final int slide = 0x7f0a068a;

  public static final int smallLabel = 0x7f0a068b;

  public static final int smartRefreshLayout = 0x7f0a068c;

  public static final int smart_search_list = 0x7f0a068d;

  public static final int snackbar_action = 0x7f0a068e;

  public static final int snackbar_text = 0x7f0a068f;

  public static final int snap = 0x7f0a0690;

  public static final int snapMargins = 0x7f0a0691;

  public static final int sort_icon = 0x7f0a0692;

  public static final int source_page = 0x7f0a0693;

  public static final int spacer = 0x7f0a0694;

  public static final int speed_seek_bar = 0x7f0a0695;

  public static final int spherical_gl_surface_view = 0x7f0a0696;

  public static final int splash_ad = 0x7f0a0697;

  public static final int spline = 0x7f0a0698;

  public static final int split_action_bar = 0x7f0a0699;

  public static final int spread = 0x7f0a069a;

  public static final int spread_inside = 0x7f0a069b;

  public static final int square = 0x7f0a069c;

  public static final int src_atop = 0x7f0a069d;

  public static final int src_in = 0x7f0a069e;

  public static final int src_over = 0x7f0a069f;

  public static final int srl_classics_arrow = 0x7f0a06a0;

  public static final int srl_classics_center = 0x7f0a06a1;

  public static final int srl_classics_progress = 0x7f0a06a2;

  public static final int srl_classics_title = 0x7f0a06a3;

  public static final int srl_classics_update = 0x7f0a06a4;

  public static final int srl_tag = 0x7f0a06a5;

  public static final int standard = 0x7f0a06a6;

  public static final int star_text = 0x7f0a06a7;

  public static final int start = 0x7f0a06a8;

  public static final int startHorizontal = 0x7f0a06a9;

  public static final int startVertical = 0x7f0a06aa;

  public static final int start_btn = 0x7f0a06ab;

  public static final int state_aspect_ratio = 0x7f0a06ac;

  public static final int state_rotate = 0x7f0a06ad;

  public static final int state_scale = 0x7f0a06ae;

  public static final int staticLayout = 0x7f0a06af;

  public static final int staticPostLayout = 0x7f0a06b0;

  public static final int status_bar = 0x7f0a06b1;

  public static final int status_bar_latest_event_content = 0x7f0a06b2;

  public static final int still = 0x7f0a06b3;

  public static final int stop = 0x7f0a06b4;

  public static final int stretch = 0x7f0a06b5;

  public static final int submenuarrow = 0x7f0a06b6;

  public static final int submit_area = 0x7f0a06b7;

  public static final int subtitle_tv = 0x7f0a06b8;

  public static final int surface_view = 0x7f0a06b9;

  public static final int switch_first_package = 0x7f0a06ba;

  public static final int switch_float_btn = 0x7f0a06bb;

  public static final int switch_full_btn = 0x7f0a06bc;

  public static final int switch_log = 0x7f0a06bd;

  public static final int switch_vconsole = 0x7f0a06be;

  public static final int tabMode = 0x7f0a06bf;

  public static final int tab_layout = 0x7f0a06c0;

  public static final int tab_prompt_dot = 0x7f0a06c1;

  public static final int tag_accessibility_actions = 0x7f0a06c2;

  public static final int tag_accessibility_clickable_spans = 0x7f0a06c3;

  public static final int tag_accessibility_heading = 0x7f0a06c4;

  public static final int tag_accessibility_pane_title = 0x7f0a06c5;

  public static final int tag_ignore = 0x7f0a06c6;

  public static final int tag_screen_reader_focusable = 0x7f0a06c7;

  public static final int tag_transition_group = 0x7f0a06c8;

  public static final int tag_unhandled_key_event_manager = 0x7f0a06c9;

  public static final int tag_unhandled_key_listeners = 0x7f0a06ca;

  public static final int tag_view_name = 0x7f0a06cb;

  public static final int target_btn = 0x7f0a06cc;

  public static final int test_checkbox_android_button_tint = 0x7f0a06cd;

  public static final int test_checkbox_app_button_tint = 0x7f0a06ce;

  public static final int test_radiobutton_android_button_tint = 0x7f0a06cf;

  public static final int test_radiobutton_app_button_tint = 0x7f0a06d0;

  public static final int text = 0x7f0a06d1;

  /**
   * Sorts ahead of textContainer since '2' (0x32) is below 'C' (0x43).
   */
  public static final int text2 = 0x7f0a06d2;

  public static final int textContainer = 0x7f0a06d3;

  public static final int textEnd = 0x7f0a06d4;

  public static final int textSpacerNoButtons = 0x7f0a06d5;

  public static final int textSpacerNoTitle = 0x7f0a06d6;

  public static final int textStart = 0x7f0a06d7;

  public static final int text_album = 0x7f0a06d8;

  public static final int text_album_title = 0x7f0a06d9;

  public static final int text_back = 0x7f0a06da;

  public static final int text_banner_search_icon = 0x7f0a06db;

  public static final int text_bind = 0x7f0a06dc;

  public static final int text_cancel = 0x7f0a06dd;

  public static final int text_day = 0x7f0a06de;

  public static final int text_des = 0x7f0a06df;

  public static final int text_from = 0x7f0a06e0;

  public static final int text_hint_title = 0x7f0a06e1;

  public static final int text_hint_top = 0x7f0a06e2;

  public static final int text_history = 0x7f0a06e3;

  public static final int text_hour = 0x7f0a06e4;

  public static final int text_image_ad_des = 0x7f0a06e5;

  public static final int text_image_ad_des11 = 0x7f0a06e6;

  public static final int text_image_ad_des12 = 0x7f0a06e7;

  public static final int text_image_ad_title = 0x7f0a06e8;

  public static final int text_image_ad_title11 = 0x7f0a06e9;

  public static final int text_image_ad_title12 = 0x7f0a06ea;

  public static final int text_input_end_icon = 0x7f0a06eb;

  public static final int text_input_start_icon = 0x7f0a06ec;

  public static final int text_link = 0x7f0a06ed;

  public static final int text_name = 0x7f0a06ee;

  public static final int text_num = 0x7f0a06ef;

  public static final int text_size_minus = 0x7f0a06f0;

  public static final int text_size_name = 0x7f0a06f1;

  public static final int text_size_plus = 0x7f0a06f2;

  public static final int text_tip = 0x7f0a06f3;

  public static final int text_title = 0x7f0a06f4;

  public static final int text_top_desc = 0x7f0a06f5;

  public static final int text_top_title = 0x7f0a06f6;

  public static final int text_topic_desc = 0x7f0a06f7;

  public static final int text_topic_title = 0x7f0a06f8;

  public static final int text_topic_title_pre = 0x7f0a06f9;

  public static final int text_uid = 0x7f0a06fa;

  public static final int text_view_crop = 0x7f0a06fb;

  public static final int text_view_rotate = 0x7f0a06fc;

  public static final int text_view_scale = 0x7f0a06fd;

  public static final int textinput_counter = 0x7f0a06fe;

  public static final int textinput_error = 0x7f0a06ff;

  public static final int textinput_helper_text = 0x7f0a0700;

  public static final int textinput_placeholder = 0x7f0a0701;

  public static final int textinput_prefix_text = 0x7f0a0702;

  public static final int textinput_suffix_text = 0x7f0a0703;

  public static final int texture_view = 0x7f0a0704;

  public static final int theme_black = 0x7f0a0705;

  public static final int theme_blue = 0x7f0a0706;

  public static final int theme_green = 0x7f0a0707;

  public static final int theme_group = 0x7f0a0708;

  public static final int theme_white = 0x7f0a0709;

  public static final int theme_yellow = 0x7f0a070a;

  public static final int time = 0x7f0a070b;

  public static final int time_container = 0x7f0a070c;

  public static final int time_date = 0x7f0a070d;

  public static final int time_hour = 0x7f0a070e;

  public static final int timepicker = 0x7f0a070f;

  public static final int tip = 0x7f0a0710;

  public static final int tipTextView = 0x7f0a0711;

  public static final int tip_container = 0x7f0a0712;

  public static final int tip_error_page = 0x7f0a0713;

  public static final int title = 0x7f0a0714;

  public static final int titleDividerNoCustom = 0x7f0a0715;

  public static final int title_bar = 0x7f0a0716;

  public static final int title_container = 0x7f0a0717;

  public static final int title_head = 0x7f0a0718;

  public static final int title_template = 0x7f0a0719;

  public static final int title_text_container = 0x7f0a071a;

  public static final int title_tv = 0x7f0a071b;

  public static final int today_video = 0x7f0a071c;

  public static final int toggle = 0x7f0a071d;

  public static final int toolbar = 0x7f0a071e;

  public static final int toolbar_title = 0x7f0a071f;

  public static final int top = 0x7f0a0720;

  public static final int topPanel = 0x7f0a0721;

  public static final int top_container = 0x7f0a0722;

  public static final int top_layout = 0x7f0a0723;

  public static final int top_shape_divider = 0x7f0a0724;

  public static final int total_chapters = 0x7f0a0725;

  public static final int total_chapters_num = 0x7f0a0726;

  public static final int total_chapters_space = 0x7f0a0727;

  public static final int total_time = 0x7f0a0728;

  public static final int touch_outside = 0x7f0a0729;

  public static final int transitionToEnd = 0x7f0a072a;

  public static final int transitionToStart = 0x7f0a072b;

  public static final int transition_current_scene = 0x7f0a072c;

  public static final int transition_layout_save = 0x7f0a072d;

  public static final int transition_position = 0x7f0a072e;

  public static final int transition_scene_layoutid_cache = 0x7f0a072f;

  public static final int transition_transform = 0x7f0a0730;

  public static final int triangle = 0x7f0a0731;

  /**
   * Every tt_ name comes before every ttdp_ name, because '_' (0x5F) is below 'd' (0x64) at the
   * third character.
   */
  public static final int tt_ad_container = 0x7f0a0732;

  public static final int tt_ad_content_layout = 0x7f0a0733;

  public static final int tt_ad_logo = 0x7f0a0734;

  public static final int tt_ad_logo_layout = 0x7f0a0735;

  public static final int tt_app_detail_back_tv = 0x7f0a0736;

  public static final int tt_app_developer_tv = 0x7f0a0737;

  public static final int tt_app_name_tv = 0x7f0a0738;

  public static final int tt_app_privacy_back_tv = 0x7f0a0739;

  public static final int tt_app_privacy_title = 0x7f0a073a;

  public static final int tt_app_privacy_tv = 0x7f0a073b;

  public static final int tt_app_privacy_url_tv = 0x7f0a073c;

  public static final int tt_app_version_tv = 0x7f0a073d;

  public static final int tt_appdownloader_action = 0x7f0a073e;

  public static final int tt_appdownloader_desc = 0x7f0a073f;

  public static final int tt_appdownloader_download_progress = 0x7f0a0740;

  public static final int tt_appdownloader_download_progress_new = 0x7f0a0741;

  public static final int tt_appdownloader_download_size = 0x7f0a0742;

  public static final int tt_appdownloader_download_status = 0x7f0a0743;

  public static final int tt_appdownloader_download_success = 0x7f0a0744;

  public static final int tt_appdownloader_download_success_size = 0x7f0a0745;

  public static final int tt_appdownloader_download_success_status = 0x7f0a0746;

  public static final int tt_appdownloader_download_text = 0x7f0a0747;

  public static final int tt_appdownloader_icon = 0x7f0a0748;

  public static final int tt_appdownloader_root = 0x7f0a0749;

  public static final int tt_backup_draw_bg = 0x7f0a074a;

  public static final int tt_battery_time_layout = 0x7f0a074b;

  public static final int tt_browser_download_btn = 0x7f0a074c;

  public static final int tt_browser_download_btn_stub = 0x7f0a074d;

  public static final int tt_browser_progress = 0x7f0a074e;

  public static final int tt_browser_titlebar_dark_view_stub = 0x7f0a074f;

  public static final int tt_browser_titlebar_view_stub = 0x7f0a0750;

  public static final int tt_browser_webview = 0x7f0a0751;

  public static final int tt_browser_webview_loading = 0x7f0a0752;

  public static final int tt_bu_close = 0x7f0a0753;

  public static final int tt_bu_desc = 0x7f0a0754;

  public static final int tt_bu_dislike = 0x7f0a0755;

  public static final int tt_bu_download = 0x7f0a0756;

  public static final int tt_bu_icon = 0x7f0a0757;

  public static final int tt_bu_img = 0x7f0a0758;

  public static final int tt_bu_img_1 = 0x7f0a0759;

  public static final int tt_bu_img_2 = 0x7f0a075a;

  public static final int tt_bu_img_3 = 0x7f0a075b;

  public static final int tt_bu_img_container = 0x7f0a075c;

  public static final int tt_bu_img_content = 0x7f0a075d;

  public static final int tt_bu_name = 0x7f0a075e;

  public static final int tt_bu_score = 0x7f0a075f;

  public static final int tt_bu_score_bar = 0x7f0a0760;

  public static final int tt_bu_title = 0x7f0a0761;

  public static final int tt_bu_total_title = 0x7f0a0762;

  public static final int tt_bu_video_container = 0x7f0a0763;

  public static final int tt_bu_video_container_inner = 0x7f0a0764;

  public static final int tt_bu_video_icon = 0x7f0a0765;

  public static final int tt_bu_video_name1 = 0x7f0a0766;

  public static final int tt_bu_video_name2 = 0x7f0a0767;

  public static final int tt_bu_video_score = 0x7f0a0768;

  public static final int tt_bu_video_score_bar = 0x7f0a0769;

  public static final int tt_button_ok = 0x7f0a076a;

  public static final int tt_click_lower_non_content_layout = 0x7f0a076b;

  public static final int tt_click_upper_non_content_layout = 0x7f0a076c;

  public static final int tt_column_line = 0x7f0a076d;

  public static final int tt_comment_backup = 0x7f0a076e;

  public static final int tt_comment_close = 0x7f0a076f;

  public static final int tt_comment_commit = 0x7f0a0770;

  public static final int tt_comment_content = 0x7f0a0771;

  public static final int tt_comment_number = 0x7f0a0772;

  public static final int tt_comment_vertical = 0x7f0a0773;

  public static final int tt_dialog_content = 0x7f0a0774;

  public static final int tt_dislike_comment_layout = 0x7f0a0775;

  public static final int tt_dislike_header_back = 0x7f0a0776;

  public static final int tt_dislike_header_tv = 0x7f0a0777;

  public static final int tt_dislike_layout = 0x7f0a0778;

  public static final int tt_dislike_line1 = 0x7f0a0779;

  public static final int tt_dislike_title_content = 0x7f0a077a;

  public static final int tt_download_app_btn = 0x7f0a077b;

  public static final int tt_download_app_detail = 0x7f0a077c;

  public static final int tt_download_app_developer = 0x7f0a077d;

  public static final int tt_download_app_privacy = 0x7f0a077e;

  public static final int tt_download_app_version = 0x7f0a077f;

  public static final int tt_download_btn = 0x7f0a0780;

  public static final int tt_download_cancel = 0x7f0a0781;

  public static final int tt_download_icon = 0x7f0a0782;

  public static final int tt_download_layout = 0x7f0a0783;

  public static final int tt_download_title = 0x7f0a0784;

  public static final int tt_edit_suggestion = 0x7f0a0785;

  public static final int tt_endcard_ad_logo = 0x7f0a0786;

  public static final int tt_filer_words_lv = 0x7f0a0787;

  public static final int tt_filer_words_lv_second = 0x7f0a0788;

  public static final int tt_full_ad_app_name = 0x7f0a0789;

  public static final int tt_full_ad_desc = 0x7f0a078a;

  public static final int tt_full_ad_download = 0x7f0a078b;

  public static final int tt_full_ad_icon = 0x7f0a078c;

  public static final int tt_full_comment = 0x7f0a078d;

  public static final int tt_full_desc = 0x7f0a078e;

  public static final int tt_full_image_full_bar = 0x7f0a078f;

  public static final int tt_full_image_layout = 0x7f0a0790;

  public static final int tt_full_img = 0x7f0a0791;

  public static final int tt_full_rb_score = 0x7f0a0792;

  public static final int tt_full_root = 0x7f0a0793;

  public static final int tt_full_splash_bar_layout = 0x7f0a0794;

  public static final int tt_image = 0x7f0a0795;

  public static final int tt_image_full_bar = 0x7f0a0796;

  public static final int tt_image_group_layout = 0x7f0a0797;

  public static final int tt_insert_ad_img = 0x7f0a0798;

  public static final int tt_insert_ad_logo = 0x7f0a0799;

  public static final int tt_insert_ad_text = 0x7f0a079a;

  public static final int tt_insert_dislike_icon_img = 0x7f0a079b;

  public static final int tt_insert_express_ad_fl = 0x7f0a079c;

  public static final int tt_install_btn_no = 0x7f0a079d;

  public static final int tt_install_btn_yes = 0x7f0a079e;

  public static final int tt_install_content = 0x7f0a079f;

  public static final int tt_install_title = 0x7f0a07a0;

  public static final int tt_item_desc_tv = 0x7f0a07a1;

  public static final int tt_item_select_img = 0x7f0a07a2;

  public static final int tt_item_title_tv = 0x7f0a07a3;

  public static final int tt_item_tv = 0x7f0a07a4;

  public static final int tt_item_tv_son = 0x7f0a07a5;

  public static final int tt_lite_web_back = 0x7f0a07a6;

  public static final int tt_lite_web_title = 0x7f0a07a7;

  public static final int tt_lite_web_view = 0x7f0a07a8;

  public static final int tt_loading = 0x7f0a07a9;

  public static final int tt_message = 0x7f0a07aa;

  public static final int tt_middle_page_layout = 0x7f0a07ab;

  public static final int tt_native_video_container = 0x7f0a07ac;

  public static final int tt_native_video_frame = 0x7f0a07ad;

  public static final int tt_native_video_img_cover = 0x7f0a07ae;

  public static final int tt_native_video_img_cover_viewStub = 0x7f0a07af;

  public static final int tt_native_video_img_id = 0x7f0a07b0;

  public static final int tt_native_video_layout = 0x7f0a07b1;

  public static final int tt_native_video_play = 0x7f0a07b2;

  public static final int tt_native_video_titlebar = 0x7f0a07b3;

  public static final int tt_negtive = 0x7f0a07b4;

  public static final int tt_open_app_detail_layout = 0x7f0a07b5;

  public static final int tt_personalization_layout = 0x7f0a07b6;

  public static final int tt_personalization_name = 0x7f0a07b7;

  public static final int tt_playable_ad_close = 0x7f0a07b8;

  public static final int tt_playable_ad_close_layout = 0x7f0a07b9;

  public static final int tt_playable_ad_dislike = 0x7f0a07ba;

  public static final int tt_playable_ad_mute = 0x7f0a07bb;

  public static final int tt_playable_loading = 0x7f0a07bc;

  public static final int tt_playable_pb_view = 0x7f0a07bd;

  public static final int tt_playable_play = 0x7f0a07be;

  public static final int tt_playable_progress_tip = 0x7f0a07bf;

  public static final int tt_positive = 0x7f0a07c0;

  public static final int tt_privacy_layout = 0x7f0a07c1;

  public static final int tt_privacy_list = 0x7f0a07c2;

  public static final int tt_privacy_webview = 0x7f0a07c3;

  public static final int tt_ratio_image_view = 0x7f0a07c4;

  public static final int tt_rb_score = 0x7f0a07c5;

  public static final int tt_rb_score_backup = 0x7f0a07c6;

  public static final int tt_reward_ad_appname = 0x7f0a07c7;

  public static final int tt_reward_ad_appname_backup = 0x7f0a07c8;

  public static final int tt_reward_ad_download = 0x7f0a07c9;

  public static final int tt_reward_ad_download_backup = 0x7f0a07ca;

  public static final int tt_reward_ad_download_layout = 0x7f0a07cb;

  public static final int tt_reward_ad_icon = 0x7f0a07cc;

  public static final int tt_reward_ad_icon_backup = 0x7f0a07cd;

  public static final int tt_reward_browser_webview = 0x7f0a07ce;

  public static final int tt_reward_browser_webview_playable = 0x7f0a07cf;

  public static final int tt_reward_full_endcard_backup = 0x7f0a07d0;

  public static final int tt_reward_playable_loading = 0x7f0a07d1;

  public static final int tt_reward_root = 0x7f0a07d2;

  public static final int tt_rl_download = 0x7f0a07d3;

  public static final int tt_root_view = 0x7f0a07d4;

  public static final int tt_scroll_view = 0x7f0a07d5;

  public static final int tt_splash_ad_gif = 0x7f0a07d6;

  public static final int tt_splash_backup_desc = 0x7f0a07d7;

  public static final int tt_splash_backup_img = 0x7f0a07d8;

  public static final int tt_splash_backup_text = 0x7f0a07d9;

  public static final int tt_splash_backup_video_container = 0x7f0a07da;

  public static final int tt_splash_bar_text = 0x7f0a07db;

  public static final int tt_splash_close_btn = 0x7f0a07dc;

  public static final int tt_splash_express_container = 0x7f0a07dd;

  public static final int tt_splash_icon_close = 0x7f0a07de;

  public static final int tt_splash_icon_image = 0x7f0a07df;

  public static final int tt_splash_icon_video_container = 0x7f0a07e0;

  public static final int tt_splash_skip_btn = 0x7f0a07e1;

  public static final int tt_splash_video_ad_mute = 0x7f0a07e2;

  public static final int tt_splash_video_container = 0x7f0a07e3;

  public static final int tt_title = 0x7f0a07e4;

  public static final int tt_titlebar_app_detail = 0x7f0a07e5;

  public static final int tt_titlebar_app_name = 0x7f0a07e6;

  public static final int tt_titlebar_app_privacy = 0x7f0a07e7;

  public static final int tt_titlebar_back = 0x7f0a07e8;

  public static final int tt_titlebar_close = 0x7f0a07e9;

  public static final int tt_titlebar_detail_layout = 0x7f0a07ea;

  public static final int tt_titlebar_developer = 0x7f0a07eb;

  public static final int tt_titlebar_dislike = 0x7f0a07ec;

  public static final int tt_titlebar_title = 0x7f0a07ed;

  public static final int tt_top_countdown = 0x7f0a07ee;

  public static final int tt_top_dislike = 0x7f0a07ef;

  public static final int tt_top_layout_proxy = 0x7f0a07f0;

  public static final int tt_top_mute = 0x7f0a07f1;

  public static final int tt_top_skip = 0x7f0a07f2;

  public static final int tt_video_ad_bottom_layout = 0x7f0a07f3;

  public static final int tt_video_ad_button = 0x7f0a07f4;

  public static final int tt_video_ad_button_draw = 0x7f0a07f5;

  public static final int tt_video_ad_close = 0x7f0a07f6;

  public static final int tt_video_ad_close_layout = 0x7f0a07f7;

  public static final int tt_video_ad_cover = 0x7f0a07f8;

  public static final int tt_video_ad_cover_center_layout = 0x7f0a07f9;

  public static final int tt_video_ad_cover_center_layout_draw = 0x7f0a07fa;

  public static final int tt_video_ad_covers = 0x7f0a07fb;

  public static final int tt_video_ad_finish_cover_image = 0x7f0a07fc;

  public static final int tt_video_ad_full_screen = 0x7f0a07fd;

  public static final int tt_video_ad_logo = 0x7f0a07fe;

  public static final int tt_video_ad_logo_image = 0x7f0a07ff;

  public static final int tt_video_ad_name = 0x7f0a0800;

  public static final int tt_video_ad_replay = 0x7f0a0801;

  public static final int tt_video_app_detail = 0x7f0a0802;

  public static final int tt_video_app_detail_layout = 0x7f0a0803;

  public static final int tt_video_app_name = 0x7f0a0804;

  public static final int tt_video_app_privacy = 0x7f0a0805;

  public static final int tt_video_back = 0x7f0a0806;

  public static final int tt_video_btn_ad_image_tv = 0x7f0a0807;

  public static final int tt_video_close = 0x7f0a0808;

  public static final int tt_video_current_time = 0x7f0a0809;

  public static final int tt_video_developer = 0x7f0a080a;

  public static final int tt_video_draw_layout_viewStub = 0x7f0a080b;

  public static final int tt_video_fullscreen_back = 0x7f0a080c;

  public static final int tt_video_loading_cover_image = 0x7f0a080d;

  public static final int tt_video_loading_progress = 0x7f0a080e;

  public static final int tt_video_loading_retry = 0x7f0a080f;

  public static final int tt_video_loading_retry_layout = 0x7f0a0810;

  public static final int tt_video_play = 0x7f0a0811;

  public static final int tt_video_progress = 0x7f0a0812;

  public static final int tt_video_retry = 0x7f0a0813;

  public static final int tt_video_retry_des = 0x7f0a0814;

  public static final int tt_video_reward_bar = 0x7f0a0815;

  public static final int tt_video_reward_container = 0x7f0a0816;

  public static final int tt_video_seekbar = 0x7f0a0817;

  public static final int tt_video_time_left_time = 0x7f0a0818;

  public static final int tt_video_time_play = 0x7f0a0819;

  public static final int tt_video_title = 0x7f0a081a;

  public static final int tt_video_top_layout = 0x7f0a081b;

  public static final int tt_video_top_title = 0x7f0a081c;

  public static final int tt_video_traffic_continue_play_btn = 0x7f0a081d;

  public static final int tt_video_traffic_continue_play_tv = 0x7f0a081e;

  public static final int tt_video_traffic_tip_layout = 0x7f0a081f;

  public static final int tt_video_traffic_tip_layout_viewStub = 0x7f0a0820;

  public static final int tt_video_traffic_tip_tv = 0x7f0a0821;

  /**
   * First ttdp_ entry, 0x822 (2082), decimal 2131363874.
   */
  public static final int ttdp_author_browser = 0x7f0a0822;

  public static final int ttdp_author_close = 0x7f0a0823;

  public static final int ttdp_author_error_view = 0x7f0a0824;

  public static final int ttdp_browser_close = 0x7f0a0825;

  public static final int ttdp_browser_error_view = 0x7f0a0826;

  public static final int ttdp_browser_web = 0x7f0a0827;

  public static final int ttdp_btn_report_commit = 0x7f0a0828;

  public static final int ttdp_close = 0x7f0a0829;

  public static final int ttdp_container = 0x7f0a082a;

  public static final int ttdp_detail_text_ad1 = 0x7f0a082b;

  public static final int ttdp_detail_text_ad2 = 0x7f0a082c;

  public static final int ttdp_detail_text_close = 0x7f0a082d;

  public static final int ttdp_detail_text_container = 0x7f0a082e;

  public static final int ttdp_detail_text_related_view = 0x7f0a082f;

  public static final int ttdp_detail_text_scroller_layout = 0x7f0a0830;

  public static final int ttdp_detail_text_source = 0x7f0a0831;

  public static final int ttdp_detail_text_status = 0x7f0a0832;

  public static final int ttdp_detail_text_status_error = 0x7f0a0833;

  public static final int ttdp_detail_text_status_loading = 0x7f0a0834;

  public static final int ttdp_detail_text_title = 0x7f0a0835;

  public static final int ttdp_detail_text_web_comment = 0x7f0a0836;

  public static final int ttdp_detail_text_web_comment_error = 0x7f0a0837;

  public static final int ttdp_detail_text_web_news = 0x7f0a0838;

  public static final int ttdp_detail_video_ad1 = 0x7f0a0839;

  public static final int ttdp_detail_video_ad2 = 0x7f0a083a;

  public static final int ttdp_detail_video_ad_back = 0x7f0a083b;

  public static final int ttdp_detail_video_ad_close_btn = 0x7f0a083c;

  public static final int ttdp_detail_video_ad_layout = 0x7f0a083d;

  public static final int ttdp_detail_video_ad_logo = 0x7f0a083e;

  public static final int ttdp_detail_video_ad_title = 0x7f0a083f;

  public static final int ttdp_detail_video_avatar = 0x7f0a0840;

  public static final int ttdp_detail_video_close = 0x7f0a0841;

  public static final int ttdp_detail_video_container = 0x7f0a0842;

  public static final int ttdp_detail_video_layout = 0x7f0a0843;

  public static final int ttdp_detail_video_look_more = 0x7f0a0844;

  public static final int ttdp_detail_video_name = 0x7f0a0845;

  public static final int ttdp_detail_video_player = 0x7f0a0846;

  public static final int ttdp_detail_video_ptime = 0x7f0a0847;

  public static final int ttdp_detail_video_related_view = 0x7f0a0848;

  public static final int ttdp_detail_video_scroller_layout = 0x7f0a0849;

  public static final int ttdp_detail_video_title = 0x7f0a084a;

  public static final int ttdp_detail_video_web_comment = 0x7f0a084b;

  public static final int ttdp_detail_video_web_comment_error = 0x7f0a084c;

  public static final int ttdp_dislike_bottom_arrow = 0x7f0a084d;

  public static final int ttdp_dislike_content_view = 0x7f0a084e;

  public static final int ttdp_dislike_main_layout = 0x7f0a084f;

  public static final int ttdp_dislike_no_dislike_description = 0x7f0a0850;

  public static final int ttdp_dislike_no_dislike_icon = 0x7f0a0851;

  public static final int ttdp_dislike_no_dislike_item = 0x7f0a0852;

  public static final int ttdp_dislike_no_dislike_text = 0x7f0a0853;

  public static final int ttdp_dislike_top_arrow = 0x7f0a0854;

  public static final int ttdp_divider = 0x7f0a0855;

  public static final int ttdp_dmt_loading_double_loading_view = 0x7f0a0856;

  public static final int ttdp_draw_close = 0x7f0a0857;

  public static final int ttdp_draw_comment_close = 0x7f0a0858;

  public static final int ttdp_draw_comment_container = 0x7f0a0859;

  public static final int ttdp_draw_comment_container_layout = 0x7f0a085a;

  public static final int ttdp_draw_comment_error_view = 0x7f0a085b;

  public static final int ttdp_draw_comment_frame = 0x7f0a085c;

  public static final int ttdp_draw_comment_line = 0x7f0a085d;

  public static final int ttdp_draw_comment_out = 0x7f0a085e;

  public static final int ttdp_draw_comment_swipeback = 0x7f0a085f;

  public static final int ttdp_draw_comment_title = 0x7f0a0860;

  public static final int ttdp_draw_comment_web = 0x7f0a0861;

  public static final int ttdp_draw_copy_link = 0x7f0a0862;

  public static final int ttdp_draw_error_view = 0x7f0a0863;

  public static final int ttdp_draw_item_ad_avatar = 0x7f0a0864;

  public static final int ttdp_draw_item_ad_comm_layout = 0x7f0a0865;

  public static final int ttdp_draw_item_ad_comment = 0x7f0a0866;

  public static final int ttdp_draw_item_ad_comment_icon = 0x7f0a0867;

  public static final int ttdp_draw_item_ad_control_layout = 0x7f0a0868;

  public static final int ttdp_draw_item_ad_frame = 0x7f0a0869;

  public static final int ttdp_draw_item_ad_l2 = 0x7f0a086a;

  public static final int ttdp_draw_item_ad_like = 0x7f0a086b;

  public static final int ttdp_draw_item_ad_like_button = 0x7f0a086c;

  public static final int ttdp_draw_item_ad_music_layout = 0x7f0a086d;

  public static final int ttdp_draw_item_ad_music_name = 0x7f0a086e;

  public static final int ttdp_draw_item_ad_music_name_layout = 0x7f0a086f;

  public static final int ttdp_draw_item_ad_player = 0x7f0a0870;

  public static final int ttdp_draw_item_ad_share = 0x7f0a0871;

  public static final int ttdp_draw_item_ad_share_icon = 0x7f0a0872;

  public static final int ttdp_draw_item_avatar = 0x7f0a0873;

  public static final int ttdp_draw_item_comment = 0x7f0a0874;

  public static final int ttdp_draw_item_comment_icon = 0x7f0a0875;

  public static final int ttdp_draw_item_control_layout = 0x7f0a0876;

  public static final int ttdp_draw_item_cover = 0x7f0a0877;

  public static final int ttdp_draw_item_desc = 0x7f0a0878;

  public static final int ttdp_draw_item_error = 0x7f0a0879;

  public static final int ttdp_draw_item_l11 = 0x7f0a087a;

  public static final int ttdp_draw_item_l2 = 0x7f0a087b;

  public static final int ttdp_draw_item_like = 0x7f0a087c;

  public static final int ttdp_draw_item_like_anim_layout = 0x7f0a087d;

  public static final int ttdp_draw_item_like_button = 0x7f0a087e;

  public static final int ttdp_draw_item_line_bar = 0x7f0a087f;

  public static final int ttdp_draw_item_live_frame = 0x7f0a0880;

  public static final int ttdp_draw_item_music_layout = 0x7f0a0881;

  public static final int ttdp_draw_item_music_name = 0x7f0a0882;

  public static final int ttdp_draw_item_music_name_layout = 0x7f0a0883;

  public static final int ttdp_draw_item_name = 0x7f0a0884;

  public static final int ttdp_draw_item_play = 0x7f0a0885;

  public static final int ttdp_draw_item_player = 0x7f0a0886;

  public static final int ttdp_draw_item_ringtone = 0x7f0a0887;

  public static final int ttdp_draw_item_ringtone_icon = 0x7f0a0888;

  public static final int ttdp_draw_item_ringtone_title = 0x7f0a0889;

  public static final int ttdp_draw_item_seek_layout = 0x7f0a088a;

  public static final int ttdp_draw_item_share = 0x7f0a088b;

  public static final int ttdp_draw_item_share_icon = 0x7f0a088c;

  public static final int ttdp_draw_item_video_ad_big_card_layout = 0x7f0a088d;

  public static final int ttdp_draw_item_video_ad_btn = 0x7f0a088e;

  public static final int ttdp_draw_item_video_ad_btn_layout = 0x7f0a088f;

  public static final int ttdp_draw_item_video_ad_close = 0x7f0a0890;

  public static final int ttdp_draw_item_video_ad_content = 0x7f0a0891;

  public static final int ttdp_draw_item_video_ad_cover = 0x7f0a0892;

  public static final int ttdp_draw_item_video_ad_desc = 0x7f0a0893;

  public static final int ttdp_draw_item_video_ad_desc_tv = 0x7f0a0894;

  public static final int ttdp_draw_item_video_ad_icon = 0x7f0a0895;

  public static final int ttdp_draw_item_video_ad_logo = 0x7f0a0896;

  public static final int ttdp_draw_item_video_ad_over_layout = 0x7f0a0897;

  public static final int ttdp_draw_item_video_ad_play = 0x7f0a0898;

  public static final int ttdp_draw_item_video_ad_retry = 0x7f0a0899;

  public static final int ttdp_draw_item_video_ad_small_card_layout = 0x7f0a089a;

  public static final int ttdp_draw_item_video_ad_source = 0x7f0a089b;

  public static final int ttdp_draw_item_video_ad_source_layout = 0x7f0a089c;

  public static final int ttdp_draw_item_video_ad_title = 0x7f0a089d;

  public static final int ttdp_draw_linebar_line_below = 0x7f0a089e;

  public static final int ttdp_draw_linebar_line_up = 0x7f0a089f;

  public static final int ttdp_draw_pager = 0x7f0a08a0;

  public static final int ttdp_draw_play_frame = 0x7f0a08a1;

  public static final int ttdp_draw_progress = 0x7f0a08a2;

  public static final int ttdp_draw_refresh = 0x7f0a08a3;

  public static final int ttdp_draw_report_frame = 0x7f0a08a4;

  public static final int ttdp_draw_seekview_seekbar = 0x7f0a08a5;

  public static final int ttdp_draw_seekview_seekcontainer = 0x7f0a08a6;

  public static final int ttdp_draw_seekview_tip_current = 0x7f0a08a7;

  public static final int ttdp_draw_seekview_tip_layout = 0x7f0a08a8;

  public static final int ttdp_draw_seekview_tip_total = 0x7f0a08a9;

  public static final int ttdp_error_btn = 0x7f0a08aa;

  public static final int ttdp_error_tip = 0x7f0a08ab;

  public static final int ttdp_grid_error_view = 0x7f0a08ac;

  public static final int ttdp_grid_item_ad_frame = 0x7f0a08ad;

  public static final int ttdp_grid_item_author = 0x7f0a08ae;

  public static final int ttdp_grid_item_author_layout = 0x7f0a08af;

  public static final int ttdp_grid_item_avatar = 0x7f0a08b0;

  public static final int ttdp_grid_item_close = 0x7f0a08b1;

  public static final int ttdp_grid_item_cover = 0x7f0a08b2;

  public static final int ttdp_grid_item_desc = 0x7f0a08b3;

  public static final int ttdp_grid_item_layout = 0x7f0a08b4;

  public static final int ttdp_grid_item_like = 0x7f0a08b5;

  public static final int ttdp_grid_progress = 0x7f0a08b6;

  public static final int ttdp_grid_recycler_view = 0x7f0a08b7;

  public static final int ttdp_grid_refresh = 0x7f0a08b8;

  public static final int ttdp_id_draw_video_music = 0x7f0a08b9;

  public static final int ttdp_item_radio_btn = 0x7f0a08ba;

  public static final int ttdp_iv_icon = 0x7f0a08bb;

  public static final int ttdp_layer_bottom_container = 0x7f0a08bc;

  public static final int ttdp_layer_bottom_current = 0x7f0a08bd;

  public static final int ttdp_layer_bottom_fullscreen = 0x7f0a08be;

  public static final int ttdp_layer_bottom_pg = 0x7f0a08bf;

  public static final int ttdp_layer_bottom_play_btn = 0x7f0a08c0;

  public static final int ttdp_layer_bottom_seekbar = 0x7f0a08c1;

  public static final int ttdp_layer_bottom_total = 0x7f0a08c2;

  public static final int ttdp_layer_error_error = 0x7f0a08c3;

  public static final int ttdp_layer_error_replay_btn = 0x7f0a08c4;

  public static final int ttdp_layer_error_replay_layout = 0x7f0a08c5;

  public static final int ttdp_layer_error_replay_tip = 0x7f0a08c6;

  public static final int ttdp_layer_fullscreen_title_back = 0x7f0a08c7;

  public static final int ttdp_layer_fullscreen_title_title = 0x7f0a08c8;

  public static final int ttdp_layout_report_commit = 0x7f0a08c9;

  public static final int ttdp_like_btn_icon = 0x7f0a08ca;

  public static final int ttdp_like_btn_line = 0x7f0a08cb;

  public static final int ttdp_live_card_item_ad_card = 0x7f0a08cc;

  public static final int ttdp_live_card_item_frame = 0x7f0a08cd;

  public static final int ttdp_live_card_refresh_layout = 0x7f0a08ce;

  public static final int ttdp_live_card_rv = 0x7f0a08cf;

  public static final int ttdp_live_error_toast_layout = 0x7f0a08d0;

  public static final int ttdp_live_error_toast_text = 0x7f0a08d1;

  public static final int ttdp_live_error_view = 0x7f0a08d2;

  public static final int ttdp_live_follow_list_frame = 0x7f0a08d3;

  public static final int ttdp_live_loading_view = 0x7f0a08d4;

  public static final int ttdp_ll_channel = 0x7f0a08d5;

  public static final int ttdp_ll_report_original_link = 0x7f0a08d6;

  public static final int ttdp_loading_view = 0x7f0a08d7;

  public static final int ttdp_news_big_image = 0x7f0a08d8;

  public static final int ttdp_news_bottom_divide_line = 0x7f0a08d9;

  public static final int ttdp_news_bottom_layout = 0x7f0a08da;

  public static final int ttdp_news_comment_count = 0x7f0a08db;

  public static final int ttdp_news_comment_scroll_layout = 0x7f0a08dc;

  public static final int ttdp_news_comment_text = 0x7f0a08dd;

  public static final int ttdp_news_detail_close = 0x7f0a08de;

  public static final int ttdp_news_detail_frame = 0x7f0a08df;

  public static final int ttdp_news_detail_like_img = 0x7f0a08e0;

  public static final int ttdp_news_detail_like_text = 0x7f0a08e1;

  public static final int ttdp_news_detail_status_view = 0x7f0a08e2;

  public static final int ttdp_news_error_iv = 0x7f0a08e3;

  public static final int ttdp_news_error_layout = 0x7f0a08e4;

  public static final int ttdp_news_error_toast_layout = 0x7f0a08e5;

  public static final int ttdp_news_error_toast_text = 0x7f0a08e6;

  public static final int ttdp_news_error_tv = 0x7f0a08e7;

  public static final int ttdp_news_error_view = 0x7f0a08e8;

  public static final int ttdp_news_full_ad_button_text = 0x7f0a08e9;

  public static final int ttdp_news_item_ad_frame = 0x7f0a08ea;

  public static final int ttdp_news_item_dislike = 0x7f0a08eb;

  public static final int ttdp_news_item_view_layout = 0x7f0a08ec;

  public static final int ttdp_news_ll_source = 0x7f0a08ed;

  public static final int ttdp_news_ll_three_img = 0x7f0a08ee;

  public static final int ttdp_news_loading_view = 0x7f0a08ef;

  public static final int ttdp_news_refresh_layout = 0x7f0a08f0;

  public static final int ttdp_news_refresh_view = 0x7f0a08f1;

  public static final int ttdp_news_related_item_ad_frame = 0x7f0a08f2;

  public static final int ttdp_news_rv = 0x7f0a08f3;

  public static final int ttdp_news_small_image = 0x7f0a08f4;

  public static final int ttdp_news_source = 0x7f0a08f5;

  public static final int ttdp_news_stick = 0x7f0a08f6;

  public static final int ttdp_news_tab_channel = 0x7f0a08f7;

  public static final int ttdp_news_three_image1 = 0x7f0a08f8;

  public static final int ttdp_news_three_image2 = 0x7f0a08f9;

  public static final int ttdp_news_three_image3 = 0x7f0a08fa;

  public static final int ttdp_news_title = 0x7f0a08fb;

  public static final int ttdp_news_tv_video_duration = 0x7f0a08fc;

  public static final int ttdp_news_video_image = 0x7f0a08fd;

  public static final int ttdp_news_video_layout = 0x7f0a08fe;

  public static final int ttdp_news_vp_content = 0x7f0a08ff;

  public static final int ttdp_rbottom_progress = 0x7f0a0900;

  public static final int ttdp_recycler_view = 0x7f0a0901;

  public static final int ttdp_report_complain_des = 0x7f0a0902;

  public static final int ttdp_report_des_count = 0x7f0a0903;

  public static final int ttdp_report_limit_sum = 0x7f0a0904;

  public static final int ttdp_report_list = 0x7f0a0905;

  public static final int ttdp_report_original_link = 0x7f0a0906;

  public static final int ttdp_report_original_link_layout = 0x7f0a0907;

  public static final int ttdp_report_scroll_container = 0x7f0a0908;

  public static final int ttdp_rheader_container = 0x7f0a0909;

  public static final int ttdp_rheader_image = 0x7f0a090a;

  public static final int ttdp_rheader_second = 0x7f0a090b;

  public static final int ttdp_search_layout = 0x7f0a090c;

  public static final int ttdp_search_recycler_view = 0x7f0a090d;

  public static final int ttdp_search_title = 0x7f0a090e;

  public static final int ttdp_search_word = 0x7f0a090f;

  public static final int ttdp_search_words = 0x7f0a0910;

  public static final int ttdp_share_layout_cancel1 = 0x7f0a0911;

  public static final int ttdp_share_layout_cancel2 = 0x7f0a0912;

  public static final int ttdp_switch_personalized_recommendation = 0x7f0a0913;

  public static final int ttdp_title = 0x7f0a0914;

  public static final int ttdp_toast_tip = 0x7f0a0915;

  public static final int ttdp_tv_cancel = 0x7f0a0916;

  public static final int ttdp_tv_desc = 0x7f0a0917;

  public static final int ttdp_tv_settle = 0x7f0a0918;

  public static final int ttdp_tv_title = 0x7f0a0919;

  public static final int ttdp_tv_title_personalized_recommendation = 0x7f0a091a;

  public static final int ttdp_video_card_dislike = 0x7f0a091b;

  public static final int ttdp_video_card_footer_load_view = 0x7f0a091c;

  public static final int ttdp_video_card_footer_text = 0x7f0a091d;

  public static final int ttdp_video_card_item_ad_frame = 0x7f0a091e;

  public static final int ttdp_video_card_item_iv = 0x7f0a091f;

  public static final int ttdp_video_card_item_tv = 0x7f0a0920;

  public static final int ttdp_video_card_layout = 0x7f0a0921;

  public static final int ttdp_video_card_rv = 0x7f0a0922;

  public static final int ttdp_video_card_title_layout = 0x7f0a0923;

  public static final int ttdp_video_card_title_tv = 0x7f0a0924;

  public static final int ttdp_video_single_card_content_container = 0x7f0a0925;

  public static final int ttdp_video_single_card_empty_view = 0x7f0a0926;

  public static final int ttdp_video_single_card_iv = 0x7f0a0927;

  public static final int ttdp_video_single_card_news_cover = 0x7f0a0928;

  public static final int ttdp_video_single_card_news_duration = 0x7f0a0929;

  public static final int ttdp_video_single_card_news_other = 0x7f0a092a;

  public static final int ttdp_video_single_card_news_play = 0x7f0a092b;

  public static final int ttdp_video_single_card_news_title = 0x7f0a092c;

  public static final int ttdp_video_single_card_play = 0x7f0a092d;

  public static final int ttdp_video_single_card_tv = 0x7f0a092e;

  public static final int ttdp_video_single_card_tv_bg = 0x7f0a092f;

  public static final int ttdp_view_draw_guide_hand = 0x7f0a0930;

  public static final int ttdp_view_music_layout_box = 0x7f0a0931;

  public static final int ttdp_view_music_layout_icon = 0x7f0a0932;

  public static final int ttdp_view_music_layout_note = 0x7f0a0933;

  public static final int ttdp_word_layout = 0x7f0a0934;

  /**
   * Order within the tv names follows the third character: '2' (0x32), then '6' and '7', then 'T'
   * (0x54) in tvTitle, then '_' in the tv_ block.
   */
  public static final int tv2 = 0x7f0a0935;

  public static final int tv6 = 0x7f0a0936;

  public static final int tv7 = 0x7f0a0937;

  public static final int tvTitle = 0x7f0a0938;

  public static final int tv_account_name = 0x7f0a0939;

  public static final int tv_account_title2 = 0x7f0a093a;

  public static final int tv_account_title3 = 0x7f0a093b;

  public static final int tv_ad_desc = 0x7f0a093c;

  public static final int tv_ad_title = 0x7f0a093d;

  public static final int tv_agree_content = 0x7f0a093e;

  public static final int tv_all_reply = 0x7f0a093f;

  public static final int tv_answer = 0x7f0a0940;

  public static final int tv_app_detail = 0x7f0a0941;

  public static final int tv_app_developer = 0x7f0a0942;

  public static final int tv_app_name = 0x7f0a0943;

  public static final int tv_app_privacy = 0x7f0a0944;

  public static final int tv_app_version = 0x7f0a0945;

  public static final int tv_cancel = 0x7f0a0946;

  public static final int tv_clear_all = 0x7f0a0947;

  public static final int tv_coin_unlocking = 0x7f0a0948;

  public static final int tv_comment = 0x7f0a0949;

  public static final int tv_cp_name = 0x7f0a094a;

  public static final int tv_desc = 0x7f0a094b;

  /**
   * Its capital 'T' (0x54) places it ahead of tv_dialog_content, whose 'c' is 0x63.
   */
  public static final int tv_dialog_Title = 0x7f0a094c;

  public static final int tv_dialog_content = 0x7f0a094d;

  public static final int tv_dislike = 0x7f0a094e;

  public static final int tv_duration = 0x7f0a094f;

  public static final int tv_empty = 0x7f0a0950;

  public static final int tv_error_content = 0x7f0a0951;

  public static final int tv_exit_auto_read = 0x7f0a0952;

  public static final int tv_eye_protection = 0x7f0a0953;

  public static final int tv_fast = 0x7f0a0954;

  public static final int tv_follow = 0x7f0a0955;

  public static final int tv_follow_text = 0x7f0a0956;

  public static final int tv_free_unlocking = 0x7f0a0957;

  public static final int tv_give_up = 0x7f0a0958;

  public static final int tv_gtoken = 0x7f0a0959;

  public static final int tv_like = 0x7f0a095a;

  public static final int tv_like_count = 0x7f0a095b;

  public static final int tv_login = 0x7f0a095c;

  public static final int tv_login_out = 0x7f0a095d;

  public static final int tv_look = 0x7f0a095e;

  public static final int tv_media_play_count = 0x7f0a095f;

  public static final int tv_media_title = 0x7f0a0960;

  public static final int tv_media_video_time = 0x7f0a0961;

  public static final int tv_message = 0x7f0a0962;

  public static final int tv_name = 0x7f0a0963;

  public static final int tv_net_cancel = 0x7f0a0964;

  public static final int tv_net_goon = 0x7f0a0965;

  public static final int tv_net_seting = 0x7f0a0966;

  public static final int tv_nickName = 0x7f0a0967;

  public static final int tv_partition_tab_name = 0x7f0a0968;

  public static final int tv_permission_description = 0x7f0a0969;

  public static final int tv_permission_title = 0x7f0a096a;

  public static final int tv_phone = 0x7f0a096b;

  public static final int tv_phone_num = 0x7f0a096c;

  public static final int tv_prompt = 0x7f0a096d;

  public static final int tv_pwd = 0x7f0a096e;

  public static final int tv_reply_1 = 0x7f0a096f;

  public static final int tv_reply_2 = 0x7f0a0970;

  public static final int tv_send = 0x7f0a0971;

  public static final int tv_setting_auto_read = 0x7f0a0972;

  public static final int tv_slow = 0x7f0a0973;

  public static final int tv_standard = 0x7f0a0974;

  public static final int tv_time = 0x7f0a0975;

  public static final int tv_title = 0x7f0a0976;

  public static final int tv_toast_content = 0x7f0a0977;

  public static final int tv_uid = 0x7f0a0978;

  public static final int tv_updata_txt = 0x7f0a0979;

  public static final int tv_user_type = 0x7f0a097a;

  public static final int tv_utoken = 0x7f0a097b;

  public static final int tv_video_praise = 0x7f0a097c;

  public static final int tv_video_time = 0x7f0a097d;

  public static final int txvNavTitle = 0x7f0a097e;

  public static final int txv_message = 0x7f0a097f;

  public static final int ucrop = 0x7f0a0980;

  public static final int ucrop_frame = 0x7f0a0981;

  public static final int ucrop_photobox = 0x7f0a0982;

  public static final int ugc_root_layout = 0x7f0a0983;

  public static final int ugc_seek_progress = 0x7f0a0984;

  public static final int ugc_seek_total = 0x7f0a0985;

  public static final int ui_banner = 0x7f0a0986;

  public static final int ui_container = 0x7f0a0987;

  public static final int ui_loading = 0x7f0a0988;

  public static final int ui_recycler_relation = 0x7f0a0989;

  public static final int ui_video_cp_h = 0x7f0a098a;

  public static final int ui_video_cp_name = 0x7f0a098b;

  public static final int ui_video_title = 0x7f0a098c;

  public static final int unchecked = 0x7f0a098d;

  public static final int uniform = 0x7f0a098e;

  public static final int unlabeled = 0x7f0a098f;

  public static final int up = 0x7f0a0990;

  public static final int updata_close = 0x7f0a0991;

  public static final int updata_game_content = 0x7f0a0992;

  public static final int updata_not_remind = 0x7f0a0993;

  public static final int updata_recyclerview = 0x7f0a0994;

  public static final int update_btn = 0x7f0a0995;

  public static final int update_content = 0x7f0a0996;

  public static final int update_iv = 0x7f0a0997;

  public static final int update_pos_tv = 0x7f0a0998;

  public static final int update_version = 0x7f0a0999;

  public static final int useLogo = 0x7f0a099a;

  public static final int user_account = 0x7f0a099b;

  public static final int user_bar = 0x7f0a099c;

  public static final int user_icon = 0x7f0a099d;

  public static final int userjianjie = 0x7f0a099e;

  public static final int username = 0x7f0a099f;

  /**
   * These four sort by their capital letter: 'B', 'L', 'R', then 'T'.
   */
  public static final int utvBottomIconView = 0x7f0a09a0;

  public static final int utvLeftIconView = 0x7f0a09a1;

  public static final int utvRightIconView = 0x7f0a09a2;

  public static final int utvTopIconView = 0x7f0a09a3;

  public static final int v_play_count_divide = 0x7f0a09a4;

  public static final int validationCode = 0x7f0a09a5;

  public static final int vertical = 0x7f0a09a6;

  public static final int vertical_game_icon = 0x7f0a09a7;

  public static final int vertical_game_number = 0x7f0a09a8;

  public static final int vertical_game_title = 0x7f0a09a9;

  public static final int vertical_op_bt = 0x7f0a09aa;

  public static final int video_back_btn = 0x7f0a09ab;

  public static final int video_bottom_seekbar = 0x7f0a09ac;

  public static final int video_close_btn = 0x7f0a09ad;

  public static final int video_container_title = 0x7f0a09ae;

  public static final int video_decoder_gl_surface_view = 0x7f0a09af;

  public static final int video_duration_tv = 0x7f0a09b0;

  public static final int video_head = 0x7f0a09b1;

  public static final int video_light_img = 0x7f0a09b2;

  public static final int video_light_progress = 0x7f0a09b3;

  public static final int video_loading_percent = 0x7f0a09b4;

  public static final int video_loading_view = 0x7f0a09b5;

  public static final int video_network_cancel_btn = 0x7f0a09b6;

  public static final int video_network_confirm_btn = 0x7f0a09b7;

  public static final int video_network_warn_tv = 0x7f0a09b8;

  public static final int video_player_container = 0x7f0a09b9;

  public static final int video_position_tv = 0x7f0a09ba;

  public static final int video_progress = 0x7f0a09bb;

  public static final int video_seekbar = 0x7f0a09bc;

  public static final int video_title = 0x7f0a09bd;

  public static final int video_volume_img = 0x7f0a09be;

  public static final int video_volume_progress = 0x7f0a09bf;

  public static final int view = 0x7f0a09c0;

  public static final int viewSplitLine = 0x7f0a09c1;

  public static final int view_line = 0x7f0a09c2;

  public static final int view_offset_helper = 0x7f0a09c3;

  public static final int view_overlay = 0x7f0a09c4;

  public static final int view_touch_unlock = 0x7f0a09c5;

  public static final int viewpager = 0x7f0a09c6;

  public static final int visible = 0x7f0a09c7;

  public static final int visible_removing_fragment_view_tag = 0x7f0a09c8;

  public static final int volume_img = 0x7f0a09c9;

  public static final int volume_percentage = 0x7f0a09ca;

  public static final int volume_progressbar = 0x7f0a09cb;

  /**
   * Placed before webView_fl and web_container, because 'V' (0x56) sorts below '_' (0x5F) at the
   * fourth character.
   */
  public static final int webView = 0x7f0a09cc;

  public static final int webView_fl = 0x7f0a09cd;

  public static final int web_container = 0x7f0a09ce;

  public static final int web_container_full = 0x7f0a09cf;

  public static final int web_error_container = 0x7f0a09d0;

  public static final int web_error_icon = 0x7f0a09d1;

  public static final int web_frame = 0x7f0a09d2;

  public static final int web_view = 0x7f0a09d3;

  public static final int when_playing = 0x7f0a09d4;

  public static final int withText = 0x7f0a09d5;

  public static final int withinBounds = 0x7f0a09d6;

  public static final int wrap = 0x7f0a09d7;

  public static final int wrap_content = 0x7f0a09d8;

  public static final int wrapper_controls = 0x7f0a09d9;

  public static final int wrapper_reset_rotate = 0x7f0a09da;

  public static final int wrapper_rotate_by_angle = 0x7f0a09db;

  public static final int wrapper_states = 0x7f0a09dc;

  public static final int xh_action_bar = 0x7f0a09dd;

  public static final int xh_action_root_layout = 0x7f0a09de;

  public static final int yb_video_view = 0x7f0a09df;

  public static final int yb_video_view_mask = 0x7f0a09e0;

  public static final int year = 0x7f0a09e1;

  public static final int yes = 0x7f0a09e2;

  /**
   * The four yl_ad_ names order by their first differing character, "end" before "start", and then
   * 'x' before 'y'.
   */
  public static final int yl_ad_end_x = 0x7f0a09e3;

  public static final int yl_ad_end_y = 0x7f0a09e4;

  public static final int yl_ad_start_x = 0x7f0a09e5;

  public static final int yl_ad_start_y = 0x7f0a09e6;

  public static final int yl_controller = 0x7f0a09e7;

  public static final int yl_cp = 0x7f0a09e8;

  public static final int yl_engine_player = 0x7f0a09e9;

  public static final int yl_full_container = 0x7f0a09ea;

  public static final int yl_full_state = 0x7f0a09eb;

  public static final int yl_little_like_double = 0x7f0a09ec;

  public static final int yl_little_like_single = 0x7f0a09ed;

  public static final int yl_media = 0x7f0a09ee;

  public static final int yl_payload_comment = 0x7f0a09ef;

  public static final int yl_payload_follow = 0x7f0a09f0;

  public static final int yl_payload_like = 0x7f0a09f1;

  public static final int yl_player_data = 0x7f0a09f2;

  /**
   * Follows all the yl_ names because after "yl" the underscore (0x5F) sorts below 'g' (0x67).
   */
  public static final int ylglide_custom_view_target_tag = 0x7f0a09f3;

  public static final int zero_corner_chip = 0x7f0a09f4;

  /**
   * Last entry: 0x9f5, which is 2549, decimal 2131364341. The 2550 fields account for indices 0
   * through 2549, so the next name in sort order would take 0x09f6, and inserting a name earlier
   * shifts the value of every name after it.
   */
  public static final int zoom = 0x7f0a09f5;
}
