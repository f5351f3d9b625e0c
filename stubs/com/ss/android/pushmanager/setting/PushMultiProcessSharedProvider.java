// Stand-in for the push manager's multi-process settings provider
// (com.ss.android.pushmanager.setting): b(context) opens the push settings, which read and write
// strings and say whether push and notifications are enabled. One process here, so it keeps them in
// the app's preferences.
package com.ss.android.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class PushMultiProcessSharedProvider {
    private static final String PREFS = "push_multi_process_config";

    public static b b(Context context) {
        return new b(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static class b {
        private final SharedPreferences prefs;

        b(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** Starts an edit. */
        public a a() {
            return new a(prefs.edit());
        }

        public String a(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        /** Whether push is enabled. */
        public boolean b() {
            return prefs.getBoolean("push_enabled", true);
        }

        /** Whether notifications are enabled. */
        public boolean c() {
            return prefs.getBoolean("notification_enabled", true);
        }
    }

    public static class a {
        private final SharedPreferences.Editor editor;

        a(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public a a(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        /** Applies the edit. */
        public void a() {
            editor.apply();
        }
    }
}
