package com.bytedance.ttgame.wrapper_praise_dialog_sdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int clickableBackground =2130903203;
        public static final int listChoiceIndicatorMultiple =2130903570;
        public static final int listChoiceIndicatorSingle =2130903572;

        private attr() {
        }
    }
    public static final class color {
        public static final int transparent = 2131034426;
        public static final int blue = 2131034174;
        public static final int black = 2131034172;
        public static final int white = 2131034430;
        public static final int pink = 2131034384;
        public static final int market_feedback_dialog_bg = 2131034292;
        public static final int market_feedback_divider_color = 2131034293;
        public static final int market_feedback_title_color = 2131034295;
        public static final int market_feedback_good_bg = 2131034294;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689520;
        public static final int praise_dialog_title = 2131689786;
        public static final int praise_dialog_tips = 2131689785;
        public static final int praise_dialog_praise = 2131689784;
        public static final int praise_dialog_complaint = 2131689783;

        private string() {
        }
    }

    public static final class drawable {
        public static final int praise_custom_dialog_bg = 2131165390;
        public static final int praise_dialog_bg = 2131165391;
        public static final int praise_dialog_praise_bg = 2131165393;
        public static final int ic_praise_dialog_close = 2131165334;
        public static final int ic_praise_good = 2131165335;
        public static final int praise_dialog_feedback_bg = 2131165392;

        private drawable() {
        }
    }

    public static final class id {
        public static final int market_feedback_dialog_close = 2131231040;
        public static final int market_feedback_dialog_center = 2131231039;
        public static final int market_feedback_dialog_tips = 2131231041;
        public static final int market_feedback_dialog_title = 2131231042;
        public static final int tv_market_feedback_dialog_praise = 2131231329;
        public static final int tv_market_feedback_dialog_complaint = 2131231328;
        public static final int dialog_container = 2131230911;
        public static final int market_feedback_bottom_layout = 2131231038;
        public static final int market_feedback_divider = 2131231043;

        private id() {
        }
    }

    public static final class layout {
        public static final int praise_dialog = 2131427465;

        private layout() {
        }
    }

    public static final class style {
        public static final int Praise_Dialog_Alert = 2131755278;

        private style() {
        }
    }
}
