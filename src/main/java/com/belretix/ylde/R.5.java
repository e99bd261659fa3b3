package com.belretix.ylde;

/**
 * Resource identifiers of the application. This part holds the layout, mipmap and raw
 * resource identifiers.
 */
public final class R {
    public static final class layout {
        /**
         * Identifier for the {@code activity_bind_bank_card} resource
         */
        public static final int activity_bind_bank_card=0x7f0d001d;
        /**
         * Identifier for the {@code activity_buy_course} resource
         */
        public static final int activity_buy_course=0x7f0d001e;
        /**
         * Identifier for the {@code activity_buy_crocodile_card} resource
         */
        public static final int activity_buy_crocodile_card=0x7f0d001f;
        /**
         * Identifier for the {@code activity_comment_test} resource
         */
        public static final int activity_comment_test=0x7f0d0020;
        /**
         * Identifier for the {@code activity_crocoodile_debris_sell_sus} resource
         */
        public static final int activity_crocoodile_debris_sell_sus=0x7f0d0022;
        /**
         * Identifier for the {@code activity_crystal_marge} resource
         */
        public static final int activity_crystal_marge=0x7f0d0023;
        /**
         * Identifier for the {@code activity_debris_break_list} resource
         */
        public static final int activity_debris_break_list=0x7f0d0026;
        /**
         * Identifier for the {@code activity_debris_sell} resource
         */
        public static final int activity_debris_sell=0x7f0d0027;
        /**
         * Identifier for the {@code activity_debris_sell_sus} resource
         */
        public static final int activity_debris_sell_sus=0x7f0d0028;
        /**
         * Identifier for the {@code activity_delete_account} resource
         */
        public static final int activity_delete_account=0x7f0d0029;
        /**
         * Identifier for the {@code activity_delete_account_step2} resource
         */
        public static final int activity_delete_account_step2=0x7f0d002a;
        /**
         * Identifier for the {@code activity_entertainment_coin_center} resource
         */
        public static final int activity_entertainment_coin_center=0x7f0d002b;
        /**
         * Identifier for the {@code activity_entertainment_coin_detail} resource
         */
        public static final int activity_entertainment_coin_detail=0x7f0d002c;
        /**
         * Identifier for the {@code activity_give_crocodile_card} resource
         */
        public static final int activity_give_crocodile_card=0x7f0d002d;
        /**
         * Identifier for the {@code activity_grid_bottom_tab_style} resource
         */
        public static final int activity_grid_bottom_tab_style=0x7f0d002e;
        /**
         * Identifier for the {@code activity_grid_top_tab_style} resource
         */
        public static final int activity_grid_top_tab_style=0x7f0d002f;
        /**
         * Identifier for the {@code activity_h5v2} resource
         */
        public static final int activity_h5v2=0x7f0d0030;
        /**
         * Identifier for the {@code activity_home_playlet_detail_v2} resource
         */
        public static final int activity_home_playlet_detail_v2=0x7f0d0031;
        /**
         * Identifier for the {@code activity_income_details_center} resource
         */
        public static final int activity_income_details_center=0x7f0d0032;
        /**
         * Identifier for the {@code activity_invite_center} resource
         */
        public static final int activity_invite_center=0x7f0d0033;
        /**
         * Identifier for the {@code activity_invite_friend} resource
         */
        public static final int activity_invite_friend=0x7f0d0034;
        /**
         * Identifier for the {@code activity_inviter} resource
         */
        public static final int activity_inviter=0x7f0d0035;
        /**
         * Identifier for the {@code activity_login} resource
         */
        public static final int activity_login=0x7f0d0036;
        /**
         * Identifier for the {@code activity_look_playlet} resource
         */
        public static final int activity_look_playlet=0x7f0d0037;
        /**
         * Identifier for the {@code activity_look_playlet2} resource
         */
        public static final int activity_look_playlet2=0x7f0d0038;
        /**
         * Identifier for the {@code activity_message_detail} resource
         */
        public static final int activity_message_detail=0x7f0d003a;
        /**
         * Identifier for the {@code activity_mhxq_main} resource
         */
        public static final int activity_mhxq_main=0x7f0d003b;
        /**
         * Identifier for the {@code activity_mhxq_reward_video} resource
         */
        public static final int activity_mhxq_reward_video=0x7f0d003c;
        /**
         * Identifier for the {@code activity_mhxq_splash_video} resource
         */
        public static final int activity_mhxq_splash_video=0x7f0d003d;
        /**
         * Identifier for the {@code activity_my_crocodile_debris} resource
         */
        public static final int activity_my_crocodile_debris=0x7f0d003e;
        /**
         * Identifier for the {@code activity_my_crocodile_order_detail} resource
         */
        public static final int activity_my_crocodile_order_detail=0x7f0d003f;
        /**
         * Identifier for the {@code activity_my_entertainment_card} resource
         */
        public static final int activity_my_entertainment_card=0x7f0d0040;
        /**
         * Identifier for the {@code activity_my_order_detail} resource
         */
        public static final int activity_my_order_detail=0x7f0d0041;
        /**
         * Identifier for the {@code activity_my_produce} resource
         */
        public static final int activity_my_produce=0x7f0d0042;
        /**
         * Identifier for the {@code activity_my_props} resource
         */
        public static final int activity_my_props=0x7f0d0043;
        /**
         * Identifier for the {@code activity_my_wallet} resource
         */
        public static final int activity_my_wallet=0x7f0d0044;
        /**
         * Identifier for the {@code activity_new_crocodiler_my_entrust} resource
         */
        public static final int activity_new_crocodiler_my_entrust=0x7f0d0045;
        /**
         * Identifier for the {@code activity_new_invite_friend} resource
         */
        public static final int activity_new_invite_friend=0x7f0d0046;
        /**
         * Identifier for the {@code activity_new_my_debris} resource
         */
        public static final int activity_new_my_debris=0x7f0d0047;
        /**
         * Identifier for the {@code activity_new_my_entertainment} resource
         */
        public static final int activity_new_my_entertainment=0x7f0d0048;
        /**
         * Identifier for the {@code activity_new_my_order} resource
         */
        public static final int activity_new_my_order=0x7f0d0049;
        /**
         * Identifier for the {@code activity_new_my_produce} resource
         */
        public static final int activity_new_my_produce=0x7f0d004a;
        /**
         * Identifier for the {@code activity_new_order_center} resource
         */
        public static final int activity_new_order_center=0x7f0d004b;
        /**
         * Identifier for the {@code activity_new_withdraw} resource
         */
        public static final int activity_new_withdraw=0x7f0d004c;
        /**
         * Identifier for the {@code activity_new_withdraw_detail} resource
         */
        public static final int activity_new_withdraw_detail=0x7f0d004d;
        /**
         * Identifier for the {@code activity_news_bottom_tab_style} resource
         */
        public static final int activity_news_bottom_tab_style=0x7f0d004e;
        /**
         * Identifier for the {@code activity_news_bottom_tab_view_pager_style} resource
         */
        public static final int activity_news_bottom_tab_view_pager_style=0x7f0d004f;
        /**
         * Identifier for the {@code activity_news_full_screen_style} resource
         */
        public static final int activity_news_full_screen_style=0x7f0d0050;
        /**
         * Identifier for the {@code activity_news_like} resource
         */
        public static final int activity_news_like=0x7f0d0051;
        /**
         * Identifier for the {@code activity_news_native} resource
         */
        public static final int activity_news_native=0x7f0d0052;
        /**
         * Identifier for the {@code activity_news_top_tab_style} resource
         */
        public static final int activity_news_top_tab_style=0x7f0d0053;
        /**
         * Identifier for the {@code activity_order_center} resource
         */
        public static final int activity_order_center=0x7f0d0054;
        /**
         * Identifier for the {@code activity_order_detail} resource
         */
        public static final int activity_order_detail=0x7f0d0055;
        /**
         * Identifier for the {@code activity_password} resource
         */
        public static final int activity_password=0x7f0d0056;
        /**
         * Identifier for the {@code activity_personal_info} resource
         */
        public static final int activity_personal_info=0x7f0d0057;
        /**
         * Identifier for the {@code activity_playlet_search} resource
         */
        public static final int activity_playlet_search=0x7f0d0058;
        /**
         * Identifier for the {@code activity_points_detail} resource
         */
        public static final int activity_points_detail=0x7f0d005a;
        /**
         * Identifier for the {@code activity_prop_mall} resource
         */
        public static final int activity_prop_mall=0x7f0d005b;
        /**
         * Identifier for the {@code activity_props_detail} resource
         */
        public static final int activity_props_detail=0x7f0d005c;
        /**
         * Identifier for the {@code activity_recharge_coin} resource
         */
        public static final int activity_recharge_coin=0x7f0d005e;
        /**
         * Identifier for the {@code activity_recharge_vip} resource
         */
        public static final int activity_recharge_vip=0x7f0d005f;
        /**
         * Identifier for the {@code activity_reward_video} resource
         */
        public static final int activity_reward_video=0x7f0d0061;
        /**
         * Identifier for the {@code activity_self_splash_ad} resource
         */
        public static final int activity_self_splash_ad=0x7f0d0064;
        /**
         * Identifier for the {@code activity_settings} resource
         */
        public static final int activity_settings=0x7f0d0065;
        /**
         * Identifier for the {@code activity_splash} resource
         */
        public static final int activity_splash=0x7f0d0067;
        /**
         * Identifier for the {@code activity_splash_home_kslm} resource
         */
        public static final int activity_splash_home_kslm=0x7f0d0068;
        /**
         * Identifier for the {@code activity_splash_judge} resource
         */
        public static final int activity_splash_judge=0x7f0d0069;
        /**
         * Identifier for the {@code activity_start} resource
         */
        public static final int activity_start=0x7f0d006a;
        /**
         * Identifier for the {@code activity_subscribe_look_playlet} resource
         */
        public static final int activity_subscribe_look_playlet=0x7f0d006b;
        /**
         * Identifier for the {@code activity_test_api_jump} resource
         */
        public static final int activity_test_api_jump=0x7f0d006c;
        /**
         * Identifier for the {@code activity_test_custom_refresh_draw} resource
         */
        public static final int activity_test_custom_refresh_draw=0x7f0d006d;
        /**
         * Identifier for the {@code activity_test_draw_video_bottom_tab_test} resource
         */
        public static final int activity_test_draw_video_bottom_tab_test=0x7f0d006e;
        /**
         * Identifier for the {@code activity_test_hot_widget_api} resource
         */
        public static final int activity_test_hot_widget_api=0x7f0d006f;
        /**
         * Identifier for the {@code activity_test_main} resource
         */
        public static final int activity_test_main=0x7f0d0070;
        /**
         * Identifier for the {@code activity_test_news_like} resource
         */
        public static final int activity_test_news_like=0x7f0d0071;
        /**
         * Identifier for the {@code activity_test_params_setting} resource
         */
        public static final int activity_test_params_setting=0x7f0d0072;
        /**
         * Identifier for the {@code activity_test_setting} resource
         */
        public static final int activity_test_setting=0x7f0d0073;
        /**
         * Identifier for the {@code activity_test_setting_host} resource
         */
        public static final int activity_test_setting_host=0x7f0d0074;
        /**
         * Identifier for the {@code activity_test_wifi_api} resource
         */
        public static final int activity_test_wifi_api=0x7f0d0075;
        /**
         * Identifier for the {@code activity_third_party_reward_video} resource
         */
        public static final int activity_third_party_reward_video=0x7f0d0076;
        /**
         * Identifier for the {@code activity_un_message} resource
         */
        public static final int activity_un_message=0x7f0d0078;
        /**
         * Identifier for the {@code activity_unified_banner} resource
         */
        public static final int activity_unified_banner=0x7f0d0079;
        /**
         * Identifier for the {@code activity_user_orc} resource
         */
        public static final int activity_user_orc=0x7f0d007a;
        /**
         * Identifier for the {@code activity_web} resource
         */
        public static final int activity_web=0x7f0d007c;
        /**
         * Identifier for the {@code activity_web_privacy_agreement} resource
         */
        public static final int activity_web_privacy_agreement=0x7f0d007d;
        /**
         * Identifier for the {@code activity_welfare_center} resource
         */
        public static final int activity_welfare_center=0x7f0d007e;
        /**
         * Identifier for the {@code activity_withdraw_bind_alipay} resource
         */
        public static final int activity_withdraw_bind_alipay=0x7f0d007f;
        /**
         * Identifier for the {@code activity_withdraw_bind_bank_card} resource
         */
        public static final int activity_withdraw_bind_bank_card=0x7f0d0080;
        /**
         * Identifier for the {@code custom_dialog} resource
         */
        public static final int custom_dialog=0x7f0d0082;
        /**
         * Identifier for the {@code custom_tab_layout} resource
         */
        public static final int custom_tab_layout=0x7f0d0083;
        /**
         * Identifier for the {@code dialog_account_delete_login_notice} resource
         */
        public static final int dialog_account_delete_login_notice=0x7f0d0095;
        /**
         * Identifier for the {@code dialog_app_login} resource
         */
        public static final int dialog_app_login=0x7f0d0096;
        /**
         * Identifier for the {@code dialog_app_share_skits} resource
         */
        public static final int dialog_app_share_skits=0x7f0d0097;
        /**
         * Identifier for the {@code dialog_app_version_update} resource
         */
        public static final int dialog_app_version_update=0x7f0d0098;
        /**
         * Identifier for the {@code dialog_balance_buy} resource
         */
        public static final int dialog_balance_buy=0x7f0d0099;
        /**
         * Identifier for the {@code dialog_balance_withdraw_method} resource
         */
        public static final int dialog_balance_withdraw_method=0x7f0d009a;
        /**
         * Identifier for the {@code dialog_bottom} resource
         */
        public static final int dialog_bottom=0x7f0d009d;
        /**
         * Identifier for the {@code dialog_bottom_1} resource
         */
        public static final int dialog_bottom_1=0x7f0d009e;
        /**
         * Identifier for the {@code dialog_buy_crocodile_card} resource
         */
        public static final int dialog_buy_crocodile_card=0x7f0d009f;
        /**
         * Identifier for the {@code dialog_crocodile_debris_synthesis} resource
         */
        public static final int dialog_crocodile_debris_synthesis=0x7f0d00a2;
        /**
         * Identifier for the {@code dialog_crocodile_synthesis_success} resource
         */
        public static final int dialog_crocodile_synthesis_success=0x7f0d00a3;
        /**
         * Identifier for the {@code dialog_debris_break} resource
         */
        public static final int dialog_debris_break=0x7f0d00a5;
        /**
         * Identifier for the {@code dialog_debris_break_success} resource
         */
        public static final int dialog_debris_break_success=0x7f0d00a6;
        /**
         * Identifier for the {@code dialog_integral_withdraw_method} resource
         */
        public static final int dialog_integral_withdraw_method=0x7f0d00a7;
        /**
         * Identifier for the {@code dialog_invest_playlet} resource
         */
        public static final int dialog_invest_playlet=0x7f0d00a8;
        /**
         * Identifier for the {@code dialog_invest_playlet_v2} resource
         */
        public static final int dialog_invest_playlet_v2=0x7f0d00a9;
        /**
         * Identifier for the {@code dialog_mhxq_self_playlet_unlock} resource
         */
        public static final int dialog_mhxq_self_playlet_unlock=0x7f0d00ab;
        /**
         * Identifier for the {@code dialog_new_buy_debris} resource
         */
        public static final int dialog_new_buy_debris=0x7f0d00ac;
        /**
         * Identifier for the {@code dialog_new_crocodile_sell_debris} resource
         */
        public static final int dialog_new_crocodile_sell_debris=0x7f0d00ad;
        /**
         * Identifier for the {@code dialog_new_crocodile_tips_debris} resource
         */
        public static final int dialog_new_crocodile_tips_debris=0x7f0d00ae;
        /**
         * Identifier for the {@code dialog_new_sell_debris} resource
         */
        public static final int dialog_new_sell_debris=0x7f0d00af;
        /**
         * Identifier for the {@code dialog_pay} resource
         */
        public static final int dialog_pay=0x7f0d00b0;
        /**
         * Identifier for the {@code dialog_photo_select} resource
         */
        public static final int dialog_photo_select=0x7f0d00b1;
        /**
         * Identifier for the {@code dialog_playlet_historyi} resource
         */
        public static final int dialog_playlet_historyi=0x7f0d00b2;
        /**
         * Identifier for the {@code dialog_playlet_perk} resource
         */
        public static final int dialog_playlet_perk=0x7f0d00b3;
        /**
         * Identifier for the {@code dialog_playlet_perk_coin} resource
         */
        public static final int dialog_playlet_perk_coin=0x7f0d00b4;
        /**
         * Identifier for the {@code dialog_playlet_perk_money} resource
         */
        public static final int dialog_playlet_perk_money=0x7f0d00b5;
        /**
         * Identifier for the {@code dialog_playlet_recharge_desc} resource
         */
        public static final int dialog_playlet_recharge_desc=0x7f0d00b7;
        /**
         * Identifier for the {@code dialog_playlet_select} resource
         */
        public static final int dialog_playlet_select=0x7f0d00b8;
        /**
         * Identifier for the {@code dialog_playlet_unlock} resource
         */
        public static final int dialog_playlet_unlock=0x7f0d00b9;
        /**
         * Identifier for the {@code dialog_playlet_xuan_ji} resource
         */
        public static final int dialog_playlet_xuan_ji=0x7f0d00ba;
        /**
         * Identifier for the {@code dialog_privacy_agreement} resource
         */
        public static final int dialog_privacy_agreement=0x7f0d00bb;
        /**
         * Identifier for the {@code dialog_rule} resource
         */
        public static final int dialog_rule=0x7f0d00bc;
        /**
         * Identifier for the {@code dialog_sign_in_day} resource
         */
        public static final int dialog_sign_in_day=0x7f0d00bd;
        /**
         * Identifier for the {@code dialog_star_class_and_platform_layout} resource
         */
        public static final int dialog_star_class_and_platform_layout=0x7f0d00be;
        /**
         * Identifier for the {@code dialog_unlock_self_playlet} resource
         */
        public static final int dialog_unlock_self_playlet=0x7f0d00c0;
        /**
         * Identifier for the {@code dialog_verification_code} resource
         */
        public static final int dialog_verification_code=0x7f0d00c1;
        /**
         * Identifier for the {@code dialog_wx_auth_notice} resource
         */
        public static final int dialog_wx_auth_notice=0x7f0d00c2;
        /**
         * Identifier for the {@code dl_download_2} resource
         */
        public static final int dl_download_2=0x7f0d00c3;
        /**
         * Identifier for the {@code dl_notice_check_device} resource
         */
        public static final int dl_notice_check_device=0x7f0d00c4;
        /**
         * Identifier for the {@code dl_share} resource
         */
        public static final int dl_share=0x7f0d00c5;
        /**
         * Identifier for the {@code dl_task} resource
         */
        public static final int dl_task=0x7f0d00c6;
        /**
         * Identifier for the {@code dlg_test_wifi_api} resource
         */
        public static final int dlg_test_wifi_api=0x7f0d00c7;
        /**
         * Identifier for the {@code drama_activity_api_log} resource
         */
        public static final int drama_activity_api_log=0x7f0d00c8;
        /**
         * Identifier for the {@code drama_activity_custom_report} resource
         */
        public static final int drama_activity_custom_report=0x7f0d00c9;
        /**
         * Identifier for the {@code drama_activity_history} resource
         */
        public static final int drama_activity_history=0x7f0d00ca;
        /**
         * Identifier for the {@code drama_card_activity} resource
         */
        public static final int drama_card_activity=0x7f0d00cb;
        /**
         * Identifier for the {@code drama_card_config_activity} resource
         */
        public static final int drama_card_config_activity=0x7f0d00cc;
        /**
         * Identifier for the {@code drama_spinner_item} resource
         */
        public static final int drama_spinner_item=0x7f0d00cd;
        /**
         * Identifier for the {@code draw_drama_activity} resource
         */
        public static final int draw_drama_activity=0x7f0d00ce;
        /**
         * Identifier for the {@code draw_drama_config_activity} resource
         */
        public static final int draw_drama_config_activity=0x7f0d00cf;
        /**
         * Identifier for the {@code draw_draw_item_view} resource
         */
        public static final int draw_draw_item_view=0x7f0d00d0;
        /**
         * Identifier for the {@code draw_normal_item_view} resource
         */
        public static final int draw_normal_item_view=0x7f0d00d1;
        /**
         * Identifier for the {@code f_theatre_free2} resource
         */
        public static final int f_theatre_free2=0x7f0d00dd;
        /**
         * Identifier for the {@code f_theatre_vip1} resource
         */
        public static final int f_theatre_vip1=0x7f0d00de;
        /**
         * Identifier for the {@code frag_draw_other} resource
         */
        public static final int frag_draw_other=0x7f0d00df;
        /**
         * Identifier for the {@code frag_draw_other_test} resource
         */
        public static final int frag_draw_other_test=0x7f0d00e0;
        /**
         * Identifier for the {@code fragment_activity} resource
         */
        public static final int fragment_activity=0x7f0d00e1;
        /**
         * Identifier for the {@code fragment_buy_crocodile_card} resource
         */
        public static final int fragment_buy_crocodile_card=0x7f0d00e2;
        /**
         * Identifier for the {@code fragment_mhxq_theatre_playlet_vip} resource
         */
        public static final int fragment_mhxq_theatre_playlet_vip=0x7f0d00e4;
        /**
         * Identifier for the {@code fragment_my_debris_card} resource
         */
        public static final int fragment_my_debris_card=0x7f0d00e5;
        /**
         * Identifier for the {@code fragment_my_new} resource
         */
        public static final int fragment_my_new=0x7f0d00e6;
        /**
         * Identifier for the {@code fragment_phooto_view_dialog} resource
         */
        public static final int fragment_phooto_view_dialog=0x7f0d00e7;
        /**
         * Identifier for the {@code fragment_playlet_detail} resource
         */
        public static final int fragment_playlet_detail=0x7f0d00e8;
        /**
         * Identifier for the {@code fragment_sub_playlet_list} resource
         */
        public static final int fragment_sub_playlet_list=0x7f0d00ec;
        /**
         * Identifier for the {@code fragment_sub_playlet_list_two} resource
         */
        public static final int fragment_sub_playlet_list_two=0x7f0d00ed;
        /**
         * Identifier for the {@code fragment_subscribe} resource
         */
        public static final int fragment_subscribe=0x7f0d00ee;
        /**
         * Identifier for the {@code fragment_vip_center} resource
         */
        public static final int fragment_vip_center=0x7f0d00ef;
        /**
         * Identifier for the {@code fragment_vip_center_entertainment_card} resource
         */
        public static final int fragment_vip_center_entertainment_card=0x7f0d00f0;
        /**
         * Identifier for the {@code fragment_vip_center_new_coin} resource
         */
        public static final int fragment_vip_center_new_coin=0x7f0d00f1;
        /**
         * Identifier for the {@code fragment_vip_recharge_bottom} resource
         */
        public static final int fragment_vip_recharge_bottom=0x7f0d00f2;
        /**
         * Identifier for the {@code fragment_vip_recharge_top} resource
         */
        public static final int fragment_vip_recharge_top=0x7f0d00f3;
        /**
         * Identifier for the {@code item_api_jump_news_text} resource
         */
        public static final int item_api_jump_news_text=0x7f0d00f8;
        /**
         * Identifier for the {@code item_bank_card_type} resource
         */
        public static final int item_bank_card_type=0x7f0d00f9;
        /**
         * Identifier for the {@code item_banner_subscribe} resource
         */
        public static final int item_banner_subscribe=0x7f0d00fa;
        /**
         * Identifier for the {@code item_crystal_marge_list} resource
         */
        public static final int item_crystal_marge_list=0x7f0d00fb;
        /**
         * Identifier for the {@code item_debris_break} resource
         */
        public static final int item_debris_break=0x7f0d00ff;
        /**
         * Identifier for the {@code item_history_2} resource
         */
        public static final int item_history_2=0x7f0d0100;
        /**
         * Identifier for the {@code item_mhxq_theatre_playlet_class} resource
         */
        public static final int item_mhxq_theatre_playlet_class=0x7f0d0103;
        /**
         * Identifier for the {@code item_mhxq_theatre_vip_playlet} resource
         */
        public static final int item_mhxq_theatre_vip_playlet=0x7f0d0104;
        /**
         * Identifier for the {@code item_my_balance_detail} resource
         */
        public static final int item_my_balance_detail=0x7f0d0105;
        /**
         * Identifier for the {@code item_my_category} resource
         */
        public static final int item_my_category=0x7f0d0106;
        /**
         * Identifier for the {@code item_my_category_child} resource
         */
        public static final int item_my_category_child=0x7f0d0107;
        /**
         * Identifier for the {@code item_my_coin_detail} resource
         */
        public static final int item_my_coin_detail=0x7f0d0108;
        /**
         * Identifier for the {@code item_my_collect_playlet} resource
         */
        public static final int item_my_collect_playlet=0x7f0d0109;
        /**
         * Identifier for the {@code item_my_debris_new} resource
         */
        public static final int item_my_debris_new=0x7f0d010a;
        /**
         * Identifier for the {@code item_my_history_playlet} resource
         */
        public static final int item_my_history_playlet=0x7f0d010b;
        /**
         * Identifier for the {@code item_my_income_detail} resource
         */
        public static final int item_my_income_detail=0x7f0d010c;
        /**
         * Identifier for the {@code item_my_invite_log} resource
         */
        public static final int item_my_invite_log=0x7f0d010d;
        /**
         * Identifier for the {@code item_my_points_detail} resource
         */
        public static final int item_my_points_detail=0x7f0d010e;
        /**
         * Identifier for the {@code item_my_sign_in_day} resource
         */
        public static final int item_my_sign_in_day=0x7f0d010f;
        /**
         * Identifier for the {@code item_my_welfare_task} resource
         */
        public static final int item_my_welfare_task=0x7f0d0111;
        /**
         * Identifier for the {@code item_new_crocodile_buy_order_detail} resource
         */
        public static final int item_new_crocodile_buy_order_detail=0x7f0d0112;
        /**
         * Identifier for the {@code item_new_crocodile_order} resource
         */
        public static final int item_new_crocodile_order=0x7f0d0113;
        /**
         * Identifier for the {@code item_new_crocodile_sell_order_detail} resource
         */
        public static final int item_new_crocodile_sell_order_detail=0x7f0d0114;
        /**
         * Identifier for the {@code item_new_my_balance_detail} resource
         */
        public static final int item_new_my_balance_detail=0x7f0d0115;
        /**
         * Identifier for the {@code item_new_my_order} resource
         */
        public static final int item_new_my_order=0x7f0d0116;
        /**
         * Identifier for the {@code item_new_my_order_detail} resource
         */
        public static final int item_new_my_order_detail=0x7f0d0117;
        /**
         * Identifier for the {@code item_new_my_produce} resource
         */
        public static final int item_new_my_produce=0x7f0d0118;
        /**
         * Identifier for the {@code item_new_order} resource
         */
        public static final int item_new_order=0x7f0d0119;
        /**
         * Identifier for the {@code item_normal} resource
         */
        public static final int item_normal=0x7f0d011a;
        /**
         * Identifier for the {@code item_playlet_history} resource
         */
        public static final int item_playlet_history=0x7f0d011b;
        /**
         * Identifier for the {@code item_playlet_honey_recharge} resource
         */
        public static final int item_playlet_honey_recharge=0x7f0d011c;
        /**
         * Identifier for the {@code item_playlet_honey_recharge2} resource
         */
        public static final int item_playlet_honey_recharge2=0x7f0d011d;
        /**
         * Identifier for the {@code item_playlet_recharge} resource
         */
        public static final int item_playlet_recharge=0x7f0d011e;
        /**
         * Identifier for the {@code item_playlet_select_dialog} resource
         */
        public static final int item_playlet_select_dialog=0x7f0d011f;
        /**
         * Identifier for the {@code item_playlet_unlock_config} resource
         */
        public static final int item_playlet_unlock_config=0x7f0d0120;
        /**
         * Identifier for the {@code item_playlet_vip_recharge2} resource
         */
        public static final int item_playlet_vip_recharge2=0x7f0d0122;
        /**
         * Identifier for the {@code item_playlet_xuanji} resource
         */
        public static final int item_playlet_xuanji=0x7f0d0123;
        /**
         * Identifier for the {@code item_props_mall} resource
         */
        public static final int item_props_mall=0x7f0d0124;
        /**
         * Identifier for the {@code item_qmrank_check} resource
         */
        public static final int item_qmrank_check=0x7f0d0125;
        /**
         * Identifier for the {@code item_reward_log} resource
         */
        public static final int item_reward_log=0x7f0d0126;
        /**
         * Identifier for the {@code item_role} resource
         */
        public static final int item_role=0x7f0d0127;
        /**
         * Identifier for the {@code item_setting_host} resource
         */
        public static final int item_setting_host=0x7f0d012a;
        /**
         * Identifier for the {@code item_subscribe_list} resource
         */
        public static final int item_subscribe_list=0x7f0d012b;
        /**
         * Identifier for the {@code item_subscribe_list_v2} resource
         */
        public static final int item_subscribe_list_v2=0x7f0d012c;
        /**
         * Identifier for the {@code item_subscribe_playlet} resource
         */
        public static final int item_subscribe_playlet=0x7f0d012d;
        /**
         * Identifier for the {@code item_subscribe_playlet_v2} resource
         */
        public static final int item_subscribe_playlet_v2=0x7f0d012e;
        /**
         * Identifier for the {@code item_tab} resource
         */
        public static final int item_tab=0x7f0d012f;
        /**
         * Identifier for the {@code item_theatre_search_playlet} resource
         */
        public static final int item_theatre_search_playlet=0x7f0d0130;
        /**
         * Identifier for the {@code item_theatre_vip_playlet} resource
         */
        public static final int item_theatre_vip_playlet=0x7f0d0131;
        /**
         * Identifier for the {@code item_tycoon_pay_item} resource
         */
        public static final int item_tycoon_pay_item=0x7f0d0132;
        /**
         * Identifier for the {@code item_un_message} resource
         */
        public static final int item_un_message=0x7f0d0133;
        /**
         * Identifier for the {@code item_video_card} resource
         */
        public static final int item_video_card=0x7f0d0134;
        /**
         * Identifier for the {@code item_video_list} resource
         */
        public static final int item_video_list=0x7f0d0135;
        /**
         * Identifier for the {@code item_vip_entrainment_new_coin} resource
         */
        public static final int item_vip_entrainment_new_coin=0x7f0d0136;
        /**
         * Identifier for the {@code item_vip_tab} resource
         */
        public static final int item_vip_tab=0x7f0d0137;
        /**
         * Identifier for the {@code item_withdraw_method} resource
         */
        public static final int item_withdraw_method=0x7f0d0138;
        /**
         * Identifier for the {@code layout_banner_crocodile} resource
         */
        public static final int layout_banner_crocodile=0x7f0d013f;
        /**
         * Identifier for the {@code layout_banner_my_invite} resource
         */
        public static final int layout_banner_my_invite=0x7f0d0140;
        /**
         * Identifier for the {@code layout_banner_star_push} resource
         */
        public static final int layout_banner_star_push=0x7f0d0141;
        /**
         * Identifier for the {@code layout_bind_agreement_view} resource
         */
        public static final int layout_bind_agreement_view=0x7f0d0143;
        /**
         * Identifier for the {@code layout_bind_bank_card_agreement_view} resource
         */
        public static final int layout_bind_bank_card_agreement_view=0x7f0d0144;
        /**
         * Identifier for the {@code layout_exo_player_view} resource
         */
        public static final int layout_exo_player_view=0x7f0d0145;
        /**
         * Identifier for the {@code layout_home_playlet_vip_footer_view} resource
         */
        public static final int layout_home_playlet_vip_footer_view=0x7f0d0146;
        /**
         * Identifier for the {@code layout_juchang} resource
         */
        public static final int layout_juchang=0x7f0d0147;
        /**
         * Identifier for the {@code layout_main_star_push_novel_head_view} resource
         */
        public static final int layout_main_star_push_novel_head_view=0x7f0d0148;
        /**
         * Identifier for the {@code layout_main_star_push_playlet_head_view} resource
         */
        public static final int layout_main_star_push_playlet_head_view=0x7f0d0149;
        /**
         * Identifier for the {@code layout_my_anim_view} resource
         */
        public static final int layout_my_anim_view=0x7f0d014a;
        /**
         * Identifier for the {@code layout_my_toast} resource
         */
        public static final int layout_my_toast=0x7f0d014c;
        /**
         * Identifier for the {@code layout_my_user_info_view} resource
         */
        public static final int layout_my_user_info_view=0x7f0d014d;
        /**
         * Identifier for the {@code layout_my_wallet_balance_view} resource
         */
        public static final int layout_my_wallet_balance_view=0x7f0d014e;
        /**
         * Identifier for the {@code layout_new_banner_my_invite} resource
         */
        public static final int layout_new_banner_my_invite=0x7f0d014f;
        /**
         * Identifier for the {@code layout_new_tycoon_pay_method_view} resource
         */
        public static final int layout_new_tycoon_pay_method_view=0x7f0d0150;
        /**
         * Identifier for the {@code layout_page_top_title_new_view} resource
         */
        public static final int layout_page_top_title_new_view=0x7f0d0151;
        /**
         * Identifier for the {@code layout_page_top_title_view} resource
         */
        public static final int layout_page_top_title_view=0x7f0d0152;
        /**
         * Identifier for the {@code layout_playlet_config_coin_ad_item_view} resource
         */
        public static final int layout_playlet_config_coin_ad_item_view=0x7f0d0153;
        /**
         * Identifier for the {@code layout_playlet_config_coin_item_view} resource
         */
        public static final int layout_playlet_config_coin_item_view=0x7f0d0154;
        /**
         * Identifier for the {@code layout_playlet_config_vip_ad_item_view} resource
         */
        public static final int layout_playlet_config_vip_ad_item_view=0x7f0d0155;
        /**
         * Identifier for the {@code layout_playlet_config_vip_item_view} resource
         */
        public static final int layout_playlet_config_vip_item_view=0x7f0d0156;
        /**
         * Identifier for the {@code layout_playlet_recharge_honey_item_view} resource
         */
        public static final int layout_playlet_recharge_honey_item_view=0x7f0d0157;
        /**
         * Identifier for the {@code layout_playlet_recharge_vip_item_view} resource
         */
        public static final int layout_playlet_recharge_vip_item_view=0x7f0d0158;
        /**
         * Identifier for the {@code layout_simple_exo_player_controller_view} resource
         */
        public static final int layout_simple_exo_player_controller_view=0x7f0d015b;
        /**
         * Identifier for the {@code layout_sms_code_input_view} resource
         */
        public static final int layout_sms_code_input_view=0x7f0d015c;
        /**
         * Identifier for the {@code layout_star_data_top_view} resource
         */
        public static final int layout_star_data_top_view=0x7f0d015d;
        /**
         * Identifier for the {@code layout_star_income_data_view} resource
         */
        public static final int layout_star_income_data_view=0x7f0d015e;
        /**
         * Identifier for the {@code layout_star_push_vip_level_view} resource
         */
        public static final int layout_star_push_vip_level_view=0x7f0d015f;
        /**
         * Identifier for the {@code layout_star_recommend_link_view} resource
         */
        public static final int layout_star_recommend_link_view=0x7f0d0160;
        /**
         * Identifier for the {@code layout_star_videoid_promotion_link_view} resource
         */
        public static final int layout_star_videoid_promotion_link_view=0x7f0d0161;
        /**
         * Identifier for the {@code layout_status_list_empty_data} resource
         */
        public static final int layout_status_list_empty_data=0x7f0d0167;
        /**
         * Identifier for the {@code layout_subscribe_item} resource
         */
        public static final int layout_subscribe_item=0x7f0d016a;
        /**
         * Identifier for the {@code layout_test_news_stick_view} resource
         */
        public static final int layout_test_news_stick_view=0x7f0d0171;
        /**
         * Identifier for the {@code layout_theatre_free_top_view} resource
         */
        public static final int layout_theatre_free_top_view=0x7f0d0172;
        /**
         * Identifier for the {@code layout_title} resource
         */
        public static final int layout_title=0x7f0d0173;
        /**
         * Identifier for the {@code layout_title_2} resource
         */
        public static final int layout_title_2=0x7f0d0174;
        /**
         * Identifier for the {@code layout_user_info_view} resource
         */
        public static final int layout_user_info_view=0x7f0d0175;
        /**
         * Identifier for the {@code layout_video_tool_view} resource
         */
        public static final int layout_video_tool_view=0x7f0d0176;
        /**
         * Identifier for the {@code layout_viewstub_base_title_new} resource
         */
        public static final int layout_viewstub_base_title_new=0x7f0d0178;
        /**
         * Identifier for the {@code layout_watch_video_reward_con_view} resource
         */
        public static final int layout_watch_video_reward_con_view=0x7f0d0179;
        /**
         * Identifier for the {@code layout_welfare_center_balance_view} resource
         */
        public static final int layout_welfare_center_balance_view=0x7f0d017a;
        /**
         * Identifier for the {@code layout_welfare_task_deadline_view} resource
         */
        public static final int layout_welfare_task_deadline_view=0x7f0d017b;
        /**
         * Identifier for the {@code layout_welfare_task_normal_view} resource
         */
        public static final int layout_welfare_task_normal_view=0x7f0d017c;
        /**
         * Identifier for the {@code layout_withdraw_entrance_view} resource
         */
        public static final int layout_withdraw_entrance_view=0x7f0d017d;
        /**
         * Identifier for the {@code main_anywheredoor_activity} resource
         */
        public static final int main_anywheredoor_activity=0x7f0d017e;
        /**
         * Identifier for the {@code main_top_item} resource
         */
        public static final int main_top_item=0x7f0d017f;
        /**
         * Identifier for the {@code media_activity_live_entrance} resource
         */
        public static final int media_activity_live_entrance=0x7f0d018e;
        /**
         * Identifier for the {@code media_activity_login} resource
         */
        public static final int media_activity_login=0x7f0d018f;
        /**
         * Identifier for the {@code media_activity_video_card_single_news_style} resource
         */
        public static final int media_activity_video_card_single_news_style=0x7f0d0190;
        /**
         * Identifier for the {@code media_activity_video_card_single_style} resource
         */
        public static final int media_activity_video_card_single_style=0x7f0d0191;
        /**
         * Identifier for the {@code media_activity_video_card_style} resource
         */
        public static final int media_activity_video_card_style=0x7f0d0192;
        /**
         * Identifier for the {@code media_fragment_wrapper_1} resource
         */
        public static final int media_fragment_wrapper_1=0x7f0d0193;
        /**
         * Identifier for the {@code media_icd_test_setting_ppe_input} resource
         */
        public static final int media_icd_test_setting_ppe_input=0x7f0d0194;
        /**
         * Identifier for the {@code media_item_normal} resource
         */
        public static final int media_item_normal=0x7f0d0195;
        /**
         * Identifier for the {@code media_item_video_card} resource
         */
        public static final int media_item_video_card=0x7f0d0196;
        /**
         * Identifier for the {@code media_layout_quiz} resource
         */
        public static final int media_layout_quiz=0x7f0d0197;
        /**
         * Identifier for the {@code media_view_item_button} resource
         */
        public static final int media_view_item_button=0x7f0d0198;
        /**
         * Identifier for the {@code native_item_app_download} resource
         */
        public static final int native_item_app_download=0x7f0d01b6;
        /**
         * Identifier for the {@code native_item_single_image} resource
         */
        public static final int native_item_single_image=0x7f0d01b7;
        /**
         * Identifier for the {@code server_bidding_layout} resource
         */
        public static final int server_bidding_layout=0x7f0d01e9;
        /**
         * Identifier for the {@code service_api_empty_fragment} resource
         */
        public static final int service_api_empty_fragment=0x7f0d01ea;
        /**
         * Identifier for the {@code view_home_dash} resource
         */
        public static final int view_home_dash=0x7f0d0209;
        /**
         * Identifier for the {@code view_item_button} resource
         */
        public static final int view_item_button=0x7f0d020a;
        /**
         * Identifier for the {@code view_item_button_test} resource
         */
        public static final int view_item_button_test=0x7f0d020b;
        /**
         * Identifier for the {@code view_share} resource
         */
        public static final int view_share=0x7f0d020c;
        /**
         * Identifier for the {@code view_share_image} resource
         */
        public static final int view_share_image=0x7f0d020d;
        /**
         * Identifier for the {@code view_tab} resource
         */
        public static final int view_tab=0x7f0d020e;

