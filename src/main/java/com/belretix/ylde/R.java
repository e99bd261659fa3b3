package com.belretix.ylde;

/** Application-wide resource pointers. **/
public final class R {

  private R() {}

  /** Animation resource pointers. **/
  public static final class anim {

    private anim() {}

    public static final int download_confirm_dialog_slide_right_in = 0x7f01001e;

    public static final int download_confirm_dialog_slide_up = 0x7f01001f;

    public static final int inner_push_in = 0x7f010021;
  }

  /** Array resource pointers. **/
  public static final class array {

    private array() {}

    public static final int drama_click_event_planets_array = 0x7f030002;

    public static final int native_ad_unified_ad = 0x7f030005;

    public static final int native_ad_unified_ad_value = 0x7f030006;

    public static final int native_express_video_ad = 0x7f030007;

    public static final int native_express_video_ad_value = 0x7f030008;

    public static final int play_video_mute = 0x7f030009;

    public static final int play_video_network = 0x7f03000a;

    public static final int reward_video = 0x7f03000b;

    public static final int reward_video_value = 0x7f03000c;

    public static final int select_config_feed_array = 0x7f03000d;

    public static final int select_feed_array = 0x7f03000e;

    public static final int splash_ad = 0x7f03000f;

    public static final int splash_ad_value = 0x7f030010;

    public static final int unified_banner = 0x7f030011;

    public static final int unified_banner_value = 0x7f030012;

    public static final int unified_interstitial = 0x7f030013;

    public static final int unified_interstitial_value = 0x7f030014;

    public static final int unified_interstitial_video = 0x7f030015;

    public static final int unified_interstitial_video_value = 0x7f030016;
  }

  /** Attribute resource pointers. **/
  public static final class attr {

    private attr() {}

    public static final int inputBg = 0x7f0401ec;

    public static final int inputNum = 0x7f0401ed;

    public static final int inputPadding = 0x7f0401ee;

    public static final int inputTxtColor = 0x7f0401ef;

    public static final int inputTxtSize = 0x7f0401f0;

    public static final int inputType = 0x7f0401f1;

    public static final int inputWidth = 0x7f0401f2;

    public static final int isShowRightIcon = 0x7f0401f6;

    public static final int isShowRightIcon1 = 0x7f0401f7;

    public static final int isShowRightSwitch = 0x7f0401f8;

    public static final int isShowRightSwitch1 = 0x7f0401f9;

    public static final int isShowRightText = 0x7f0401fa;

    public static final int isShowRightText1 = 0x7f0401fb;

    public static final int isShowTopLine = 0x7f0401fc;

    public static final int isShowTopLine1 = 0x7f0401fd;

    public static final int isShowUnderLine = 0x7f0401fe;

    public static final int isShowUnderLine1 = 0x7f0401ff;

    public static final int leftIcon = 0x7f04027c;

    public static final int leftIcon1 = 0x7f04027d;

    public static final int leftText = 0x7f04027e;

    public static final int leftText1 = 0x7f04027f;

    public static final int leftTextColor = 0x7f040280;

    public static final int leftTextColor1 = 0x7f040281;

    public static final int leftTextSize = 0x7f040282;

    public static final int leftTextSize1 = 0x7f040283;

    public static final int rightIcon = 0x7f04036e;

    public static final int rightIcon1 = 0x7f04036f;

    public static final int rightText = 0x7f040370;

    public static final int rightText1 = 0x7f040371;

    public static final int rightTextColor = 0x7f040372;

    public static final int rightTextColor1 = 0x7f040373;

    public static final int rightTextSize = 0x7f040374;

    public static final int rightTextSize1 = 0x7f040375;
  }

  /** Boolean resource pointers. **/
  public static final class bool {

    private bool() {}

    public static final int leak_canary_allow_in_non_debuggable_build = 0x7f050005;
  }

  /** Color resource pointers. **/
  public static final class color {

    private color() {}

    public static final int bg = 0x7f060027;

