package com.talneto.android.toastutils;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int image = 2131362230;
        public static final int text = 2131362622;
        public static final int toast_layout_root = 2131362655;

        private id() {
        }
    }

    public static final class layout {
        public static final int common_mytoast_layout = 2131558473;

        private layout() {
        }
    }
}
