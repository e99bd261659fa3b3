package com.belretix.ylde;

public final class R {
  public static final class string {
    public static final int N_A=0x7f120004;
    public static final int OverseaTest=0x7f120006;
    public static final int TrackType_audio=0x7f120007;
    public static final int TrackType_metadata=0x7f120008;
    public static final int TrackType_subtitle=0x7f120009;
    public static final int TrackType_timedtext=0x7f12000a;
    public static final int TrackType_unknown=0x7f12000b;
    public static final int TrackType_video=0x7f12000c;
    public static final int VideoView_ar_16_9_fit_parent=0x7f12000d;
    public static final int VideoView_ar_4_3_fit_parent=0x7f12000e;
    public static final int VideoView_ar_aspect_fill_parent=0x7f12000f;
    public static final int VideoView_ar_aspect_fit_parent=0x7f120010;
    public static final int VideoView_ar_aspect_wrap_content=0x7f120011;
    public static final int VideoView_ar_match_parent=0x7f120012;
    public static final int VideoView_error_button=0x7f120013;
    public static final int VideoView_error_text_invalid_progressive_playback=0x7f120014;
    public static final int VideoView_error_text_unknown=0x7f120015;
    public static final int VideoView_player_AndroidMediaPlayer=0x7f120016;
    public static final int VideoView_player_IjkExoMediaPlayer=0x7f120017;
    public static final int VideoView_player_IjkMediaPlayer=0x7f120018;
    public static final int VideoView_player_none=0x7f120019;
    public static final int VideoView_render_none=0x7f12001a;
    public static final int VideoView_render_surface_view=0x7f12001b;
    public static final int VideoView_render_texture_view=0x7f12001c;
    public static final int a_cache=0x7f12001e;
    public static final int accept_and_continue=0x7f12003a;
    public static final int action_muid=0x7f12003b;
    public static final int action_settings=0x7f12003c;
    public static final int ad_tag_url=0x7f12003d;
    public static final int and=0x7f12003f;
    public static final int app_name=0x7f120041;
    public static final int banner=0x7f120043;
    public static final int bit_rate=0x7f120045;
    public static final int click_to_skip=0x7f120053;
    public static final int close=0x7f120054;
    public static final int content=0x7f120058;
    public static final int crocodile_order_rule=0x7f120059;
    public static final int crocodile_rule=0x7f12005a;
    public static final int debris_rule=0x7f12005b;
    public static final int drama_auto_play=0x7f120060;
    public static final int drama_card_config_tips=0x7f120061;
    public static final int drama_card_enter=0x7f120062;
    public static final int drama_click_event=0x7f120063;
    public static final int drama_close=0x7f120064;
    public static final int drama_default_mute=0x7f120065;
    public static final int drama_dp=0x7f120066;
    public static final int drama_hide=0x7f120067;
    public static final int drama_looping=0x7f120068;
    public static final int drama_mute_button=0x7f120069;
    public static final int drama_open=0x7f12006a;
    public static final int drama_replay_button=0x7f12006b;
    public static final int drama_report_title=0x7f12006c;
    public static final int drama_view_width=0x7f12006d;
    public static final int drama_view_width_default=0x7f12006e;
    public static final int entertainment_tycoon_rule=0x7f12006f;
    public static final int exit=0x7f120071;
    public static final int express_interstitial_full_screen=0x7f1200a6;
    public static final int express_interstitial_half_screen=0x7f1200a7;
    public static final int fps=0x7f1200ab;
    public static final int gdtslogan=0x7f1200ac;
    public static final int gold_rule=0x7f1200ad;
    public static final int hello_blank_fragment=0x7f1200b1;
    public static final int hello_world=0x7f1200b2;
    public static final int hybrid=0x7f1200b5;
    public static final int icon_desc=0x7f1200b9;
    public static final int iegrewardVideo=0x7f1200ba;
    public static final int image_desc=0x7f1200bb;
    public static final int interstitial=0x7f1200bf;
    public static final int leak_canary_test_class_name=0x7f1200c3;
    public static final int load_cost=0x7f1200c4;
    public static final int main_sdk_version_tip=0x7f1200c6;
    public static final int media_information=0x7f1200db;
    public static final int mediation=0x7f1200dc;
    public static final int mi__selected_audio_track=0x7f1200dd;
    public static final int mi__selected_subtitle_track=0x7f1200de;
    public static final int mi__selected_video_track=0x7f1200df;
    public static final int mi_bit_rate=0x7f1200e0;
    public static final int mi_channels=0x7f1200e1;
    public static final int mi_codec=0x7f1200e2;
    public static final int mi_frame_rate=0x7f1200e3;
    public static final int mi_language=0x7f1200e4;
    public static final int mi_length=0x7f1200e5;
    public static final int mi_media=0x7f1200e6;
    public static final int mi_pixel_format=0x7f1200e7;
    public static final int mi_player=0x7f1200e8;
    public static final int mi_profile_level=0x7f1200e9;
    public static final int mi_resolution=0x7f1200ea;
    public static final int mi_sample_rate=0x7f1200eb;
    public static final int mi_stream_fmt1=0x7f1200ec;
    public static final int mi_type=0x7f1200ed;
    public static final int nativeContainer=0x7f120112;
    public static final int nativeExpress=0x7f120113;
    public static final int nativeExpressImprove=0x7f120114;
    public static final int nativeExpressRewardVideo=0x7f120115;
    public static final int nativeSelf=0x7f120116;
    public static final int nativeSelfMp=0x7f120117;
    public static final int nativeVideo=0x7f120118;
    public static final int not_accept=0x7f12011c;
    public static final int pause_app_download=0x7f120127;
    public static final int privacy_policy_post=0x7f120175;
    public static final int privacy_policy_pre=0x7f120176;
    public static final int privacy_terms_and_policy=0x7f120177;
    public static final int privacy_title=0x7f120178;
    public static final int prop_rule=0x7f120179;
    public static final int recent=0x7f12017a;
    public static final int resume_app_download=0x7f12017c;
    public static final int rewardVideo=0x7f12017d;
    public static final int sample=0x7f12017e;
    public static final int seek_cost=0x7f120180;
    public static final int seek_load_cost=0x7f120181;
    public static final int service_api_no_live=0x7f120184;
    public static final int service_api_no_luckycat=0x7f120185;
    public static final int service_api_no_novel=0x7f120186;
    public static final int service_api_no_video=0x7f120187;
    public static final int settings=0x7f120188;
    public static final int show_info=0x7f120189;
    public static final int splash=0x7f12018a;
    public static final int splash_loading=0x7f12018b;
    public static final int sponsored=0x7f12018c;
    public static final int stream=0x7f12019f;
    public static final int tangram=0x7f1201a1;
    public static final int tcp_speed=0x7f1201a2;
    public static final int title_activity_banner=0x7f1201a7;
    public static final int title_activity_device_info=0x7f1201a8;
    public static final int title_activity_gdtnative_video_ad=0x7f1201a9;
    public static final int title_activity_interstitial_ad=0x7f1201aa;
    public static final int title_activity_interstitial_full_screen_improve_ad=0x7f1201ab;
    public static final int title_activity_interstitial_half_screen_improve_ad=0x7f1201ac;
    public static final int title_activity_maindemo=0x7f1201ad;
    public static final int title_activity_native_express_ad=0x7f1201ae;
    public static final int title_activity_native_express_demo=0x7f1201af;
    public static final int title_activity_native_express_improve_ad=0x7f1201b0;
    public static final int title_activity_native_express_recycler_view=0x7f1201b1;
    public static final int title_activity_native_unified_demo=0x7f1201b2;
    public static final int title_activity_native_video_ad=0x7f1201b3;
    public static final int title_activity_native_video_demo=0x7f1201b4;
    public static final int title_activity_native_video_pre_movie=0x7f1201b5;
    public static final int title_activity_native_video_recycler_view=0x7f1201b6;
    public static final int title_activity_native_video_scroll_view=0x7f1201b7;
    public static final int title_activity_oversea_test=0x7f1201b8;
    public static final int title_activity_qqgame=0x7f1201b9;
    public static final int title_activity_reward_video_improve_ad=0x7f1201ba;
    public static final int title_activity_splash=0x7f1201bb;
    public static final int title_activity_tangram_ad=0x7f1201bc;
    public static final int title_activity_test_mediation=0x7f1201bd;
    public static final int title_activity_unified_banner=0x7f1201be;
    public static final int title_activity_unified_interstitial_ad=0x7f1201bf;
    public static final int title_contentad=0x7f1201c0;
    public static final int title_hybrid=0x7f1201c1;
    public static final int title_mute_video=0x7f1201c2;
    public static final int title_nativead=0x7f1201c3;
    public static final int title_pause_video=0x7f1201c4;
    public static final int title_play_video=0x7f1201c5;
    public static final int title_resume_video=0x7f1201c6;
    public static final int title_reward_video=0x7f1201c7;
    public static final int title_stop_video=0x7f1201c8;
    public static final int title_stream=0x7f1201c9;
    public static final int toggle_player=0x7f1201cb;
    public static final int toggle_ratio=0x7f1201cc;
    public static final int toggle_render=0x7f1201cd;
    public static final int tracks=0x7f1201cf;
    public static final int tx_digits_number_letter=0x7f1201d0;
    public static final int tx_look_video_unlock=0x7f1201d1;
    public static final int txt_sevice_charge_desc=0x7f1201d2;
    public static final int txt_star_data_desc=0x7f1201d3;
    public static final int unified_banner=0x7f1201db;
    public static final int unified_interstitial=0x7f1201dc;
    public static final int unified_interstitial_fullscreen_video=0x7f1201dd;
    public static final int user_service_protocol=0x7f1201de;
    public static final int v_cache=0x7f1201df;
    public static final int vdec=0x7f1201e0;
    public static final int xad_text_highlight_ad_ad=0x7f1201e7;
    public static final int xad_text_highlight_ad_bring_you=0x7f1201e8;
    public static final int xad_text_highlight_ad_immediate_view=0x7f1201e9;
    public static final int xad_text_highlight_ad_wonderful_time=0x7f1201ea;
    public static final int xad_text_idle_ad_ad=0x7f1201eb;
    public static final int xad_xad_text_ad=0x7f1201ec;

