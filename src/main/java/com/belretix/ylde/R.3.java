package com.belretix.ylde;

public final class R {

  public static final class drawable {

    public final static int ic_privilege_invite = 2131231397;
    public final static int ic_privilege_tanban = 2131231398;
    public final static int ic_privilege_tuijian = 2131231399;
    public final static int ic_privilege_vip = 2131231400;
    public final static int ic_privilege_wanyan = 2131231401;

    public final static int ic_qmyl_alipay = 2131231405;
    public final static int ic_qmyl_bank_card = 2131231406;
    public final static int ic_qmyl_coin = 2131231407;
    public final static int ic_qmyl_pay_check = 2131231408;
    public final static int ic_qmyl_pay_check_vip = 2131231409;
    public final static int ic_qmyl_pay_uncheck = 2131231410;

    public final static int ic_qmyl_tag = 2131231411;
    public final static int ic_qmyl_third_pay = 2131231412;
    public final static int ic_qmyl_wx = 2131231413;
    public final static int ic_recharge_gold_log = 2131231414;
    public final static int ic_recharge_gold_tab = 2131231415;
    public final static int ic_recharge_gold_tag = 2131231416;
    public final static int ic_recharge_guess_like_label = 2131231417;
    public final static int ic_recharge_title_left = 2131231418;
    public final static int ic_recharge_title_right = 2131231419;
    public final static int ic_recharge_top_bg = 2131231420;

    public final static int ic_recharge_vip_logo = 2131231421;
    public final static int ic_recharge_vip_test_king_logo =
        2131231422;
    public final static int ic_recharge_vip_test_logo =
        2131231423;
    public final static int ic_select_bind = 2131231426;
    public final static int ic_setting_black = 2131231427;
    public final static int ic_setting_del = 2131231428;
    public final static int ic_setting_invite = 2131231429;
    public final static int ic_setting_logout = 2131231430;
    public final static int ic_setting_orc = 2131231431;
    public final static int ic_setting_private = 2131231432;
    public final static int ic_setting_psw = 2131231433;
    public final static int ic_setting_update = 2131231434;
    public final static int ic_setting_user_msg = 2131231435;
    public final static int ic_settings = 2131231436;


    public final static int ic_share_copy_link = 2131231438;
    public final static int ic_share_download_applet =
        2131231439;
    public final static int ic_share_save_poster = 2131231441;
    public final static int ic_share_wx = 2131231443;
    public final static int ic_share_wx_circle = 2131231444;

    public final static int ic_sign_in_bg = 2131231446;
    public final static int ic_sign_in_day_no = 2131231447;
    public final static int ic_sign_in_day_yes = 2131231448;
    public final static int ic_sign_in_top_coin = 2131231449;
    public final static int ic_signing_check = 2131231450;
    public final static int ic_signing_uncheck = 2131231451;
    public final static int ic_star_default_img = 2131231452;
    public final static int ic_star_dy_order_click = 2131231453;
    public final static int ic_star_dy_order_comment =
        2131231454;
    public final static int ic_star_dy_order_like = 2131231455;
    public final static int ic_star_dy_order_play = 2131231456;
    public final static int ic_star_dy_order_share = 2131231457;
    public final static int ic_star_platform_select_down =
        2131231458;
    public final static int ic_star_push_download_cover_bg = 2131231459;
    public final static int ic_star_push_tab_select_down_black = 2131231460;
    public final static int ic_star_settle_tag = 2131231461;

    public final static int ic_star_sort_select_down =
        2131231462;
    public final static int ic_star_sort_select_up =
        2131231463;
    public final static int ic_star_sort_unselect_down =
        2131231464;
    public final static int ic_start = 2131231465;
    public final static int ic_start_img = 2131231466;
    public final static int ic_theatre_collect_no = 2131231469;
    public final static int ic_theatre_collect_yes = 2131231470;
    public final static int ic_theatre_play = 2131231471;
    public final static int ic_theatre_play_black = 2131231472;
    public final static int ic_tycoon_diamond = 2131231473;
    public final static int ic_tycoon_diamond_bg_big = 2131231474;

    public final static int ic_tycoon_gold_bg_big = 2131231475;

