package com.seldedex.ma2.content;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int content_vertical_margin = 2131165284;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ma_contents_detail_add_favorite_button = 2131231001;
        public static int ma_contents_detail_remove_favorite_button = 2131231002;
        public static int ma_contents_favorite_list_cell_add_favorite_button = 2131231003;
        public static int ma_contents_favorite_list_cell_no_image = 2131231004;
        public static int ma_contents_favorite_list_cell_remove_favorite_button = 2131231005;
        public static int ma_contents_favorite_list_close_button = 2131231006;
        public static int ma_contents_list_cell_add_favorite_button = 2131231007;
        public static int ma_contents_list_cell_no_image = 2131231008;
        public static int ma_contents_list_cell_remove_favorite_button = 2131231009;
        public static int ma_contents_list_open_favorite_list_button = 2131231010;
    }

    public static final class id {
        private id() {
        }

        public static int above_title = 2131296270;
        public static int button_action = 2131296406;
        public static int cell_footer = 2131296447;
        public static int checkbox_favorite = 2131296463;
        public static int constraint = 2131296498;
        public static int container = 2131296500;
        public static int footer = 2131296638;
        public static int image_view_content = 2131296727;
        public static int list_state_view = 2131296798;
        public static int loading_view = 2131296799;
        public static int pager = 2131296957;
        public static int pager_container = 2131296958;
        public static int recycler = 2131297042;
        public static int scroll = 2131297079;
        public static int state_view = 2131297182;
        public static int swipe_refresh = 2131297195;
        public static int tab_layout = 2131297198;
        public static int text_view_category = 2131297263;
        public static int text_view_content_text = 2131297265;
        public static int text_view_publish_start_datetime = 2131297285;
        public static int text_view_title = 2131297298;
        public static int toolbar = 2131297319;
        public static int view_footer_shadow = 2131297360;
    }

    public static final class integer {
        private integer() {
        }

        public static int content_api_timer_waiting_mils = 2131361799;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_common_content_list_pager = 2131492894;
        public static int activity_content_detail = 2131492896;
        public static int activity_favorite_content_list = 2131492900;
        public static int fragment_common_content_list_pager = 2131492963;
        public static int fragment_common_content_list_single = 2131492964;
        public static int fragment_content_detail = 2131492965;
        public static int fragment_content_list = 2131492966;
        public static int fragment_favorite_content_list = 2131492973;
        public static int view_content_list_item = 2131493139;
    }
}