        private layout() {}
    }

    public static final class mipmap {
        /**
         * Identifier for the {@code ic_download_top_new} resource
         */
        public static final int ic_download_top_new=0x7f0f0000;
        /**
         * Identifier for the {@code ic_launcher} resource
         */
        public static final int ic_launcher=0x7f0f0001;
        /**
         * Identifier for the {@code ic_shared_pic} resource
         */
        public static final int ic_shared_pic=0x7f0f0002;
        /**
         * Identifier for the {@code ic_user_avater_ed} resource
         */
        public static final int ic_user_avater_ed=0x7f0f0003;
        /**
         * Identifier for the {@code lcs_test_feed} resource
         */
        public static final int lcs_test_feed=0x7f0f0004;
        /**
         * Identifier for the {@code lcs_test_setting} resource
         */
        public static final int lcs_test_setting=0x7f0f0005;
        /**
         * Identifier for the {@code lcs_test_video} resource
         */
        public static final int lcs_test_video=0x7f0f0006;
        /**
         * Identifier for the {@code right_arrow_test} resource
         */
        public static final int right_arrow_test=0x7f0f0007;
        /**
         * Identifier for the {@code test_video_play} resource
         */
        public static final int test_video_play=0x7f0f0008;

        private mipmap() {}
    }

    public static final class raw {
        /**
         * Identifier for the {@code keep} resource
         */
        public static final int keep=0x7f110000;

        private raw() {}
    }
}
