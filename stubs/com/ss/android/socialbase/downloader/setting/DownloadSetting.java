// Stand-in for the socialbase downloader's settings: one global JSON (from the settings provider
// given to the downloader), per-task JSON and global bug-fix switches.
package com.ss.android.socialbase.downloader.setting;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadSetting {
    private static final Map<Integer, JSONObject> taskSettings = new ConcurrentHashMap<>();
    private static final JSONObject bugFix = new JSONObject();

    private DownloadSetting() {
    }

    public static JSONObject getGlobalSettings() {
        JSONObject settings = DownloadComponentManager.getDownloadSettings();
        return settings != null ? settings : new JSONObject();
    }

    public static void addTaskDownloadSetting(int id, JSONObject settings) {
        if (settings != null) {
            taskSettings.put(id, settings);
        }
    }

    public static JSONObject getTaskSettings(int id) {
        JSONObject settings = taskSettings.get(id);
        return settings != null ? settings : new JSONObject();
    }

    public static void setGlobalBugFix(String key, boolean on) {
        try {
            bugFix.put(key, on);
        } catch (Exception ignored) {
        }
    }
}
