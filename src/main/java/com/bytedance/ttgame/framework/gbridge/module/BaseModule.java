/*
 * Gives the bridge modules that extend this interface a shared log tag, one shared Gson instance
 * and static helpers that fill org.json objects or convert through Gson. Every helper catches its
 * own failure, prints the stack trace and carries on, so callers never see an exception. The add
 * overloads leave the key unset on failure, and the Gson helpers return null.
 */
package com.bytedance.ttgame.framework.gbridge.module;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseModule extends IBridgeModule{
    String TAG = "SdkInteraction";
    Gson GSON = new Gson();

    static void add(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void add(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers cannot tell a parse failure from JSON input that is simply null, since both come
     * back as null.
     */
    static <T> T fromJson(String json, Class<T> toClass){
        try {
            return GSON.fromJson(json, toClass);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    static <T> T fromJson(String json, Type to){
        try {
            return GSON.fromJson(json, to);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    static String toJson(Object src){
        try {
            return GSON.toJson(src);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