    private string() {}
  }

  public static final class style {
    public static final int AppFull=0x7f130009;
    public static final int AppFull1=0x7f13000a;
    public static final int AppFull_test=0x7f13000b;
    public static final int AppTheme=0x7f13000c;
    public static final int AppTheme_AppBarOverlay=0x7f13000d;
    public static final int AppTheme_PopupOverlay=0x7f13000e;
    public static final int BaseAppStartTheme=0x7f1300ec;
    public static final int BaseAppTheme=0x7f1300ed;
    public static final int CustomProgressBarStyle=0x7f1300f1;
    public static final int DownloadConfirmDialogAnimationRight=0x7f1300f3;
    public static final int DownloadConfirmDialogAnimationUp=0x7f1300f4;
    public static final int DownloadConfirmDialogFullScreen=0x7f1300f5;
    public static final int MTabLayout=0x7f130116;
    public static final int SwitchButtonStyle=0x7f130191;
    public static final int TabTextAppearance=0x7f130192;
    public static final int TextViewBtu=0x7f1301f7;
    public static final int TextViewStyleDesc=0x7f1301f8;
    public static final int Theme_App_Starting=0x7f1301f9;
    public static final int TranslucentTheme=0x7f13027b;
    public static final int UpdateProgressBarStyle=0x7f13027d;
    public static final int WhitePageDemoSplash=0x7f13027e;
    public static final int XadAutoSizeTextStyle=0x7f13034d;
    public static final int custom_dialog_style=0x7f13034f;
    public static final int custom_dialog_style2=0x7f130350;
    public static final int dialogStyle=0x7f130351;
    public static final int fullscreen=0x7f130352;
    public static final int layoutBottom=0x7f130355;
    public static final int media_BottomDialog=0x7f130356;
    public static final int quick_option_dialog=0x7f13035b;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ItemButton={
      0x7f0401f6,
      0x7f0401f8,
      0x7f0401fa,
      0x7f0401fc,
      0x7f0401fe,
      0x7f04027c,
      0x7f04027e,
      0x7f040280,
      0x7f040282,
      0x7f04036e,
      0x7f040370,
      0x7f040372,
      0x7f040374
    };