    public static final int bg_black = 0x7f060028;

    public static final int bg_black_2 = 0x7f060029;

    public static final int bg_border = 0x7f06002a;

    public static final int bg_line = 0x7f06002b;

    public static final int bg_title = 0x7f06002c;

    public static final int bg_vip = 0x7f06002d;

    public static final int bg_white = 0x7f06002e;

    public static final int black = 0x7f06002f;

    public static final int btn_stroke_color = 0x7f060036;

    public static final int btn_stroke_color_a80 = 0x7f060037;

    public static final int colorAccent = 0x7f06003f;

    public static final int colorPrimary = 0x7f060041;

    public static final int colorPrimaryDark = 0x7f060042;

    public static final int color_000000 = 0x7f060046;

    public static final int color_00000000 = 0x7f060047;

    public static final int color_0046e9 = 0x7f060048;

    public static final int color_00e083 = 0x7f060049;

    public static final int color_00e1d6 = 0x7f06004a;

    public static final int color_010101 = 0x7f06004b;

    public static final int color_0dfcd2 = 0x7f06004d;

    public static final int color_10p_612c14 = 0x7f060051;

    public static final int color_10p_ed3921 = 0x7f060053;

    public static final int color_10p_f9d9c1 = 0x7f060054;

    public static final int color_10p_ffffff = 0x7f060055;

    public static final int color_11191f = 0x7f060056;

    public static final int color_140c2b = 0x7f060058;

    public static final int color_15p_ffffff = 0x7f060059;

    public static final int color_1777ff = 0x7f06005b;

    public static final int color_1aad19 = 0x7f06005d;

    public static final int color_1be792 = 0x7f06005e;

    public static final int color_1d2328 = 0x7f06005f;

    public static final int color_1f0f4e = 0x7f060060;

    public static final int color_201836 = 0x7f060061;

    public static final int color_20p_000000 = 0x7f060062;

    public static final int color_20p_3c3c3c = 0x7f060063;

    public static final int color_20p_a10a6d = 0x7f060064;

    public static final int color_20p_c0fa50 = 0x7f060065;

    public static final int color_20p_ed3921 = 0x7f060066;

    public static final int color_20p_f9d9c1 = 0x7f060067;

    public static final int color_20p_white_3b3940 = 0x7f06006a;

    public static final int color_21adf5 = 0x7f06006c;

    public static final int color_231837 = 0x7f06006d;

    public static final int color_252f36 = 0x7f06006f;

    public static final int color_30p_351377 = 0x7f060072;

    public static final int color_30p_ffffff = 0x7f060073;

    public static final int color_313030 = 0x7f060074;

    public static final int color_333333 = 0x7f060075;

    public static final int color_351377 = 0x7f060076;

    public static final int color_3af0ff = 0x7f060078;

    public static final int color_3e0f6c = 0x7f060079;

    public static final int color_3e3b5b = 0x7f06007a;

    public static final int color_3ef17b = 0x7f06007b;

    public static final int color_3p_333333 = 0x7f06007c;

    public static final int color_40181818 = 0x7f06007d;

    public static final int color_4037445F = 0x7f06007e;

    public static final int color_40C6C6C6 = 0x7f06007f;

    public static final int color_40FFFFFF = 0x7f060080;

    public static final int color_412608 = 0x7f060081;

    public static final int color_4393fd = 0x7f060082;

    public static final int color_4D000000 = 0x7f060084;

    public static final int color_50p_000000 = 0x7f060086;

    public static final int color_50p_020202 = 0x7f060087;

    public static final int color_50p_351377 = 0x7f060088;

    public static final int color_50p_6a83f6 = 0x7f060089;

    public static final int color_50p_776d13 = 0x7f06008a;

    public static final int color_50p_a10a6d = 0x7f06008b;

    public static final int color_50p_af096e = 0x7f06008c;

    public static final int color_50p_b16824 = 0x7f06008d;

    public static final int color_50p_f6668f = 0x7f06008e;

