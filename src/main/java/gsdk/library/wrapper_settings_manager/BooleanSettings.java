/*
 * Reads boolean settings leniently from either a JSONObject or a SettingsStorage. Both sources
 * pass the raw value through toBoolean, which accepts a Boolean, the Integers 1 and 0, and the
 * strings "true"/"false" in any case or exactly "1"/"0", and gives null for anything else so the
 * caller's default is returned. The overloads without a default delegate with false.
 */
package gsdk.library.wrapper_settings_manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * bool设置帮助类
 */
public class BooleanSettings {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取Bool类型配置项，默认值：false
     *
     * @param json settings json
     * @param key 配置项key
     * @return 配置项的值
     */
    public static boolean getBoolean(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true,
                "3d15552cb6a7e22e89fa291410d609f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getBoolean(json, key, false);
    }

    /**
     * 获取Bool类型配置项，取值json中的原始值，支持Boolean、Integer(1/0)及String(true/false/1/0)。
     *
     * @param json settings json
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项的值，无法识别时返回默认值
     */
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        // The boolean default is passed to PatchProxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "403cd75ee9b6303994d6c2882a52c7f2");
        if (result != null) {
            return (Boolean) result.result;
        }
        // opt yields null for a missing key instead of throwing, so an absent key returns
        // defaultValue.
        Object obj = json.opt(key);
        Boolean bool = toBoolean(obj);
        // Example: {"k":"1"} gives true, while {"k":2} gives defaultValue because 2 is neither 1
        // nor 0.
        return bool == null? defaultValue : bool;
    }

    /**
     * 获取Bool类型配置项，默认值：false
     *
     * @param source settings
     * @param key 配置项key
     * @return 配置项的值
     */
    public static boolean getBoolean(SettingsStorage source, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, key}, null, changeQuickRedirect, true,
                "2ed625e9ed09404c195fd8201f08dc52");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getBoolean(source, key, false);
    }

    /**
     * 获取Bool类型配置项，依次尝试按boolean、int、String读取
     *
     * @param source settings
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项的值，无法识别时返回默认值
     */
    public static boolean getBoolean(SettingsStorage source, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "d763b54788d89b14e7a8b153c2b5a538");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Each fallback getter runs only when the previous one throws: boolean first, then int,
        // then string.
        Object obj = null;
        try {
            obj = source.getBoolean(key);
        } catch (Exception e1) {
            try {
                obj = source.getInt(key);
            } catch (Exception e2) {
                // An exception from getString is not caught here and reaches the caller.
                obj = source.getString(key);
            }
        }
        Boolean bool = toBoolean(obj);
        return bool == null? defaultValue : bool;
    }

    private static Boolean toBoolean(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "a0a834121e77bd429d482f0e1c272fdd");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Only an exact Boolean or Integer type matches; a Long or Double such as 1L or 1.0 falls
        // through to null.
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof Integer) {
            Integer i = (Integer) obj;
            if (i == 1) {
                return true;
            } else if (i == 0) {
                return false;
            }
        } else if (obj instanceof String) {
            String s = (String) obj;
            // "TRUE" counts as true, but " 1" or "yes" do not, because the numeric strings are
            // compared exactly.
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            } else if ( "false".equalsIgnoreCase(s) || "0".equals(s) ) {
                return false;
            }
        }
        return null;
    }
}