    public static final int ItemButtonTest_isShowRightIcon1=0;

    public static final int ItemButtonTest_isShowRightSwitch1=1;

    public static final int ItemButtonTest_isShowRightText1=2;

    public static final int ItemButtonTest_isShowTopLine1=3;

    public static final int ItemButtonTest_isShowUnderLine1=4;

    public static final int ItemButtonTest_leftIcon1=5;

    public static final int ItemButtonTest_leftText1=6;

    public static final int ItemButtonTest_leftTextColor1=7;

    public static final int ItemButtonTest_leftTextSize1=8;

    public static final int ItemButtonTest_rightIcon1=9;

    public static final int ItemButtonTest_rightText1=10;

    public static final int ItemButtonTest_rightTextColor1=11;

    public static final int ItemButtonTest_rightTextSize1=12;

    public static final int[] ItemButtonTest={
      0x7f0401f7,
      0x7f0401f9,
      0x7f0401fb,
      0x7f0401fd,
      0x7f0401ff,
      0x7f04027d,
      0x7f04027f,
      0x7f040281,
      0x7f040283,
      0x7f04036f,
      0x7f040371,
      0x7f040373,
      0x7f040375
    };

    public static final int ItemButton_isShowRightIcon=0;

    public static final int ItemButton_isShowRightSwitch=1;

    public static final int ItemButton_isShowRightText=2;

    public static final int ItemButton_isShowTopLine=3;

    public static final int ItemButton_isShowUnderLine=4;

    public static final int ItemButton_leftIcon=5;

    public static final int ItemButton_leftText=6;

    public static final int ItemButton_leftTextColor=7;

    public static final int ItemButton_leftTextSize=8;

    public static final int ItemButton_rightIcon=9;

    public static final int ItemButton_rightText=10;

    public static final int ItemButton_rightTextColor=11;

    public static final int ItemButton_rightTextSize=12;

    public static final int VerCodeInputView_inputBg=0;

    public static final int VerCodeInputView_inputNum=1;

    public static final int VerCodeInputView_inputPadding=2;

    public static final int VerCodeInputView_inputTxtColor=3;

    public static final int VerCodeInputView_inputTxtSize=4;

    public static final int VerCodeInputView_inputType=5;

    public static final int VerCodeInputView_inputWidth=6;

    public static final int[] VerCodeInputView={
      0x7f0401ec,
      0x7f0401ed,
      0x7f0401ee,
      0x7f0401ef,
      0x7f0401f0,
      0x7f0401f1,
      0x7f0401f2
    };

    private styleable() {}
  }

  public static final class xml {
    public static final int file_paths=0x7f150000;

    public static final int image_path=0x7f150001;

    public static final int network_security_config=0x7f150003;

    public static final int provider_paths=0x7f150005;

    private xml() {}
  }
}