    public static final int color_50p_f9edcd = 0x7f06008f;

    public static final int color_50p_ffc063 = 0x7f060090;

    public static final int color_50p_ffffff = 0x7f060091;

    public static final int color_5d2b0e = 0x7f060092;

    public static final int color_5d2d10 = 0x7f060093;

    public static final int color_5e290d = 0x7f060094;

    public static final int color_5e4209 = 0x7f060095;

    public static final int color_5p_000000 = 0x7f060096;

    public static final int color_5p_c0fa50 = 0x7f060097;

    public static final int color_5p_ffffff = 0x7f060098;

    public static final int color_60p_e2cea = 0x7f060099;

    public static final int color_6d2c07 = 0x7f06009b;

    public static final int color_70p_020202 = 0x7f06009c;

    public static final int color_70p_ef3d26 = 0x7f06009d;

    public static final int color_70p_efa81e = 0x7f06009e;

    public static final int color_70p_ffffff = 0x7f06009f;

    public static final int color_72aeff = 0x7f0600a0;

    public static final int color_74f8db = 0x7f0600a1;

    public static final int color_777777 = 0x7f0600a2;

    public static final int color_777889 = 0x7f0600a3;

    public static final int color_8019CB76 = 0x7f0600a5;

    public static final int color_80_FFFFFF = 0x7f0600a7;

    public static final int color_80b1f9 = 0x7f0600a8;

    public static final int color_80p_ffffff = 0x7f0600a9;

    public static final int color_89a2ff = 0x7f0600aa;

    public static final int color_999999 = 0x7f0600ac;

    public static final int color_9d3600 = 0x7f0600ad;

    public static final int color_BF_ffffff = 0x7f0600b1;

    public static final int color_E6FFFFFF = 0x7f0600b4;

    public static final int color_E6_ffffff = 0x7f0600b5;

    public static final int color_E9609C = 0x7f0600b6;

    public static final int color_ECECEC = 0x7f0600b7;

    public static final int color_F6F6F6 = 0x7f0600bb;

    public static final int color_FF181A1E = 0x7f0600bd;

    public static final int color_FF19CB76 = 0x7f0600be;

    public static final int color_FF1F80E1 = 0x7f0600bf;

    public static final int color_FF242424 = 0x7f0600c1;

    public static final int color_FF37445F = 0x7f0600c2;

    public static final int color_FF502E12 = 0x7f0600c4;

    public static final int color_FF536287 = 0x7f0600c5;

    public static final int color_FF542E01 = 0x7f0600c6;

    public static final int color_FF58595C = 0x7f0600c7;

    public static final int color_FF707070 = 0x7f0600c8;

    public static final int color_FFCFCFCF = 0x7f0600c9;

    public static final int color_FFE0D8 = 0x7f0600cb;

    public static final int color_FFE9D0A6 = 0x7f0600cd;

    public static final int color_FFF1E1BF = 0x7f0600ce;

    public static final int color_FFF3E5B6 = 0x7f0600cf;

    public static final int color_FFFAE190 = 0x7f0600d0;

    public static final int color_FFFBD6A1 = 0x7f0600d1;

    public static final int color_FFFF5858 = 0x7f0600d2;

    public static final int color_FFFFD600 = 0x7f0600d3;

    public static final int color_a10a6d = 0x7f0600d4;

    public static final int color_aaaaaa = 0x7f0600d5;

    public static final int color_b0bbda = 0x7f0600d6;

    public static final int color_b16824 = 0x7f0600d7;

    public static final int color_b2086d = 0x7f0600d8;

    public static final int color_b3000000 = 0x7f0600d9;

    public static final int color_b5defd = 0x7f0600da;

    public static final int color_base_red_15 = 0x7f0600db;

    public static final int color_base_red_19_a50 = 0x7f0600dc;

    public static final int color_bf000000 = 0x7f0600dd;

    public static final int color_bf181818 = 0x7f0600de;

    public static final int color_c0fa50 = 0x7f0600df;

