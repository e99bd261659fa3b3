package com.calrolix.lib_core;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_popup_zoom_enter = 2130771980;

        public static final int anim_popup_zoom_exit = 2130771981;

        private anim() {}
    }

    public static final class attr {
        public static final int circle_color = 2130968779;

        public static final int circle_kind = 2130968780;

        public static final int circle_radius = 2130968781;

        public static final int circle_width = 2130968782;

        public static final int fontType = 2130969007;

        public static final int icv_et_bg_focus = 2130969048;

        public static final int icv_et_bg_normal = 2130969049;

        public static final int icv_et_divider_drawable = 2130969050;

        public static final int icv_et_number = 2130969051;

        public static final int icv_et_pwd = 2130969052;

        public static final int icv_et_pwd_radius = 2130969053;

        public static final int icv_et_text_color = 2130969054;

        public static final int icv_et_text_size = 2130969055;

        public static final int icv_et_width = 2130969056;

        public static final int roundCorner = 2130969470;

        public static final int roundCoverColor = 2130969471;

        public static final int roundPadding = 2130969472;

        private attr() {}
    }

    public static final class color {
        public static final int base_color_gray = 2131099682;

        public static final int base_color_gray1 = 2131099683;

        public static final int base_color_gray4 = 2131099684;

        public static final int base_color_red = 2131099685;

        public static final int base_color_view_lable_bg = 2131099686;

        public static final int color_000000 = 2131099718;

        public static final int color_10000000 = 2131099726;

        public static final int color_10ffffff = 2131099727;

        public static final int color_10p_000000 = 2131099728;

        public static final int color_10p_ec5c6b = 2131099730;

        public static final int color_10p_ffffff = 2131099733;

        public static final int color_121212 = 2131099735;

        public static final int color_171717 = 2131099738;

        public static final int color_1890ff = 2131099740;

        public static final int color_20p_fdfffff = 2131099752;

        public static final int color_20p_ffffff = 2131099753;

        public static final int color_212226 = 2131099755;

        public static final int color_232323 = 2131099758;

        public static final int color_303233 = 2131099760;

        public static final int color_30p_000000 = 2131099761;

        public static final int color_333333 = 2131099765;

        public static final int color_35B97A = 2131099767;

        public static final int color_40C6C6C6 = 2131099775;

        public static final int color_484848 = 2131099779;

        public static final int color_50ffffff = 2131099781;

        public static final int color_50p_ffffff = 2131099793;

        public static final int color_646464 = 2131099802;

        public static final int color_70p_ef3d26 = 2131099805;

        public static final int color_7fffffff = 2131099812;

        public static final int color_80212226 = 2131099814;

        public static final int color_969696 = 2131099819;

        public static final int color_999999 = 2131099820;

        public static final int color_BF212226 = 2131099823;

        public static final int color_BF_FFFFFF = 2131099824;

        public static final int color_DDF6FD = 2131099826;

        public static final int color_EDF7FF = 2131099832;

        public static final int color_F1F1F1 = 2131099833;

        public static final int color_F5333F = 2131099834;

        public static final int color_FF181818 = 2131099836;

        public static final int color_FF212226 = 2131099840;

        public static final int color_FF393737 = 2131099843;

        public static final int color_FFDCBB = 2131099850;

        public static final int color_FFE9609C = 2131099852;

        public static final int color_FFFAE190 = 2131099856;

        public static final int color_ec5c6b = 2131099886;

        public static final int color_ee0a24 = 2131099889;

        public static final int color_f5f5f5 = 2131099901;

        public static final int color_f6f6f6 = 2131099903;

        public static final int color_fafafa = 2131099908;

        public static final int color_ffffff = 2131099931;

        public static final int color_page_bg = 2131099933;

        public static final int color_transparent = 2131099936;

        public static final int coloraccent = 2131099937;

        public static final int colorprimary = 2131099938;

        public static final int colorprimarydark = 2131099939;

        public static final int default_text_color_light = 2131099947;

        public static final int gray_alpha2 = 2131100007;

        public static final int gray_light = 2131100008;

        public static final int gray_lightest = 2131100009;

        public static final int white = 2131100253;

        private color() {}
    }

    public static final class dimen {
        public static final int dp_0 = 2131165336;

        public static final int dp_0_5 = 2131165337;

        public static final int dp_1 = 2131165338;

        public static final int dp_10 = 2131165340;

        public static final int dp_100 = 2131165341;

        public static final int dp_101 = 2131165342;

        public static final int dp_102 = 2131165343;

        public static final int dp_103 = 2131165344;

        public static final int dp_104 = 2131165345;

        public static final int dp_105 = 2131165346;

        public static final int dp_107 = 2131165347;

        public static final int dp_108 = 2131165348;

        public static final int dp_109 = 2131165349;

        public static final int dp_11 = 2131165350;

        public static final int dp_110 = 2131165351;

        public static final int dp_111 = 2131165352;

        public static final int dp_112 = 2131165353;

        public static final int dp_113 = 2131165354;

        public static final int dp_114 = 2131165355;

        public static final int dp_115 = 2131165356;

        public static final int dp_116 = 2131165357;

        public static final int dp_118 = 2131165358;

        public static final int dp_12 = 2131165359;

        public static final int dp_120 = 2131165360;

        public static final int dp_122 = 2131165361;

        public static final int dp_123 = 2131165362;

        public static final int dp_124 = 2131165363;

        public static final int dp_125 = 2131165364;

        public static final int dp_126 = 2131165365;

        public static final int dp_127 = 2131165366;

        public static final int dp_129 = 2131165367;

        public static final int dp_13 = 2131165368;

        public static final int dp_130 = 2131165370;

        public static final int dp_131 = 2131165371;

        public static final int dp_132 = 2131165372;

        public static final int dp_135 = 2131165373;

        public static final int dp_136 = 2131165374;

        public static final int dp_137 = 2131165375;

        public static final int dp_13_5 = 2131165369;

        public static final int dp_14 = 2131165376;

        public static final int dp_140 = 2131165377;

        public static final int dp_142 = 2131165378;

        public static final int dp_144 = 2131165379;

        public static final int dp_148 = 2131165380;

        public static final int dp_15 = 2131165381;

        public static final int dp_150 = 2131165383;

        public static final int dp_152 = 2131165384;

        public static final int dp_153 = 2131165385;

        public static final int dp_154 = 2131165386;

        public static final int dp_155 = 2131165387;

        public static final int dp_158 = 2131165388;

        public static final int dp_15_2 = 2131165382;

        public static final int dp_16 = 2131165389;

        public static final int dp_160 = 2131165390;

        public static final int dp_161 = 2131165391;

        public static final int dp_164 = 2131165392;

        public static final int dp_165 = 2131165393;

        public static final int dp_166 = 2131165394;

        public static final int dp_167 = 2131165395;

        public static final int dp_17 = 2131165396;

        public static final int dp_170 = 2131165397;

        public static final int dp_172 = 2131165398;

        public static final int dp_175 = 2131165399;

        public static final int dp_177 = 2131165400;

        public static final int dp_18 = 2131165401;

        public static final int dp_180 = 2131165402;

        public static final int dp_181 = 2131165403;

        public static final int dp_182 = 2131165404;

        public static final int dp_183 = 2131165405;

        public static final int dp_184 = 2131165406;

        public static final int dp_185 = 2131165407;

        public static final int dp_188 = 2131165408;

        public static final int dp_19 = 2131165409;

        public static final int dp_190 = 2131165410;

        public static final int dp_196 = 2131165411;

        public static final int dp_1_5 = 2131165339;

        public static final int dp_2 = 2131165412;

        public static final int dp_20 = 2131165413;

        public static final int dp_200 = 2131165414;

        public static final int dp_204 = 2131165415;

        public static final int dp_206 = 2131165416;

        public static final int dp_21 = 2131165417;

        public static final int dp_210 = 2131165418;

        public static final int dp_211 = 2131165419;

        public static final int dp_212 = 2131165420;

        public static final int dp_215 = 2131165421;

        public static final int dp_216 = 2131165422;

        public static final int dp_22 = 2131165423;

        public static final int dp_220 = 2131165424;

        public static final int dp_225 = 2131165425;

        public static final int dp_23 = 2131165426;

        public static final int dp_230 = 2131165427;

        public static final int dp_235 = 2131165428;

        public static final int dp_24 = 2131165429;

        public static final int dp_240 = 2131165430;

        public static final int dp_245 = 2131165431;

        public static final int dp_248 = 2131165432;

        public static final int dp_25 = 2131165433;

        public static final int dp_250 = 2131165435;

        public static final int dp_255 = 2131165436;

        public static final int dp_25_33 = 2131165434;

        public static final int dp_26 = 2131165437;

        public static final int dp_260 = 2131165438;

        public static final int dp_263 = 2131165439;

        public static final int dp_27 = 2131165440;

        public static final int dp_273 = 2131165441;

        public static final int dp_275 = 2131165442;

        public static final int dp_28 = 2131165443;

        public static final int dp_280 = 2131165444;

        public static final int dp_285 = 2131165445;

        public static final int dp_29 = 2131165446;

        public static final int dp_290 = 2131165447;

        public static final int dp_295 = 2131165448;

        public static final int dp_3 = 2131165449;

        public static final int dp_30 = 2131165450;

        public static final int dp_300 = 2131165451;

        public static final int dp_31 = 2131165452;

        public static final int dp_314 = 2131165453;

        public static final int dp_32 = 2131165454;

        public static final int dp_320 = 2131165455;

        public static final int dp_321 = 2131165456;

        public static final int dp_325 = 2131165457;

        public static final int dp_33 = 2131165458;

        public static final int dp_330 = 2131165459;

        public static final int dp_34 = 2131165460;

        public static final int dp_340 = 2131165461;

        public static final int dp_343 = 2131165462;

        public static final int dp_345 = 2131165463;

        public static final int dp_35 = 2131165464;

        public static final int dp_36 = 2131165465;

        public static final int dp_37 = 2131165466;

        public static final int dp_38 = 2131165467;

        public static final int dp_39 = 2131165468;

        public static final int dp_4 = 2131165469;

        public static final int dp_40 = 2131165470;

        public static final int dp_400 = 2131165471;

        public static final int dp_41 = 2131165472;

        public static final int dp_42 = 2131165473;

        public static final int dp_43 = 2131165474;

        public static final int dp_44 = 2131165475;

        public static final int dp_45 = 2131165476;

        public static final int dp_45_6 = 2131165477;

        public static final int dp_46 = 2131165478;

        public static final int dp_47 = 2131165479;

        public static final int dp_48 = 2131165480;

        public static final int dp_49 = 2131165481;

        public static final int dp_5 = 2131165482;

        public static final int dp_50 = 2131165483;

        public static final int dp_500 = 2131165484;

        public static final int dp_51 = 2131165485;

        public static final int dp_52 = 2131165486;

        public static final int dp_53 = 2131165487;

        public static final int dp_54 = 2131165488;

        public static final int dp_55 = 2131165489;

        public static final int dp_56 = 2131165490;

        public static final int dp_57 = 2131165491;

        public static final int dp_58 = 2131165492;

        public static final int dp_59 = 2131165493;

        public static final int dp_6 = 2131165494;

        public static final int dp_60 = 2131165495;

        public static final int dp_61 = 2131165496;

        public static final int dp_62 = 2131165497;

        public static final int dp_63 = 2131165498;

        public static final int dp_64 = 2131165499;

        public static final int dp_65 = 2131165500;

        public static final int dp_66 = 2131165501;

        public static final int dp_67 = 2131165502;

        public static final int dp_68 = 2131165503;

        public static final int dp_69 = 2131165504;

        public static final int dp_7 = 2131165505;

        public static final int dp_70 = 2131165507;

        public static final int dp_71 = 2131165508;

        public static final int dp_72 = 2131165509;

        public static final int dp_73 = 2131165510;

        public static final int dp_74 = 2131165511;

        public static final int dp_75 = 2131165512;

        public static final int dp_76 = 2131165513;

        public static final int dp_77 = 2131165514;

        public static final int dp_78 = 2131165515;

        public static final int dp_79 = 2131165516;

        public static final int dp_7_5 = 2131165506;

        public static final int dp_8 = 2131165517;

        public static final int dp_80 = 2131165518;

        public static final int dp_81 = 2131165519;

        public static final int dp_82 = 2131165520;

        public static final int dp_83 = 2131165521;

        public static final int dp_84 = 2131165522;

        public static final int dp_85 = 2131165523;

        public static final int dp_86 = 2131165524;

        public static final int dp_87 = 2131165525;

        public static final int dp_88 = 2131165526;

        public static final int dp_89 = 2131165527;

        public static final int dp_9 = 2131165528;

        public static final int dp_90 = 2131165529;

        public static final int dp_91 = 2131165530;

        public static final int dp_92 = 2131165531;

        public static final int dp_93 = 2131165532;

        public static final int dp_94 = 2131165533;

        public static final int dp_95 = 2131165534;

        public static final int dp_96 = 2131165535;

        public static final int dp_97 = 2131165536;

        public static final int dp_98 = 2131165537;

        public static final int dp_99 = 2131165538;

        public static final int margin_end = 2131165600;

        public static final int margin_start = 2131165601;

        public static final int sp_10 = 2131165858;

        public static final int sp_11 = 2131165859;

        public static final int sp_12 = 2131165860;

        public static final int sp_13 = 2131165861;

        public static final int sp_14 = 2131165862;

        public static final int sp_15 = 2131165863;

        public static final int sp_16 = 2131165864;

        public static final int sp_17 = 2131165865;

        public static final int sp_18 = 2131165866;

        public static final int sp_19 = 2131165867;

        public static final int sp_20 = 2131165868;

        public static final int sp_21 = 2131165869;

        public static final int sp_22 = 2131165870;

        public static final int sp_23 = 2131165871;

        public static final int sp_24 = 2131165872;

        public static final int sp_25 = 2131165873;

        public static final int sp_26 = 2131165874;

        public static final int sp_27 = 2131165875;

        public static final int sp_28 = 2131165876;

        public static final int sp_29 = 2131165877;

        public static final int sp_30 = 2131165878;

        public static final int sp_31 = 2131165879;

        public static final int sp_32 = 2131165880;

        public static final int sp_34 = 2131165881;

        public static final int sp_36 = 2131165882;

        public static final int sp_39 = 2131165883;

        public static final int sp_40 = 2131165884;

        public static final int sp_42 = 2131165885;

        public static final int sp_8 = 2131165886;

        public static final int sp_9 = 2131165887;

        public static final int status_bar_height = 2131165903;

        public static final int title_bar_height = 2131165917;

        private dimen() {}
    }

    public static final class drawable {
        public static final int animation_loading_custom_frame = 2131230812;

        public static final int arrow_down_gray = 2131230824;

        public static final int arrow_left_back_bg = 2131230826;

        public static final int arrow_left_black = 2131230827;

        public static final int arrow_left_gray = 2131230828;

        public static final int arrow_left_white = 2131230829;

        public static final int arrow_left_white_2 = 2131230830;

        public static final int arrow_left_white_3 = 2131230831;

        public static final int arrow_right_black = 2131230832;

        public static final int arrow_right_blue = 2131230833;

        public static final int arrow_right_more = 2131230834;

        public static final int arrow_right_white = 2131230835;

        public static final int arrow_right_white2 = 2131230836;

        public static final int arrow_right_white_3 = 2131230837;

        public static final int arrow_top_black = 2131230838;

        public static final int bg_dialog_common_tips = 2131230897;

        public static final int camera_personal_info = 2131231018;

        public static final int empty_video = 2131231044;

        public static final int gradient_00ce20_49f4cb_5cffb1 = 2131231128;

        public static final int ic_address_black = 2131231154;

        public static final int ic_apple = 2131231155;

        public static final int ic_carame_user = 2131231170;

        public static final int ic_close_black = 2131231178;

        public static final int ic_close_white = 2131231181;

        public static final int ic_correct = 2131231186;

        public static final int ic_delete_white = 2131231214;

        public static final int ic_dialog_close = 2131231215;

        public static final int ic_email = 2131231222;

        public static final int ic_fackbook = 2131231228;

        public static final int ic_goback = 2131231234;

        public static final int ic_google = 2131231236;

        public static final int ic_live_close = 2131231265;

        public static final int ic_live_more = 2131231266;

        public static final int ic_live_shop_car = 2131231267;

        public static final int ic_login_cbx_checked = 2131231268;

        public static final int ic_login_cbx_nomal = 2131231269;

        public static final int ic_login_close = 2131231270;

        public static final int ic_lottery_no_network = 2131231275;

        public static final int ic_mistake = 2131231290;

        public static final int ic_picture_add = 2131231366;

        public static final int ic_picture_add2 = 2131231367;

        public static final int ic_pwd_hidden = 2131231402;

        public static final int ic_pwd_lock = 2131231403;

        public static final int ic_pwd_show = 2131231404;

        public static final int ic_search = 2131231424;

        public static final int ic_search_white = 2131231425;

        public static final int ic_share_black = 2131231437;

        public static final int ic_share_gray = 2131231440;

        public static final int ic_share_white = 2131231442;

        public static final int ic_shop_car_black = 2131231445;

        public static final int ic_status_empty = 2131231467;

        public static final int ic_status_net_error = 2131231468;

        public static final int icon_back = 2131231528;

        public static final int icon_back_title = 2131231529;

        public static final int icon_back_title1 = 2131231530;

        public static final int icon_common_empty = 2131231537;

        public static final int icon_newtwork_error = 2131231555;

        public static final int jz_add_volume = 2131231574;

        public static final int jz_backward_icon = 2131231579;

        public static final int jz_battery_level_10 = 2131231580;

        public static final int jz_battery_level_100 = 2131231581;

        public static final int jz_battery_level_30 = 2131231582;

        public static final int jz_battery_level_50 = 2131231583;

        public static final int jz_battery_level_70 = 2131231584;

        public static final int jz_battery_level_90 = 2131231585;

        public static final int jz_click_pause_selector = 2131231594;

        public static final int jz_click_play_selector = 2131231595;

        public static final int jz_click_replay_selector = 2131231596;

        public static final int jz_close_volume = 2131231598;

        public static final int jz_enlarge = 2131231601;

        public static final int jz_forward_icon = 2131231602;

        public static final int jz_shrink = 2131231615;

        public static final int live_bottom_btn_close = 2131231632;

        public static final int live_bottom_btn_more = 2131231633;

        public static final int live_bottom_btn_shopcart = 2131231634;

        public static final int loading_default = 2131231637;

        public static final int loading_dialog_bg = 2131231638;

        public static final int picture_image_placeholder = 2131231779;

        public static final int refresh_pic_loading_1 = 2131231810;

        public static final int refresh_pic_loading_10 = 2131231811;

        public static final int refresh_pic_loading_11 = 2131231812;

        public static final int refresh_pic_loading_12 = 2131231813;

        public static final int refresh_pic_loading_13 = 2131231814;

        public static final int refresh_pic_loading_14 = 2131231815;

        public static final int refresh_pic_loading_15 = 2131231816;

        public static final int refresh_pic_loading_16 = 2131231817;

        public static final int refresh_pic_loading_17 = 2131231818;

        public static final int refresh_pic_loading_18 = 2131231819;

        public static final int refresh_pic_loading_19 = 2131231820;

        public static final int refresh_pic_loading_2 = 2131231821;

        public static final int refresh_pic_loading_20 = 2131231822;

        public static final int refresh_pic_loading_21 = 2131231823;

        public static final int refresh_pic_loading_22 = 2131231824;

        public static final int refresh_pic_loading_23 = 2131231825;

        public static final int refresh_pic_loading_24 = 2131231826;

        public static final int refresh_pic_loading_25 = 2131231827;

        public static final int refresh_pic_loading_26 = 2131231828;

        public static final int refresh_pic_loading_27 = 2131231829;

        public static final int refresh_pic_loading_28 = 2131231830;

        public static final int refresh_pic_loading_29 = 2131231831;

        public static final int refresh_pic_loading_3 = 2131231832;

        public static final int refresh_pic_loading_4 = 2131231833;

        public static final int refresh_pic_loading_5 = 2131231834;

        public static final int refresh_pic_loading_6 = 2131231835;

        public static final int refresh_pic_loading_7 = 2131231836;

        public static final int refresh_pic_loading_8 = 2131231837;

        public static final int refresh_pic_loading_9 = 2131231838;

        public static final int round_dark_gray_bg = 2131231843;

        public static final int round_scalable_gray_bg = 2131231844;

        public static final int search_black = 2131231845;

        public static final int search_gray = 2131231846;

        public static final int sex_nan = 2131231860;

        public static final int sex_nv = 2131231861;

        public static final int shape_10p_ec5c6b_ec5c6b_4dp = 2131231868;

        public static final int shape_10p_ffffff_ffffff_4dp = 2131231873;

        public static final int shape_171717_303233_4dp = 2131231882;

        public static final int shape_171717_303233_8dp = 2131231883;

        public static final int shape_1890ff_1890ff_2dp = 2131231885;

        public static final int shape_70p_ef3d26_ef3d26_4dp = 2131231933;

        public static final int shape_f1f1f1_f1f1f1_25dp = 2131231978;

        public static final int shape_f5333f_f5333f_5dp = 2131231982;

        public static final int shape_f5333f_trans_5dp = 2131231983;

        public static final int shape_ffffff_ffffff_10dp = 2131232004;

        public static final int shape_ffffff_ffffff_6dp = 2131232011;

        public static final int shape_ffffff_ffffff_8dp_top = 2131232014;

        public static final int shape_trans_ffffff_12_12_0_0 = 2131232025;

        public static final int shape_trans_ffffff_8dp = 2131232026;

        public static final int wheel_bg = 2131232088;

        public static final int wheel_val = 2131232089;

        private drawable() {}
    }

    public static final class id {
        public static final int back = 2131361928;

        public static final int back_tiny = 2131361929;

        public static final int battery_level = 2131361937;

        public static final int battery_time_layout = 2131361938;

        public static final int bold = 2131361943;

        public static final int bottom_progress = 2131361948;

        public static final int bottom_seek_progress = 2131361950;

        public static final int brightness_progressbar = 2131361952;

        public static final int btn_left = 2131361977;

        public static final int btn_right = 2131361992;

        public static final int clTitleLayout = 2131362059;

        public static final int clarity = 2131362066;

        public static final int container = 2131362106;

        public static final int current = 2131362117;

        public static final int date_picker = 2131362123;

        public static final int duration_image_tip = 2131362163;

        public static final int duration_progressbar = 2131362164;

        public static final int emptyLayout = 2131362174;

        public static final int errorLayout = 2131362180;

        public static final int footViewContainer = 2131362308;

        public static final int frame = 2131362311;

        public static final int fullscreen = 2131362312;

        public static final int headViewContainer = 2131362327;

        public static final int imageView = 2131362347;

        public static final int ivEmpty = 2131362403;

        public static final int ivMiddleImage = 2131362405;

        public static final int ivTitleLeftIcon = 2131362408;

        public static final int ivTitleRightIcon = 2131362409;

        public static final int layout_bottom = 2131362541;

        public static final int layout_top = 2131362593;

        public static final int ll_parent_content = 2131362659;

        public static final int ll_root = 2131362668;

        public static final int loading = 2131362694;

        public static final int loadingLayout = 2131362695;

        public static final int loading_dialog_msg_tv = 2131362696;

        public static final int ly_myinfo_changeaddress_child = 2131362700;

        public static final int medium = 2131362725;

        public static final int progressBar = 2131362844;

        public static final int recyclerView = 2131362859;

        public static final int refreshLayout = 2131362862;

        public static final int replay_text = 2131362863;

        public static final int retry_btn = 2131362865;

        public static final int retry_layout = 2131362866;

        public static final int srl_classics_progress = 2131362977;

        public static final int start = 2131362984;

        public static final int start_layout = 2131362988;

        public static final int surface_container = 2131363003;

        public static final int tempValue = 2131363026;

        public static final int tfl_tag = 2131363054;

        public static final int thumb = 2131363055;

        public static final int title = 2131363058;

        public static final int total = 2131363075;

        public static final int tvCancel = 2131363086;

        public static final int tvConfirm = 2131363091;

        public static final int tvTitle = 2131363093;

        public static final int tvTitleLeftText = 2131363094;

        public static final int tvTitleRightText = 2131363095;

        public static final int tvTitleText = 2131363096;

        public static final int tv_brightness = 2131363133;

        public static final int tv_content = 2131363157;

        public static final int tv_current = 2131363173;

        public static final int tv_duration = 2131363190;

        public static final int tv_error_noData = 2131363195;

        public static final int tv_noData = 2131363284;

        public static final int tv_tag = 2131363409;

        public static final int tv_title = 2131363416;

        public static final int tv_volume = 2131363458;

        public static final int v_TitleBarBottomLine = 2131363492;

        public static final int video_current_time = 2131363499;

        public static final int video_item = 2131363501;

        public static final int video_quality_wrapper_area = 2131363506;

        public static final int view = 2131363511;

        public static final int view_bottom = 2131363515;

        public static final int volume_image_tip = 2131363542;

        public static final int volume_progressbar = 2131363543;

        public static final int vs_newbase_title = 2131363544;

        public static final int wv_address_area = 2131363566;

        public static final int wv_address_city = 2131363567;

        public static final int wv_address_province = 2131363568;

        private id() {}
    }

    public static final class layout {
        public static final int activity_base_config = 2131558428;

        public static final int activity_create_alive_room = 2131558433;

        public static final int activity_refresh_list = 2131558496;

        public static final int dialog_base_bottom_sheet_config = 2131558555;

        public static final int dialog_base_parent_bottom = 2131558556;

        public static final int dialog_cash_change_address = 2131558560;

        public static final int dialog_common_notice_layout = 2131558561;

        public static final int dialog_loading = 2131558570;

        public static final int item_address_area = 2131558645;

        public static final int item_address_city = 2131558646;

        public static final int item_address_province = 2131558647;

        public static final int item_my_tag = 2131558672;

        public static final int jz_dialog_brightness = 2131558713;

        public static final int jz_dialog_progress = 2131558714;

        public static final int jz_dialog_volume = 2131558715;

        public static final int jz_layout_clarity = 2131558716;

        public static final int jz_layout_clarity_item = 2131558717;

        public static final int jz_layout_std = 2131558718;

        public static final int layout_my_tag_view = 2131558731;

        public static final int layout_refresh = 2131558745;

        public static final int layout_status_empty = 2131558754;

        public static final int layout_status_empty_data = 2131558755;

        public static final int layout_status_empty_scroll = 2131558756;

        public static final int layout_status_error = 2131558757;

        public static final int layout_status_error_scroll = 2131558758;

        public static final int layout_status_loading = 2131558760;

        public static final int layout_status_loading_scroll = 2131558761;

        public static final int layout_viewstub_base_title = 2131558775;

        public static final int srl_classics_custom_header = 2131558892;

        public static final int view_change_birthday = 2131558920;

        private layout() {}
    }

    public static final class string {
        public static final int Cancel = 2131886080;

        public static final int Confirm = 2131886081;

        public static final int Notice = 2131886085;

        public static final int cancel = 2131886156;

        public static final int click_to_restart = 2131886162;

        public static final int confirm = 2131886167;

        public static final int forceOffline = 2131886250;

        public static final int iKnow = 2131886262;

        public static final int iKnow1 = 2131886263;

        public static final int konw = 2131886274;

        public static final int load_no_more = 2131886277;

        public static final int no_url = 2131886363;

        public static final int noFunction = 2131886362;

        public static final int operator_error = 2131886368;

        public static final int operator_success = 2131886369;

        public static final int replay = 2131886459;

        public static final int sendAgain = 2131886467;

        public static final int tips_not_wifi = 2131886500;

        public static final int tips_not_wifi_cancel = 2131886501;

        public static final int tips_not_wifi_confirm = 2131886502;

        public static final int tokenTimeOut = 2131886542;

        public static final int video_loading_failed = 2131886561;

        public static final int youNeedToSetPageToOpenPermissions = 2131886573;

        private string() {}
    }

    public static final class style {
        public static final int PictureSelector = 2131951910;

        public static final int SheetStyle = 2131951966;

        public static final int TransparentBottomSheetStyle = 2131952252;

        public static final int jz_style_dialog_progress = 2131952468;

        public static final int style_dialog = 2131952476;

        private style() {}
    }

    public static final class styleable {
        public static final int FontTextView_fontType = 0;

        public static final int RotatingCircleView_circle_color = 0;

        public static final int RotatingCircleView_circle_kind = 1;

        public static final int RotatingCircleView_circle_radius = 2;

        public static final int RotatingCircleView_circle_width = 3;

        public static final int RoundRectCoverView_roundCorner = 0;

        public static final int RoundRectCoverView_roundCoverColor = 1;

        public static final int RoundRectCoverView_roundPadding = 2;

        public static final int VerificationCodeView_icv_et_bg_focus = 0;

        public static final int VerificationCodeView_icv_et_bg_normal = 1;

        public static final int VerificationCodeView_icv_et_divider_drawable = 2;

        public static final int VerificationCodeView_icv_et_number = 3;

        public static final int VerificationCodeView_icv_et_pwd = 4;

        public static final int VerificationCodeView_icv_et_pwd_radius = 5;

        public static final int VerificationCodeView_icv_et_text_color = 6;

        public static final int VerificationCodeView_icv_et_text_size = 7;

        public static final int VerificationCodeView_icv_et_width = 8;

        public static final int[] FontTextView = new int[] {
                2130969007
        };

        public static final int[] RotatingCircleView = new int[] {
                2130968779,
                2130968780,
                2130968781,
                2130968782
        };

        public static final int[] RoundRectCoverView = new int[] {
                2130969470,
                2130969471,
                2130969472
        };

        public static final int[] VerificationCodeView = new int[] {
                2130969048,
                2130969049,
                2130969050,
                2130969051,
                2130969052,
                2130969053,
                2130969054,
                2130969055,
                2130969056
        };

        private styleable() {}
    }
}
