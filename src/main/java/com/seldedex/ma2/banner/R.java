package com.seldedex.ma2.banner;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ma_banner_placeholder_image = 2131231000;
    }

    public static final class id {
        private id() {
        }

        public static int constraint = 2131296498;
        public static int item_image = 2131296753;
        public static int list = 2131296794;
        public static int page_indicator = 2131296955;
        public static int pager = 2131296957;
    }

    public static final class layout {
        private layout() {
        }

        public static int view_banner_carousel = 2131493135;
        public static int view_banner_item = 2131493136;
        public static int view_banner_list = 2131493137;
    }
}
