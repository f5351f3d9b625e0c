/*
 * Picks a vendor-specific notch probe from Build.MANUFACTURER and runs it with the given context.
 * The manufacturer string is matched case-insensitively by substring, and unmatched devices get no
 * adaptation. It also holds the Settings.Secure key name that Adaptation_HuaWei reads.
 */
package com.elderex.ogmae.Adaptation;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ScreenAdaptation {
    private static String TAG = "ScreenAdaptation";

    // 华为设置安卓刘海屏的SETTING
    public final static String DISPLAY_NOTCH_STATUS = "display_notch_status";

    // 手机类型
    public enum AndroidPhoneType {
        NONE,// 无
        HuaWei,// 华为
        XiaoMi,// 小米
        OPPO,// oppo
        VIVO,// vivo
    }


    public static void StartScreenAdaptation(Context curContext) {
        Log.e(TAG, "curContext: " + curContext);
        String phoneModel = Build.MANUFACTURER;
        Log.e(TAG, "phoneModel: " + phoneModel);
        AndroidPhoneType type = GetAndroidPhoneType(phoneModel);

        // NONE falls to default and does nothing.
        switch (type) {
            case HuaWei:
                Adaptation_HuaWei.Adaptation(curContext);
                break;
            case VIVO:
                Adaptation_Vivo.Adaptation(curContext);
                break;
            case OPPO:
                Adaptation_Oppo.Adaptation(curContext);
                break;
            case XiaoMi:
                Adaptation_XiaoMi.Adaptation(curContext);
                break;
            default:
                break;
        }
    }

    private static AndroidPhoneType GetAndroidPhoneType(String phoneModel) {
        AndroidPhoneType type = AndroidPhoneType.NONE;
        // Uppercasing first makes the match case-insensitive, e.g. "Xiaomi" becomes "XIAOMI" and
        // selects XiaoMi.
        String phoneUpperModel = phoneModel.toUpperCase();
        Log.e(TAG, "phoneUpperModel: " + phoneUpperModel);
        // Checks run in this order and the first substring hit wins; a name containing none keeps
        // NONE.
        if (phoneUpperModel.contains("HUAWEI")) {
            type = AndroidPhoneType.HuaWei;
        } else if (phoneUpperModel.contains("XIAOMI")) {
            type = AndroidPhoneType.XiaoMi;
        } else if (phoneUpperModel.contains("OPPO")) {
            type = AndroidPhoneType.OPPO;
        } else if (phoneUpperModel.contains("VIVO")) {
            type = AndroidPhoneType.VIVO;
        }
        Log.e(TAG, "type: " + type);
        return type;
    }
}
