package com.zalrotix;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130968626;
        public static int buttonSize = 2130968736;
        public static int circleCrop = 2130968806;
        public static int colorScheme = 2130968884;
        public static int coordinatorLayoutStyle = 2130968937;
        public static int font = 2130969127;
        public static int fontProviderAuthority = 2130969129;
        public static int fontProviderCerts = 2130969130;
        public static int fontProviderFetchStrategy = 2130969132;
        public static int fontProviderFetchTimeout = 2130969133;
        public static int fontProviderPackage = 2130969134;
        public static int fontProviderQuery = 2130969135;
        public static int fontStyle = 2130969137;
        public static int fontVariationSettings = 2130969138;
        public static int fontWeight = 2130969139;
        public static int imageAspectRatio = 2130969186;
        public static int imageAspectRatioAdjust = 2130969187;
        public static int keylines = 2130969245;
        public static int layout_anchor = 2130969262;
        public static int layout_anchorGravity = 2130969263;
        public static int layout_behavior = 2130969264;
        public static int layout_dodgeInsetEdges = 2130969313;
        public static int layout_insetEdge = 2130969323;
        public static int layout_keyline = 2130969324;
        public static int scopeUris = 2130969620;
        public static int statusBarBackground = 2130969708;
        public static int ttcIndex = 2130969932;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int back_disable = 2131230852;
        public static int back_enable = 2131230853;
        public static int button_style = 2131230883;
        public static int checkbox_off = 2131230893;
        public static int checkbox_on = 2131230894;
        public static int checkbox_style = 2131230895;
        public static int common_full_open_on_phone = 2131230899;
        public static int common_google_signin_btn_icon_dark = 2131230900;
        public static int common_google_signin_btn_icon_dark_focused = 2131230901;
        public static int common_google_signin_btn_icon_dark_normal = 2131230902;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131230903;
        public static int common_google_signin_btn_icon_disabled = 2131230904;
        public static int common_google_signin_btn_icon_light = 2131230905;
        public static int common_google_signin_btn_icon_light_focused = 2131230906;
        public static int common_google_signin_btn_icon_light_normal = 2131230907;
        public static int common_google_signin_btn_icon_light_normal_background = 2131230908;
        public static int common_google_signin_btn_text_dark = 2131230909;
        public static int common_google_signin_btn_text_dark_focused = 2131230910;
        public static int common_google_signin_btn_text_dark_normal = 2131230911;
        public static int common_google_signin_btn_text_dark_normal_background = 2131230912;
        public static int common_google_signin_btn_text_disabled = 2131230913;
        public static int common_google_signin_btn_text_light = 2131230914;
        public static int common_google_signin_btn_text_light_focused = 2131230915;
        public static int common_google_signin_btn_text_light_normal = 2131230916;
        public static int common_google_signin_btn_text_light_normal_background = 2131230917;
        public static int forward_disable = 2131230931;
        public static int forward_enable = 2131230932;
        public static int googleg_disabled_color_18 = 2131230941;
        public static int googleg_standard_color_18 = 2131230942;
        public static int gradient = 2131230943;
        public static int notification_action_background = 2131231170;
        public static int notification_bg = 2131231171;
        public static int notification_bg_low = 2131231172;
        public static int notification_bg_low_normal = 2131231173;
        public static int notification_bg_low_pressed = 2131231174;
        public static int notification_bg_normal = 2131231175;
        public static int notification_bg_normal_pressed = 2131231176;
        public static int notification_icon_background = 2131231177;
        public static int notification_template_icon_bg = 2131231179;
        public static int notification_template_icon_low_bg = 2131231180;
        public static int notification_tile_bg = 2131231181;
        public static int notify_panel_notification_icon_bg = 2131231182;
        public static int reload_disable = 2131231240;
        public static int reload_enable = 2131231241;
    }

    public static final class color {
        private color() {
        }

        public static int common_google_signin_btn_text_dark = 2131099730;
        public static int common_google_signin_btn_text_dark_default = 2131099731;
        public static int common_google_signin_btn_text_dark_disabled = 2131099732;
        public static int common_google_signin_btn_text_dark_focused = 2131099733;
        public static int common_google_signin_btn_text_dark_pressed = 2131099734;
        public static int common_google_signin_btn_text_light = 2131099735;
        public static int common_google_signin_btn_text_light_default = 2131099736;
        public static int common_google_signin_btn_text_light_disabled = 2131099737;
        public static int common_google_signin_btn_text_light_focused = 2131099738;
        public static int common_google_signin_btn_text_light_pressed = 2131099739;
        public static int common_google_signin_btn_tint = 2131099740;
        public static int notification_action_color_filter = 2131100474;
        public static int notification_icon_bg_color = 2131100475;
        public static int opt_btn_back = 2131100478;
        public static int ripple_material_light = 2131100491;
        public static int secondary_text_default_material_light = 2131100493;
    }

    public static final class string {
        private string() {
        }

        public static int common_google_play_services_enable_button = 2131951691;
        public static int common_google_play_services_enable_text = 2131951692;
        public static int common_google_play_services_enable_title = 2131951693;
        public static int common_google_play_services_install_button = 2131951694;
        public static int common_google_play_services_install_text = 2131951695;
        public static int common_google_play_services_install_title = 2131951696;
        public static int common_google_play_services_notification_channel_name = 2131951697;
        public static int common_google_play_services_notification_ticker = 2131951698;
        public static int common_google_play_services_unknown_issue = 2131951699;
        public static int common_google_play_services_unsupported_text = 2131951700;
        public static int common_google_play_services_update_button = 2131951701;
        public static int common_google_play_services_update_text = 2131951702;
        public static int common_google_play_services_update_title = 2131951703;
        public static int common_google_play_services_updating_text = 2131951704;
        public static int common_google_play_services_wear_update_text = 2131951705;
        public static int common_open_on_phone = 2131951706;
        public static int common_signin_button_text = 2131951707;
        public static int common_signin_button_text_long = 2131951708;
        public static int opt_btn_agree = 2131952026;
        public static int opt_btn_cancel = 2131952027;
        public static int opt_wording_1 = 2131952028;
        public static int opt_wording_2 = 2131952029;
        public static int status_bar_notification_info_overflow = 2131952076;
        public static int tos_btn_back = 2131952094;
        public static int tos_btn_close = 2131952095;
        public static int tos_btn_forward = 2131952096;
        public static int tos_btn_reload = 2131952097;
        public static int tos_title = 2131952098;
        public static int webview_error_message = 2131952101;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131296272;
        public static int accessibility_custom_action_0 = 2131296273;
        public static int accessibility_custom_action_1 = 2131296274;
        public static int accessibility_custom_action_10 = 2131296275;
        public static int accessibility_custom_action_11 = 2131296276;
        public static int accessibility_custom_action_12 = 2131296277;
        public static int accessibility_custom_action_13 = 2131296278;
        public static int accessibility_custom_action_14 = 2131296279;
        public static int accessibility_custom_action_15 = 2131296280;
        public static int accessibility_custom_action_16 = 2131296281;
        public static int accessibility_custom_action_17 = 2131296282;
        public static int accessibility_custom_action_18 = 2131296283;
        public static int accessibility_custom_action_19 = 2131296284;
        public static int accessibility_custom_action_2 = 2131296285;
        public static int accessibility_custom_action_20 = 2131296286;
        public static int accessibility_custom_action_21 = 2131296287;
        public static int accessibility_custom_action_22 = 2131296288;
        public static int accessibility_custom_action_23 = 2131296289;
        public static int accessibility_custom_action_24 = 2131296290;
        public static int accessibility_custom_action_25 = 2131296291;
        public static int accessibility_custom_action_26 = 2131296292;
        public static int accessibility_custom_action_27 = 2131296293;
        public static int accessibility_custom_action_28 = 2131296294;
        public static int accessibility_custom_action_29 = 2131296295;
        public static int accessibility_custom_action_3 = 2131296296;
        public static int accessibility_custom_action_30 = 2131296297;
        public static int accessibility_custom_action_31 = 2131296298;
        public static int accessibility_custom_action_4 = 2131296299;
        public static int accessibility_custom_action_5 = 2131296300;
        public static int accessibility_custom_action_6 = 2131296301;
        public static int accessibility_custom_action_7 = 2131296302;
        public static int accessibility_custom_action_8 = 2131296303;
        public static int accessibility_custom_action_9 = 2131296304;
        public static int action_container = 2131296317;
        public static int action_divider = 2131296319;
        public static int action_image = 2131296321;
        public static int action_text = 2131296329;
        public static int actions = 2131296330;
        public static int adjust_height = 2131296334;
        public static int adjust_width = 2131296335;
        public static int agree_chk = 2131296339;
        public static int async = 2131296362;
        public static int auto = 2131296363;
        public static int back_btn = 2131296368;
        public static int back_img = 2131296369;
        public static int blocking = 2131296387;
        public static int bottom = 2131296389;
        public static int chronometer = 2131296468;
        public static int close_btn = 2131296474;
        public static int close_img = 2131296476;
        public static int dark = 2131296540;
        public static int dialog_button = 2131296560;
        public static int end = 2131296596;
        public static int footer = 2131296638;
        public static int forever = 2131296640;
        public static int forward_btn = 2131296641;
        public static int forward_img = 2131296642;
        public static int header = 2131296676;
        public static int icon = 2131296690;
        public static int icon_group = 2131296691;
        public static int icon_only = 2131296693;
        public static int indicator = 2131296745;
        public static int info = 2131296746;
        public static int italic = 2131296751;
        public static int left = 2131296782;
        public static int light = 2131296789;
        public static int line1 = 2131296791;
        public static int line3 = 2131296792;
        public static int none = 2131296919;
        public static int normal = 2131296920;
        public static int notification_background = 2131296923;
        public static int notification_main_column = 2131296925;
        public static int notification_main_column_container = 2131296926;
        public static int opt_wording_2 = 2131296950;
        public static int reload_btn = 2131297050;
        public static int reload_img = 2131297051;
        public static int right = 2131297062;
        public static int right_icon = 2131297064;
        public static int right_side = 2131297065;
        public static int standard = 2131297176;
        public static int start = 2131297177;
        public static int tag_accessibility_actions = 2131297200;
        public static int tag_accessibility_clickable_spans = 2131297201;
        public static int tag_accessibility_heading = 2131297202;
        public static int tag_accessibility_pane_title = 2131297203;
        public static int tag_screen_reader_focusable = 2131297207;
        public static int tag_transition_group = 2131297209;
        public static int tag_unhandled_key_event_manager = 2131297210;
        public static int tag_unhandled_key_listeners = 2131297211;
        public static int text = 2131297220;
        public static int text2 = 2131297221;
        public static int time = 2131297312;
        public static int title = 2131297313;
        public static int top = 2131297321;
        public static int webview = 2131297388;
        public static int webview_error_view = 2131297389;
        public static int wide = 2131297391;
    }

    public static final class integer {
        private integer() {
        }

        public static int google_play_services_version = 2131361804;
        public static int status_bar_notification_info_maxnum = 2131361869;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131492939;
        public static int notification_action = 2131493103;
        public static int notification_action_tombstone = 2131493104;
        public static int notification_template_custom_big = 2131493111;
        public static int notification_template_icon_group = 2131493112;
        public static int notification_template_part_chronometer = 2131493116;
        public static int notification_template_part_time = 2131493117;
        public static int opt_view = 2131493119;
        public static int tos_view = 2131493134;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131165277;
        public static int compat_button_inset_vertical_material = 2131165278;
        public static int compat_button_padding_horizontal_material = 2131165279;
        public static int compat_button_padding_vertical_material = 2131165280;
        public static int compat_control_corner_material = 2131165281;
        public static int compat_notification_large_icon_max_height = 2131165282;
        public static int compat_notification_large_icon_max_width = 2131165283;
        public static int notification_action_icon_size = 2131166106;
        public static int notification_action_text_size = 2131166107;
        public static int notification_big_circle_margin = 2131166108;
        public static int notification_content_margin_start = 2131166109;
        public static int notification_large_icon_height = 2131166110;
        public static int notification_large_icon_width = 2131166111;
        public static int notification_main_column_padding_top = 2131166112;
        public static int notification_media_narrow_margin = 2131166113;
        public static int notification_right_icon_size = 2131166114;
        public static int notification_right_side_padding_top = 2131166115;
        public static int notification_small_icon_background_padding = 2131166116;
        public static int notification_small_icon_size_as_large = 2131166117;
        public static int notification_subtext_size = 2131166118;
        public static int notification_top_pad = 2131166119;
        public static int notification_top_pad_large_text = 2131166120;
    }

    public static final class style {
        private style() {
        }

        public static int GFPCheckBoxStyle = 2132017458;
        public static int TextAppearance_Compat_Notification = 2132017668;
        public static int TextAppearance_Compat_Notification_Info = 2132017669;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017671;
        public static int TextAppearance_Compat_Notification_Time = 2132017674;
        public static int TextAppearance_Compat_Notification_Title = 2132017676;
        public static int Widget_Compat_NotificationActionContainer = 2132018077;
        public static int Widget_Compat_NotificationActionText = 2132018078;
        public static int Widget_Support_CoordinatorLayout = 2132018392;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359,
                2130968626, 2130969246};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] CoordinatorLayout = {2130969245, 2130969708};
        public static int[] CoordinatorLayout_Layout = {16842931,
                2130969262, 2130969263, 2130969264,
                2130969313, 2130969323,
                2130969324};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] FontFamily = {2130969129,
                2130969130, 2130969131, 2130969132,
                2130969133, 2130969134,
                2130969135, 2130969136};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969127, 2130969137, 2130969138, 2130969139, 2130969932};
        public static int[] GradientColor = {16843165, 16843166, 16843169,
                16843170, 16843171, 16843172,
                16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] GradientColorItem = {16843173,
                16844052};
        public static int[] LoadingImageView = {2130968806,
                2130969186, 2130969187};
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int[] SignInButton = {2130968736, 2130968884,
                2130969620};
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
    }
}
