/*
 * Converts arbitrary Java objects into org.json trees by reflection, without annotations or type
 * adapters. The four public toJson overloads recurse into each other. Strings and boxed primitives
 * are stored as they are, Lists and arrays become JSONArrays, and Maps and other objects become
 * JSONObjects. A private helper turns primitive arrays into Object arrays first. Null values are
 * dropped everywhere rather than written as JSON null.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    private JsonMapper() {
    }

    public static JSONObject toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        Class<?> cls = obj.getClass();
        // Only fields declared on the runtime class are read, so fields inherited from
        // superclasses are left out, and static fields are skipped as well.
        for (Field f : cls.getDeclaredFields()) {
            if (f != null && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                Object objVal;
                // Each field has its own try, so a field that fails to read or put is logged and
                // the remaining fields are still written.
                try {
                    objVal = f.get(obj);
                    if (objVal != null) {
                        if (isBasicData(objVal)) {
                            json.put(f.getName(), objVal);
                        } else if (objVal instanceof List<?>) {
                            json.put(f.getName(), toJson((List<?>) objVal));
                        } else if (objVal instanceof Map) {
                            json.put(f.getName(), toJson((Map) objVal));
                        } else if (objVal.getClass().isArray()) {
                            json.put(f.getName(), toJson(toObjectArray(objVal)));
                        } else {
                            json.put(f.getName(), toJson(objVal));
                        }
                    }
                } catch (IllegalArgumentException | IllegalAccessException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }

    public static JSONObject toJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e == null) {
                continue;
            }
            try {
                Object objVal = e.getValue();
                // Null entries and null values are skipped, so a map entry a -> null produces no
                // key at all.
                if (objVal == null) {
                    continue;
                }
                if (isBasicData(objVal)) {
                    json.put(e.getKey(), objVal);
                } else if (objVal instanceof List<?>) {
                    json.put(e.getKey(), toJson((List<?>) objVal));
                } else if (objVal instanceof Map) {
                    json.put(e.getKey(), toJson((Map) objVal));
                } else if (objVal.getClass().isArray()) {
                    json.put(e.getKey(), toJson(toObjectArray(objVal)));
                } else {
                    json.put(e.getKey(), toJson(objVal));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return json;
    }

    public static JSONArray toJson(List<?> list) {
        // Delegates through toArray so that lists and arrays share one element loop.
        return toJson(list.toArray());
    }

    public static JSONArray toJson(Object[] array) {
        if (array == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Object obj : array) {
            // Null elements are skipped, which shifts later positions: a list [1, null, 2] becomes
            // the JSON array [1,2].
            if (obj == null) {
                continue;
            }
            if (isBasicData(obj)) {
                jsonArray.put(obj);
            } else if (obj instanceof List<?>) {
                jsonArray.put(toJson((List<?>) obj));
            } else if (obj instanceof Map) {
                jsonArray.put(toJson((Map) obj));
            } else {
                jsonArray.put(toJson(obj));
            }
        }
        return jsonArray;
    }

    private static Object[] toObjectArray(Object array) {
        // Object arrays are returned unchanged. Primitive arrays are boxed one element at a time
        // through java.lang.reflect.Array, so int[]{3, 4} becomes Object[]{Integer 3, Integer 4}.
        if (array instanceof Object[]) {
            return (Object[]) array;
        }
        int len = Array.getLength(array);
        Object[] result = new Object[len];
        for (int i = 0; i < len; i++) {
            result[i] = Array.get(array, i);
        }
        return result;
    }

    private static boolean isBasicData(Object objVal) {
        if (objVal == null) {
            return false;
        }

        // Only String and the eight boxed primitive types count here. Other Numbers, such as
        // BigDecimal, fall through to the reflective object path.
        return objVal instanceof String ||
                objVal instanceof Integer ||
                objVal instanceof Boolean ||
                objVal instanceof Character ||
                objVal instanceof Byte ||
                objVal instanceof Short ||
                objVal instanceof Long ||
                objVal instanceof Float ||
                objVal instanceof Double;
    }
}