    public final static int ic_tycoon_privilege_item_bg =
        2131231476;
    public final static int ic_update_cancel = 2131231477;
    public final static int ic_user_avater_ed = 2131231478;
    public final static int ic_video_privilege_all =
        2131231479;
    public final static int ic_video_privilege_before =
        2131231480;
    public final static int ic_video_privilege_coin =
        2131231481;
    public final static int ic_video_privilege_no_ad =
        2131231482;
    public final static int ic_vip = 2131231483;
    public final static int ic_vip_2 = 2131231484;
    public final static int ic_vip_3 = 2131231485;
    public final static int ic_vip_coin_card_check = 2131231486;
    public final static int ic_vip_coin_card_uncheck = 2131231487;
    public final static int ic_vip_coin_logo = 2131231488;
    public final static int ic_vip_desc_1 = 2131231489;
    public final static int ic_vip_desc_2 = 2131231490;
    public final static int ic_vip_desc_3 = 2131231491;
    public final static int ic_vip_desc_4 = 2131231492;
    public final static int ic_vip_diamonds = 2131231493;
    public final static int ic_vip_gold = 2131231494;
    public final static int ic_vip_king = 2131231495;
    public final static int ic_vip_video_card = 2131231496;
    public final static int ic_vip_video_card_small = 2131231497;
    public final static int ic_vip_video_member_check = 2131231498;
    public final static int ic_vip_video_member_uncheck = 2131231499;
    public final static int ic_wallet_top = 2131231500;
    public final static int ic_weixin = 2131231501;
    public final static int ic_welfare_center_top_bg =
        2131231502;
    public final static int ic_welfare_coin = 2131231503;
    public final static int ic_welfare_entrance = 2131231504;
    public final static int ic_welfare_task_invite = 2131231505;
    public final static int ic_wenhao_lanse = 2131231506;

    public final static int ic_withdraw_alipay_logo = 2131231507;
    public final static int ic_withdraw_coin = 2131231508;
    public final static int ic_withdraw_entrance_bg2 = 2131231509;
    public final static int ic_withdraw_freeze_desc_bg = 2131231510;
    public final static int ic_withdraw_freeze_desc_bg_black =
        2131231511;
    public final static int ic_withdraw_top_bg = 2131231512;
    public final static int ic_withdraw_wenhao = 2131231513;

    public final static int ic_withdraw_wx_logo = 2131231514;
    public final static int ic_wx_circle = 2131231515;
    public final static int ic_wx_friend = 2131231516;
    public final static int ic_xieyi = 2131231517;
    public final static int ic_xuanji = 2131231518;
    public final static int ic_xuanji_1 = 2131231519;
    public final static int ic_yaoqingren = 2131231520;
    public final static int ic_yinsi = 2131231521;
    public final static int ic_zhuiju = 2131231522;
    public final static int ic_zhuiju_2 = 2131231523;
    public final static int ic_zhuiju_selected = 2131231524;
    public final static int ic_zhuiju_selected_2 = 2131231525;

    public final static int icon_add = 2131231526;
    public final static int icon_ali = 2131231527;
    public final static int icon_back_w = 2131231531;
    public final static int icon_bedris = 2131231533;
    public final static int icon_big_crystal = 2131231534;
    public final static int icon_boy = 2131231535;
    public final static int icon_break_debirs_list = 2131231536;
    public final static int icon_crocodile_account =
        2131231538;
    public final static int icon_crocodile_level = 2131231539;
    public final static int icon_crocodile_mechanism =
        2131231540;
    public final static int icon_crocodile_time = 2131231541;
    public final static int icon_crystal = 2131231542;
    public final static int icon_default = 2131231543;

    public final static int icon_doubt = 2131231546;
    public final static int icon_douyin_promotion = 2131231547;
    public final static int icon_douyin_promotion_go =
        2131231548;
    public final static int icon_douyin_promotion_load =
        2131231549;
    public final static int icon_girl = 2131231550;
    public final static int icon_last_left = 2131231551;
    public final static int icon_line = 2131231552;
    public final static int icon_marge_debris = 2131231553;

    public final static int icon_message = 2131231554;

