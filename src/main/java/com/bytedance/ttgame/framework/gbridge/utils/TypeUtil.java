package com.bytedance.ttgame.framework.gbridge.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the JSON values of a bridge message into the List and Map a bridge method declares.
 */
public class TypeUtil {

    public static List<Object> convertToList(Object param) {
        JSONArray array = (JSONArray) param;
        List<Object> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.opt(i)));
        }
        return list;
    }

    public static Map<String, Object> convertToMap(Object param) {
        JSONObject object = (JSONObject) param;
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.opt(key)));
        }
        return map;
    }

    private static Object convert(Object value) {
        if (value instanceof JSONArray) {
            return convertToList(value);
        }
        if (value instanceof JSONObject) {
            return convertToMap(value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
