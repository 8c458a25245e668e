package com.seldedex.ma2.coupon;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorButtonBackgroundDisable = 2131099710;
        public static int colorButtonUseBackground = 2131099712;
        public static int colorButtonUseText = 2131099713;
        public static int nautilus_coupon_color_state_use = 2131100468;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int coupon_vertical_margin = 2131165285;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ma_coupon_detail_add_favorite_button = 2131231011;
        public static int ma_coupon_detail_close_button = 2131231012;
        public static int ma_coupon_detail_overlay_before_publish = 2131231013;
        public static int ma_coupon_detail_overlay_expire = 2131231014;
        public static int ma_coupon_detail_overlay_icon_coupon_type_prize = 2131231015;
        public static int ma_coupon_detail_overlay_limited = 2131231016;
        public static int ma_coupon_detail_overlay_used = 2131231017;
        public static int ma_coupon_detail_remove_favorite_button = 2131231018;
        public static int ma_coupon_favorite_list_cell_add_favorite_button = 2131231019;
        public static int ma_coupon_favorite_list_cell_no_image = 2131231020;
        public static int ma_coupon_favorite_list_cell_overlay_before_publish = 2131231021;
        public static int ma_coupon_favorite_list_cell_overlay_expire = 2131231022;
        public static int ma_coupon_favorite_list_cell_overlay_icon_coupon_type_prize = 2131231023;
        public static int ma_coupon_favorite_list_cell_overlay_limited = 2131231024;
        public static int ma_coupon_favorite_list_cell_overlay_used = 2131231025;
        public static int ma_coupon_favorite_list_cell_remove_favorite_button = 2131231026;
        public static int ma_coupon_favorite_list_close_button = 2131231027;
        public static int ma_coupon_list_cell_add_favorite_button = 2131231028;
        public static int ma_coupon_list_cell_no_image = 2131231029;
        public static int ma_coupon_list_cell_overlay_before_publish = 2131231030;
        public static int ma_coupon_list_cell_overlay_expire = 2131231031;
        public static int ma_coupon_list_cell_overlay_icon_coupon_type_prize = 2131231032;
        public static int ma_coupon_list_cell_overlay_limited = 2131231033;
        public static int ma_coupon_list_cell_overlay_used = 2131231034;
        public static int ma_coupon_list_cell_remove_favorite_button = 2131231035;
        public static int ma_coupon_list_open_favorite_list_button = 2131231036;
        public static int ma_coupon_use_condition_dialog_close_button = 2131231037;
    }

    public static final class id {
        private id() {
        }

        public static int above_title = 2131296270;
        public static int button_barcode = 2131296407;
        public static int button_coupon_code = 2131296413;
        public static int button_upper_divider = 2131296433;
        public static int button_use = 2131296434;
        public static int cell_footer = 2131296447;
        public static int checkbox_favorite = 2131296463;
        public static int checkbox_favorite_wrapper = 2131296464;
        public static int constraint = 2131296498;
        public static int container = 2131296500;
        public static int container_available = 2131296501;
        public static int container_barcode = 2131296502;
        public static int container_barcode_upper_divider = 2131296503;
        public static int container_title = 2131296511;
        public static int container_use = 2131296512;
        public static int container_use_end_datetime = 2131296513;
        public static int container_use_end_datetime_upper_divider = 2131296514;
        public static int coupon_detail_expired = 2131296528;
        public static int coupon_list_detail_item_expired = 2131296531;
        public static int fragment_coupon_detail_coupon_code = 2131296645;
        public static int fragment_coupon_detail_notice = 2131296646;
        public static int fragment_coupon_detail_notice_hr = 2131296647;
        public static int fragment_coupon_detail_notice_title = 2131296648;
        public static int guid_vertical_center = 2131296666;
        public static int image_view_barcode = 2131296725;
        public static int image_view_coupon = 2131296728;
        public static int image_view_coupon_overlay_prize = 2131296729;
        public static int image_view_overlay = 2131296735;
        public static int list_state_view = 2131296798;
        public static int loading_view = 2131296799;
        public static int pager = 2131296957;
        public static int recycler = 2131297042;
        public static int scroll = 2131297079;
        public static int state_view = 2131297182;
        public static int swipe_refresh = 2131297195;
        public static int tab_layout = 2131297198;
        public static int text_view_barcode = 2131297259;
        public static int text_view_coupon_text = 2131297266;
        public static int text_view_coupon_usable_text = 2131297267;
        public static int text_view_end_datetime = 2131297269;
        public static int text_view_end_datetime_barcode = 2131297270;
        public static int text_view_notice_text = 2131297276;
        public static int text_view_title = 2131297298;
        public static int text_view_use_end_datetime = 2131297299;
        public static int text_view_use_end_datetime_barcode = 2131297300;
        public static int text_view_use_end_datetime_text = 2131297301;
        public static int text_view_without_barcode = 2131297302;
        public static int toolbar = 2131297319;
        public static int view_barcode_shadow = 2131297349;
        public static int view_coupon_image_right_divider = 2131297356;
        public static int view_coupon_overlay_prize = 2131297357;
        public static int view_image_divider = 2131297361;
        public static int view_overlay = 2131297366;
        public static int view_without_barcode_upper_divider = 2131297384;
    }

    public static final class integer {
        private integer() {
        }

        public static int coupon_api_timer_waiting_mils = 2131361800;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_common_coupon_list = 2131492895;
        public static int activity_coupon_detail = 2131492897;
        public static int activity_favorite_coupon_list = 2131492901;
        public static int fragment_coupon_detail = 2131492967;
        public static int fragment_coupon_list = 2131492968;
        public static int fragment_coupon_pager = 2131492969;
        public static int fragment_coupon_single = 2131492970;
        public static int fragment_favorite_coupon_list = 2131492974;
        public static int view_coupon_grid_item = 2131493140;
        public static int view_coupon_list_detail_item = 2131493141;
        public static int view_coupon_list_item = 2131493142;
    }
}
