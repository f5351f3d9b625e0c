/*
 * Holds the shared keys, status codes and event names for monitor logging, grouped into nested
 * classes whose companions expose them as compile-time constants.
 */
package com.bytedance.ttgame.channel.commondep

class MonitorConstants {
    companion object {
        /**
         * These keys differ from DataLoggerHelper's error_code and error_msg, so maps built for
         * one logger do not match the other.
         */
        const val KEY_CODE = "reason_code"
        const val KEY_MSG = "reason_msg"
    }

    class STATUS {
        companion object {
            /**
             * GsdkMonitorLogger.log writes these integers under the event key, e.g. LOGIN with
             * FAIL gives {"login":1}.
             */
            const val BEGIN = -1
            const val SUCC = 0
            const val FAIL = 1
        }
    }

    class EVENT {
        companion object {
            /**
             * Each name becomes the JSON key of the monitor status object, so names must stay
             * distinct.
             */
            const val INIT = "init"
            const val LOGIN = "login"
            const val SWITCH_LOGIN = "switch_login"
            const val PAY = "pay"
            const val REAL_NAME_VERIFY = "real_name_verify"
            const val REAL_NAME_FILL = "real_name_fill"
            const val YYB_WAKEUP = "yyb_wakeup"
            const val IS_VERIFY = "is_verify"
            const val REAL_NAME_RESULT = "real_name_result"
            const val ENTER_GAME = "enter_game"
            const val CREATE_NEW_ROLE = "create_new_role"
            const val ROLE_EXIT = "role_exit"
            const val ROLE_LEVEL_UP = "role_level_up"
            const val EXIT = "exit"
            const val CHECK_UPGRADE = "check_upgrade"
            const val MISC = "misc"
            const val PENDING_PAY = "pending_pay"
            const val INIT_ON_HOME = "init_on_home"
            const val ON_LOGOUT = "on_logout"
            const val ON_ANTI_ADDICT = "on_anti_addict"
            const val LOGOUT = "logout"
            const val ON_SWITCH_ACCOUNT = "on_switch_account"
            const val START_CHANNEL_UPGRADE = "start_channel_upgrade"
        }
    }
}
