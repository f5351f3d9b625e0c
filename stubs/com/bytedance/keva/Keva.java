// Stand-in for ByteDance's Keva key-value store (com.bytedance.keva), kept in SharedPreferences.
// A repo is one preferences file; doubles are kept as their long bits, byte arrays and string
// arrays as strings. The "JustDisk" variants read and write the same file.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Keva {
    private static final Map<String, Keva> REPOS = new HashMap<>();

    private final SharedPreferences prefs;

    private Keva(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The repo of that name; mode 1 is multi-process. Needs KevaBuilder's context first. */
    public static synchronized Keva getRepo(String name, int mode) {
        Keva repo = REPOS.get(name);
        if (repo == null) {
            Context context = KevaBuilder.getInstance().context;
            if (context == null) {
                throw new IllegalStateException("KevaBuilder.setContext was not called");
            }
            repo = new Keva(context.getSharedPreferences("keva_" + name,
                    mode == 1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
            REPOS.put(name, repo);
        }
        return repo;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public double getDouble(String key, double defValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defValue;
    }

    public byte[] getBytes(String key, byte[] defValue) {
        String s = prefs.getString(key, null);
        return s == null ? defValue : Base64.decode(s, Base64.NO_WRAP);
    }

    public String[] getStringArray(String key, String[] defValue) {
        String s = prefs.getString(key, null);
        if (s == null) {
            return defValue;
        }
        try {
            JSONArray array = new JSONArray(s);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.isNull(i) ? null : array.getString(i);
            }
            return values;
        } catch (JSONException e) {
            return defValue;
        }
    }

    public String[] getStringArrayJustDisk(String key, String[] defValue) {
        return getStringArray(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> set = prefs.getStringSet(key, null);
        return set == null ? defValue : new HashSet<>(set);
    }

    public Set<String> getStringSetJustDisk(String key, Set<String> defValue) {
        return getStringSet(key, defValue);
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void storeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void storeFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void storeDouble(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void storeBytes(String key, byte[] value) {
        prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    public void storeStringArray(String key, String[] values) {
        if (values == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        JSONArray array = new JSONArray();
        for (String v : values) {
            array.put(v == null ? org.json.JSONObject.NULL : v);
        }
        prefs.edit().putString(key, array.toString()).apply();
    }

    public void storeStringArrayJustDisk(String key, String[] values) {
        storeStringArray(key, values);
    }

    public void storeStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public void storeStringSetJustDisk(String key, Set<String> values) {
        storeStringSet(key, values);
    }
}
