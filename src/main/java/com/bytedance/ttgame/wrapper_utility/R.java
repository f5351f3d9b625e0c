package com.bytedance.ttgame.wrapper_utility;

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

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_width = 2131099884;

        public static final int mohist_utility_large_pad_min_height = 2131099883;

        private dimen() {
        }
    }
}
