package com.elderex.ogame.resources;

public final class R {
    public static final class xml {
        public static final int network_security_config = 2131886081;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689520;
        public static final int default_web_client_id = 2131689592;
        public static final int firebase_database_url = 2131689597;
        public static final int gcm_defaultSenderId = 2131689599;
        public static final int google_api_key = 2131689600;
        public static final int google_app_id = 2131689601;
        public static final int google_crash_reporting_api_key = 2131689602;
        public static final int google_storage_bucket = 2131689603;
        public static final int project_id = 2131689787;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int app_icon_round = 2131492865;
        public static final int ic_launcher = 2131492868;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int mz_push_notification_small_icon = 2131165376;
        public static final int ttgame_gpush_status = 2131165486;
        public static final int ttgame_gpush_status_l = 2131165487;

        private drawable() {
        }
    }

    private R() {
    }
}