    public final static int icon_next_right = 2131231556;
    public final static int icon_playet_select = 2131231557;
    public final static int icon_recharge_gold_coins =
        2131231558;
    public final static int icon_remind = 2131231559;
    public final static int icon_share_bg = 2131231560;
    public final static int icon_status = 2131231561;
    public final static int icon_sub = 2131231562;
    public final static int icon_trumpet = 2131231563;

    public final static int icon_vip_go = 2131231564;
    public final static int icon_vip_logo = 2131231565;
    public final static int icon_warn = 2131231566;
    public final static int icon_wite_next = 2131231567;
    public final static int icon_wx = 2131231568;

    public final static int img_code = 2131231569;
    public final static int item_recharge_welfare = 2131231570;
    public final static int item_vip_recharge_bg = 2131231571;
    public final static int iv_logo_level = 2131231573;
    public final static int ksad_back_black_icon = 2131231619;
    public final static int ksad_main_item_bg = 2131231620;
    public final static int ksad_main_list_divider_bg =
        2131231621;
    public final static int lcs_favor = 2131231623;

    public final static int lcs_feed = 2131231624;
    public final static int lcs_gridvideo = 2131231625;
    public final static int lcs_like = 2131231626;
    public final static int lcs_live = 2131231627;

    public final static int lcs_push = 2131231628;
    public final static int lcs_setting = 2131231629;
    public final static int lcs_video = 2131231630;
    public final static int lcs_video_card = 2131231631;
    public final static int live_selected = 2131231635;
    public final static int live_unselected = 2131231636;
    public final static int login_demo_auth_bt_cus_e = 2131231639;

    public final static int login_demo_auth_loginbt_cus_g =
        2131231640;
    public final static int login_demo_check_cus = 2131231641;
    public final static int login_demo_dialog_bg_one =
        2131231642;
    public final static int login_demo_return_bg = 2131231643;
    public final static int login_demo_uncheck_cus = 2131231644;

    public final static int luckycat_selected = 2131231645;
    public final static int luckycat_unselected = 2131231646;
    public final static int mai_ba_new_bottom = 2131231647;
    public final static int main_bg_new = 2131231648;
    public final static int main_tab_bg = 2131231649;
    public final static int main_tab_bg2 = 2131231650;
    public final static int main_tab_bg3 = 2131231651;

    public final static int main_tab_home_checked = 2131231652;
    public final static int main_tab_home_normal = 2131231653;
    public final static int main_tab_home_selected = 2131231654;
    public final static int main_tab_home_unchecked = 2131231655;
    public final static int main_tab_my_checked = 2131231656;
    public final static int main_tab_my_normal = 2131231657;
    public final static int main_tab_my_selected = 2131231658;
    public final static int main_tab_my_unchecked = 2131231659;
    public final static int main_tab_push_checked = 2131231660;
    public final static int main_tab_push_unchecked = 2131231661;
    public final static int main_tab_star_normal = 2131231662;
    public final static int main_tab_star_selected = 2131231663;
    public final static int main_tab_theatre_checked = 2131231664;
    public final static int main_tab_theatre_normal = 2131231665;
    public final static int main_tab_theatre_selected = 2131231666;
    public final static int main_tab_theatre_unchecked = 2131231667;
    public final static int main_tab_vip_checked = 2131231668;
    public final static int main_tab_vip_unchecked = 2131231669;
    public final static int native_item_btn_bg = 2131231690;
    public final static int native_item_single_image =
        2131231691;
    public final static int new_hot = 2131231693;
    public final static int new_subscribe = 2131231694;
    public final static int new_subscribe_stop = 2131231695;
    public final static int news_video_duration_bg =
        2131231696;
    public final static int normal_vip_level0 = 2131231697;
    public final static int normal_vip_level1 = 2131231698;
    public final static int normal_vip_level2 = 2131231699;
    public final static int normal_vip_level3 = 2131231700;
    public final static int normal_vip_level4 = 2131231701;

    public final static int novel_selected = 2131231714;

