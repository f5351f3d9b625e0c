package com.bytedance.ttgame.wrapper_ttupload;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689520;

        public static final int hours_ago = 2131689719;

        public static final int just_now = 2131689722;

        public static final int minutes_ago = 2131689740;

        private string() {
        }
    }
}