    public static final int color_c597fc = 0x7f0600e0;

    public static final int color_c760cc = 0x7f0600e1;

    public static final int color_d64615 = 0x7f0600e2;

    public static final int color_d9000000 = 0x7f0600e3;

    public static final int color_dd700b = 0x7f0600e4;

    public static final int color_de514e = 0x7f0600e5;

    public static final int color_df4147 = 0x7f0600e6;

    public static final int color_e0e0e0 = 0x7f0600e7;

    public static final int color_e2cbfe = 0x7f0600e8;

    public static final int color_e2cea1 = 0x7f0600e9;

    public static final int color_e5b395 = 0x7f0600ea;

    public static final int color_e6000000 = 0x7f0600eb;

    public static final int color_ea357f = 0x7f0600ec;

    public static final int color_eaeaea = 0x7f0600ed;

    public static final int color_ec5c6b = 0x7f0600ee;

    public static final int color_ed3839 = 0x7f0600ef;

    public static final int color_ed3921 = 0x7f0600f0;

    public static final int color_efa81e = 0x7f0600f2;

    public static final int color_efc31b = 0x7f0600f3;

    public static final int color_f02828 = 0x7f0600f4;

    public static final int color_f0a781 = 0x7f0600f5;

    public static final int color_f0ac28 = 0x7f0600f6;

    public static final int color_f1d055 = 0x7f0600f7;

    public static final int color_f1fafd = 0x7f0600f8;

    public static final int color_f2db9a = 0x7f0600f9;

    public static final int color_f3f3f7 = 0x7f0600fa;

    public static final int color_f4cbc3 = 0x7f0600fb;

    public static final int color_f4f4f4 = 0x7f0600fc;

    public static final int color_f69d57 = 0x7f0600fe;

    public static final int color_f6f6f6 = 0x7f0600ff;

    public static final int color_f7dfe1 = 0x7f060100;

    public static final int color_f8f8f8 = 0x7f060101;

    public static final int color_f9d9c1 = 0x7f060102;

    public static final int color_f9fb14 = 0x7f060103;

    public static final int color_fbb62e = 0x7f060105;

    public static final int color_fcf5f1 = 0x7f060106;

    public static final int color_fcf6e6 = 0x7f060107;

    public static final int color_fd481a = 0x7f060108;

    public static final int color_fe909b = 0x7f060109;

    public static final int color_fec585 = 0x7f06010a;

    public static final int color_fedb62 = 0x7f06010b;

    public static final int color_feece9 = 0x7f06010c;

    public static final int color_fef5d7 = 0x7f06010d;

    public static final int color_fef5f4 = 0x7f06010e;

    public static final int color_fef8e1 = 0x7f06010f;

    public static final int color_ff212226 = 0x7f060110;

    public static final int color_ff4906 = 0x7f060111;

    public static final int color_ff5859 = 0x7f060112;

    public static final int color_ff593e12 = 0x7f060113;

    public static final int color_ffc842 = 0x7f060114;

    public static final int color_ffe3c8 = 0x7f060115;

    public static final int color_ffe6a5 = 0x7f060116;

    public static final int color_ffe7d1 = 0x7f060117;

    public static final int color_ffeb4c = 0x7f060118;

    public static final int color_fff0a2 = 0x7f060119;

    public static final int color_fff0f0 = 0x7f06011a;

    public static final int color_p10_fe8b0b = 0x7f06011c;

    public static final int color_test = 0x7f06011e;

    public static final int color_tra = 0x7f06011f;

    public static final int common_half_alpha = 0x7f060124;

    public static final int common_white = 0x7f060125;

    public static final int default_window_bg = 0x7f06012c;

    public static final int default_window_bg_test = 0x7f06012d;

    public static final int dialog_background_color = 0x7f060154;

    public static final int dialog_content_color = 0x7f060155;

    public static final int link_color = 0x7f060175;

    public static final int purple_200 = 0x7f06020b;

    public static final int purple_500 = 0x7f06020c;