    public final static int novel_unselected = 2131231715;
    public final static int privacy_dialog_scrollbar_thumb =
        2131231803;
    public final static int progress_bar_custom = 2131231804;
    public final static int progress_bar_update = 2131231805;
    public final static int progress_dot = 2131231806;
    public final static int progress_horizontal = 2131231807;
    public final static int progress_playlet_log_color_style = 2131231808;
    public final static int receive_red = 2131231809;
    public final static int right_arrow = 2131231840;
    public final static int right_arrow_1 = 2131231841;
    public final static int right_arrow_test = 2131231842;
    public final static int selected = 2131231847;
    public final static int selector_bg_edit = 2131231848;
    public final static int selector_et_host = 2131231849;
    public final static int selector_login_bg_edit = 2131231850;
    public final static int selector_login_btn_ok = 2131231851;
    public final static int selector_quiz_title = 2131231853;
    public final static int selector_quzi_button_default =
        2131231854;
    public final static int selector_quzi_button_error =
        2131231855;
    public final static int selector_quzi_button_ok =
        2131231856;
    public final static int selector_view_item_bg = 2131231857;
    public final static int selector_view_item_bg_1 =
        2131231858;
    public final static int selector_view_item_bg_test =
        2131231859;
    public final static int shape_000000_000000_40dp = 2131231862;
    public final static int shape_000000_000000_4dp = 2131231863;
    public final static int shape_0dfcd2_transparent_8dp_border = 2131231865;
    public final static int shape_10p_000000_ffffff_4dp = 2131231866;
    public final static int shape_10p_612c14_612c14_25dp =
        2131231867;
    public final static int shape_10p_ed3921_10p_ed3921_2dp = 2131231869;
    public final static int shape_10p_f9d9c1_f9d9c1_10dp = 2131231870;
    public final static int shape_10p_ffffff_ffffff_16dp = 2131231871;
    public final static int shape_10p_ffffff_ffffff_3dp = 2131231872;
    public final static int shape_10p_ffffff_ffffff_4dp = 2131231873;
    public final static int shape_10p_ffffff_ffffff_6dp_border = 2131231874;
    public final static int shape_10p_ffffff_ffffff_8dp = 2131231875;
    public final static int shape_11191f_11191f_20dp_top = 2131231876;
    public final static int shape_140c2b_transparent_6dp_border = 2131231877;
    public final static int shape_15p_ffffff_ffffff_14dp = 2131231878;
    public final static int shape_15p_ffffff_ffffff_32dp = 2131231879;
    public final static int shape_15p_ffffff_ffffff_4dp = 2131231880;
    public final static int shape_15p_ffffff_ffffff_6dp = 2131231881;
    public final static int shape_1777ff_1777ff_32dp = 2131231884;
    public final static int shape_1aad19_1aad19_32dp = 2131231886;
    public final static int shape_1d2328_1d2328_10dp = 2131231887;
    public final static int shape_1d2328_1d2328_26dp = 2131231888;
    public final static int shape_1d2328_1d2328_6dp = 2131231889;
    public final static int shape_1d2328_1d2328_8dp_top = 2131231890;
    public final static int shape_201836_201836t_28dp = 2131231891;
    public final static int shape_20p_000000_000000_6dp_bottom = 2131231892;
    public final static int shape_20p_3c3c3c_3c3c3c_16dp = 2131231893;
    public final static int shape_20p_c760cc_f9d9c1_12dp_1dp = 2131231894;
    public final static int shape_20p_ed3921_ffffff_4dp = 2131231895;
    public final static int shape_20p_f9d9c1_f9d9c1_12dp = 2131231896;
    public final static int shape_20p_ffffff_ffffff_12dp = 2131231897;
    public final static int shape_20p_ffffff_ffffff_12dp_border = 2131231898;
    public final static int shape_20p_ffffff_ffffff_12dp_border_top = 2131231899;
    public final static int shape_20p_ffffff_ffffff_16dp = 2131231900;
    public final static int shape_20p_ffffff_ffffff_16dp_border = 2131231901;
    public final static int shape_20p_ffffff_ffffff_16dp_top = 2131231902;
    public final static int shape_20p_ffffff_ffffff_4dp = 2131231903;
    public final static int shape_20p_ffffff_ffffff_6dp = 2131231904;
    public final static int shape_20p_ffffff_ffffff_8dp = 2131231905;
    public final static int shape_20p_ffffff_transparent_12dp_border = 2131231906;
    public final static int shape_21adf5_21adf5_4dp = 2131231907;
    public final static int shape_231837_231837_8dp_bottom = 2131231908;
    public final static int shape_252f36_252f36_6dp = 2131231909;
    public final static int shape_30p_351377_351377_28dp = 2131231910;
    public final static int shape_30p_351377_351377_3dp = 2131231911;
    public final static int shape_30p_ffffff_transparent_28dp = 2131231912;
    public final static int shape_333333_333333_2dp = 2131231913;
    public final static int shape_333333_333333_30dp = 2131231914;
    public final static int shape_333333_ffffff_6dp = 2131231915;
    public final static int shape_3e3b5b_3e3b5b_4dp = 2131231916;
    public final static int shape_3p_333333_333333_6dp = 2131231917;
    public final static int shape_4393fd_4393fd_8dp_bottom = 2131231918;
    public final static int shape_50p_000000_000000_10dp = 2131231919;
    public final static int shape_50p_351377_351377_3dp = 2131231920;
    public final static int shape_50p_6a83f6_6a83f6f_3dp = 2131231921;
    public final static int shape_50p_776d13_776d13_3dp = 2131231922;
    public final static int shape_50p_a10a6d_a10a6d_16dp_left = 2131231923;
    public final static int shape_50p_a10a6d_a10a6d_16dp_right = 2131231924;
    public final static int shape_50p_af096e_af096e_3dp = 2131231925;
    public final static int shape_50p_f6668f_f6668f_3dp = 2131231926;
    public final static int shape_50p_ffc063_ffc063_3dp = 2131231927;
    public final static int shape_50p_ffffff_1d2328_4dp = 2131231928;
    public final static int shape_50p_ffffff_ffffff_16dp_border = 2131231929;
    public final static int shape_50p_ffffff_ffffff_16dp_top = 2131231930;
    public final static int shape_5p_c0fa50_c0fa50_16dp = 2131231931;
    public final static int shape_5p_ffffff_ffffff_16dp_border = 2131231932;
    public final static int shape_89a2ff_89a2ff_20dp = 2131231934;
    public final static int shape_a10a6d_a10a6d_16dp_left = 2131231935;
    public final static int shape_a10a6d_a10a6d_16dp_right = 2131231936;
    public final static int shape_aaaaaa_aaaaaa_12dp = 2131231937;
    public final static int shape_aaaaaa_aaaaaa_3dp = 2131231938;
    public final static int shape_aaaaaa_transparent_2dp = 2131231939;
    public final static int shape_add_bg = 2131231940;
    public final static int shape_bf181818_bottom_6dp = 2131231941;
    public final static int shape_bg = 2131231942;

