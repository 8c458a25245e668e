package com.seldedex.ma2.code_reader;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int description_rounded_border = 2131230919;
    }

    public static final class id {
        private id() {
        }

        public static int nautilus_code_reader_description = 2131296887;
        public static int nautilus_code_reader_detector = 2131296888;
        public static int toolbar = 2131297319;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_nautilus_code_reader = 2131492981;
    }
}