    public static final int purple_700 = 0x7f06020d;

    public static final int splash_screen_navigationBarColor = 0x7f060215;

    public static final int splash_screen_statusBarColor = 0x7f060216;

    public static final int tabBackground = 0x7f06021f;

    public static final int tabSelectedColor = 0x7f060220;

    public static final int tabSelectedColor2 = 0x7f060221;

    public static final int tabUnselectedColor = 0x7f060222;

    public static final int tabUnselectedColor2 = 0x7f060223;

    public static final int teal_200 = 0x7f060224;

    public static final int teal_700 = 0x7f060225;

    public static final int text_5p_000000 = 0x7f060228;

    public static final int text_black = 0x7f060229;

    public static final int text_black_222 = 0x7f06022a;

    public static final int text_black_222_a80 = 0x7f06022b;

    public static final int text_click_color = 0x7f06022c;

    public static final int text_color_assistant = 0x7f06022d;

    public static final int tv_black = 0x7f060230;

    public static final int tv_blue = 0x7f060231;

    public static final int tv_gray = 0x7f060232;

    public static final int tv_gray_2 = 0x7f060233;

    public static final int tv_gray_3 = 0x7f060234;

    public static final int tv_gray_4 = 0x7f060235;

    public static final int tv_red = 0x7f060236;

    public static final int tv_red_2 = 0x7f060237;

    public static final int tv_white = 0x7f060238;

    public static final int tv_white_2 = 0x7f060239;

    public static final int tv_white_3 = 0x7f06023a;

    public static final int tv_white_4 = 0x7f06023b;

    public static final int white = 0x7f06025d;
  }

  /** Dimension resource pointers. **/
  public static final class dimen {

    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f070056;

    public static final int activity_vertical_margin = 0x7f070057;

    public static final int item_spacing = 0x7f070190;

    public static final int item_spacing10 = 0x7f070191;

    public static final int item_spacing3 = 0x7f070192;

    public static final int mediation_tool_layer = 0x7f0701c5;

    public static final int mediation_tool_network = 0x7f0701c6;

    public static final int rippleRadius = 0x7f0702a0;

    public static final int rippleStrokeWidth = 0x7f0702a1;

    public static final int splash_app_logo_width = 0x7f0702c0;

    public static final int splash_button_txt = 0x7f0702c1;

    public static final int splash_countdown_txt = 0x7f0702c2;

    public static final int splash_desc_txt = 0x7f0702c3;

    public static final int splash_holder_text_height = 0x7f0702c4;

    public static final int splash_holder_text_top = 0x7f0702c5;

    public static final int splash_holder_text_width = 0x7f0702c6;

    public static final int splash_title_txt = 0x7f0702c7;

    public static final int swipe_card_offset = 0x7f0702d0;
  }

  /** Drawable resource pointers. **/
  public static final class drawable {

    public static final int address_radiobutton_background = 0x7f080058;

    public static final int address_radiobutton_textcolor = 0x7f080059;

    public static final int all_selected = 0x7f08005a;

    public static final int all_unselected = 0x7f08005b;

    public static final int app_logo = 0x7f08005d;

    public static final int app_main_tab_home_select = 0x7f08005e;

    public static final int app_main_tab_home_unselect = 0x7f08005f;

    public static final int app_main_tab_my_select = 0x7f080060;

    public static final int app_main_tab_my_unselect = 0x7f080061;

    public static final int app_main_tab_tuiju_select = 0x7f080062;

    public static final int app_main_tab_tuiju_unselect = 0x7f080063;

    public static final int app_main_tab_zhuiju_select = 0x7f080064;

    public static final int app_main_tab_zhuiju_unselect = 0x7f080065;

    public static final int app_share_poster = 0x7f080066;

    public static final int app_start_bg = 0x7f080067;

    public static final int arrow_down_white = 0x7f080069;

    public static final int back = 0x7f080079;

    public static final int back_1 = 0x7f08007a;

    public static final int back_test = 0x7f08007b;