    public final static int shape_bg_verification_code =
        2131231943;
    public final static int shape_c0fa50_20p_ffffff_12dp = 2131231944;
    public final static int shape_c760cc_20p_ffffff_12dp = 2131231945;
    public final static int shape_d0d0d0_d0d0d0_16dp = 2131231946;

    public final static int shape_dashed_line = 2131231947;
    public final static int shape_df4147_df4147_5dp = 2131231948;
    public final static int shape_dialog_bg_12dp = 2131231949;
    public final static int shape_dialog_bg_12dp_border = 2131231950;
    public final static int shape_dialog_bg_16dp = 2131231951;
    public final static int shape_dialog_bg_16dp_top = 2131231952;
    public final static int shape_e0e0e0_e0e0e0_32dp = 2131231953;
    public final static int shape_e0e0e0_e0e0e0_4dp = 2131231954;
    public final static int shape_e5b395_e5b395_8dp_bottom = 2131231955;
    public final static int shape_e5b395_fcf5f1_8dp = 2131231956;
    public final static int shape_e9609c_e9609c_25dp = 2131231957;
    public final static int shape_ea357f_ea357f_8dp = 2131231958;
    public final static int shape_eaeaea_eaeaea_22dp = 2131231959;
    public final static int shape_ec5c6b_ec5c6b_4dp = 2131231960;
  }
}