    public static final int background_button_gray_large = 0x7f08007c;

    public static final int background_button_orange_large = 0x7f08007d;

    public static final int background_circle = 0x7f08007e;

    public static final int background_playet_text_bottom = 0x7f08007f;

    public static final int background_playet_vip_tips = 0x7f080080;

    public static final int background_playet_vip_tips_button = 0x7f080081;

    public static final int background_recharge_coin_item = 0x7f080082;

    public static final int background_recharge_coin_item_uncheck = 0x7f080083;

    public static final int background_recharge_coin_list = 0x7f080084;

    public static final int bg_1 = 0x7f080085;

    public static final int bg_2 = 0x7f080086;

    public static final int bg_3 = 0x7f080087;

    public static final int bg_ad_default = 0x7f080088;

    public static final int bg_ad_selected = 0x7f080089;

    public static final int bg_ad_unbind = 0x7f08008a;

    public static final int bg_alipay_grey = 0x7f08008b;

    public static final int bg_alipay_grey_label = 0x7f08008c;

    public static final int bg_app_share_tab = 0x7f08008d;

    public static final int bg_apply_cash = 0x7f08008e;

    public static final int bg_banner_bottom = 0x7f08008f;

    public static final int bg_black_30 = 0x7f080090;

    public static final int bg_bottom = 0x7f080091;

    public static final int bg_bottom_btu = 0x7f080092;

    public static final int bg_btn_agreement = 0x7f080093;

    public static final int bg_btn_cash = 0x7f080094;

    public static final int bg_btn_exchange_vip = 0x7f080095;

    public static final int bg_btn_jifen_hongbao = 0x7f080096;

    public static final int bg_btn_lingquhongbao = 0x7f080097;

    public static final int bg_btn_meiridenglu = 0x7f080098;

    public static final int bg_btn_task = 0x7f080099;

    public static final int bg_btn_tixian = 0x7f08009a;

    public static final int bg_button_all_withdraw = 0x7f08009b;

    public static final int bg_button_nickname = 0x7f08009c;

    public static final int bg_button_nickname_dialog = 0x7f08009d;

    public static final int bg_cash_gradient = 0x7f08009e;

    public static final int bg_cash_info_item_active = 0x7f08009f;

    public static final int bg_cash_info_item_nomal = 0x7f0800a0;

    public static final int bg_cash_list = 0x7f0800a1;

    public static final int bg_category_default = 0x7f0800a2;

    public static final int bg_coin_new_select = 0x7f0800a3;

    public static final int bg_coin_new_unselect = 0x7f0800a4;

    public static final int bg_coin_settlement = 0x7f0800a5;

    public static final int bg_collect_top = 0x7f0800a6;

    public static final int bg_debris_item = 0x7f0800a7;

    public static final int bg_debris_select = 0x7f0800a8;

    public static final int bg_debris_sell_price_bg = 0x7f0800a9;

    public static final int bg_debris_unselect = 0x7f0800aa;

    public static final int bg_dengluhongbao = 0x7f0800ab;

    public static final int bg_dialog = 0x7f0800ac;

    public static final int bg_dialog_2 = 0x7f0800ad;

    public static final int bg_dialog_3 = 0x7f0800ae;

    public static final int bg_dialog_4 = 0x7f0800af;

    public static final int bg_dialog_5 = 0x7f0800b0;

    public static final int bg_dialog_tips = 0x7f0800b2;

    public static final int bg_dialog_update = 0x7f0800b3;

    public static final int bg_download_new_bar = 0x7f0800b4;

    public static final int bg_download_top = 0x7f0800b5;

    public static final int bg_download_update = 0x7f0800b6;

    public static final int bg_drama_title_all = 0x7f0800b7;

    public static final int bg_drama_title_select = 0x7f0800b8;

    public static final int bg_entertainment_coin_item = 0x7f0800b9;

    public static final int bg_et_pay_info = 0x7f0800ba;

    public static final int bg_et_pay_info_active = 0x7f0800bb;
  }
}
