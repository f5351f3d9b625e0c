/*
 * Stores debug switches as booleans through SharedPrefsUtil, each under its own key with a
 * matching getter and setter; getters default to false except the phone-number check, which
 * defaults to true. It also stores a BOE header string in the DORAMEON_SP file and supplies the
 * key names DebugSdkUtils reads from that file. Every method first calls PatchProxy and stops
 * there when it returns non-null, getters then returning its result in place of the stored value.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugSwitchInfo {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Key for the BOE header string, written only by setBoeHeader into the DORAMEON_SP file.
     */
    public static final String BOE_HEADER = "boe_header";
    /**
     * The flag keys below are passed to SharedPrefsUtil without a file name, unlike BOE_HEADER.
     */
    public static final String BOE_FLAG = "boe_flag_open";
    public static final String DEBUG_FLAG = "debug_flag_open";
    public static final String APP_LOG_FLAG = "applog_flag_open";
    public static final String SANDBOX_FLAG = "sandbox_flag_open";
    public static final String ADJUST_FLAG = "adjust_flag_open";

    public static final String RN_FLAG = "rn_flag_open";

    /**
     * Preferences file name; DebugSdkUtils opens it with MODE_PRIVATE to read IS_BOE_LAST and
     * IS_SANDBOX_LAST.
     */
    public static final String DORAMEON_SP = "shared_prefs_doraemon";
    /**
     * Nothing in this class writes these two keys; they hold the BOE and sandbox states that
     * isEnvironmentChanged compares against, read as false when absent.
     */
    public static final String IS_BOE_LAST = "is_boe_last";
    public static final String IS_SANDBOX_LAST = "is_sandbox_last";

    public static boolean isDebugFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "32a33b3bfac322245f505f8c7191aaa9");
        if (proxyResult != null) {
            // The patched result is cast to boolean, so a patch has to return a Boolean here or
            // the cast throws ClassCastException.
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, DEBUG_FLAG, false);
    }

    public static void setDebugFlagOpen(Context context, boolean debugFlagOpen){
        // The boolean argument is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(debugFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "cbce8c2be3a87362886266677239a4e6") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, DEBUG_FLAG, debugFlagOpen);
    }

    public static boolean isBoeFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "c8a3f856f710b042c16984b05e9f5fdb");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, BOE_FLAG, false);
    }

    public static void setBoeFlagOpen(Context context, boolean boeFlagOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(boeFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "368ec3eb8ac8bbd4e3694d81691d32a1") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, BOE_FLAG, boeFlagOpen);
    }

    public static boolean isAppLogFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "306064ab43babc129ab26f68e5f84b74");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, APP_LOG_FLAG, false);
    }

    public static void setAppLogFlagOpen(Context context, boolean appLogFlagOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(appLogFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "31a7d79f846d25fe1ebb8d826dad051b") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, APP_LOG_FLAG, appLogFlagOpen);
    }

    public static boolean isAdjustFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "08c3b7725002eff2109c6421d40c6971");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, ADJUST_FLAG, false);
    }

    public static void setAdjustFlagOpen(Context context, boolean adjustFlagOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(adjustFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d34a8b3a15ff26cf8500764b074ee725") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, ADJUST_FLAG, adjustFlagOpen);
    }

    public static boolean isSandBoxFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3e3c3d27bf24daf2fc88abae9feb13a9");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, SANDBOX_FLAG, false);
    }

    public static void setSandBoxFlagOpen(Context context, boolean sandBoxFlagOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(sandBoxFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ae7d55a719a936bbc77c070294b4dcaa") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, SANDBOX_FLAG, sandBoxFlagOpen);
    }

    /**
     * The matching getter is isRnDebugFlagOpen below, reading the same RN_FLAG key.
     */
    public static void setRnFlagOpen(Context context, boolean rnFlagOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(rnFlagOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "71de0810a1753755b4f206ca56c56d6f") != null) {
            return;
        }
        SharedPrefsUtil.putBoolean(context, RN_FLAG, rnFlagOpen);
    }

    public static boolean isRnDebugFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a397740bc8ffb5477786117cb59d74e3");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return SharedPrefsUtil.getBoolean(context, RN_FLAG, false);
    }

    public static void setPhoneNumCheckOpen(Context context, boolean numCheckOpen){
        if (PatchProxy.proxy(new Object[]{context, new Byte(numCheckOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4fe164691912a7144cb1f815182537ce") != null) {
            return;
        }
        // This switch uses a literal key with no constant, so the setter and getter must keep the
        // same string.
        SharedPrefsUtil.putBoolean(context,"phone_num_check",numCheckOpen);
    }

    public static boolean isPhoneNumCheckFlagOpen(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "2ecd859bd0b7d93f5ea3896a177988f9");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Defaults to true, so the check counts as on until false is stored.
        return SharedPrefsUtil.getBoolean(context,"phone_num_check",true);
    }

    public static void setBoeHeader(Context context, String header) {
        if (PatchProxy.proxy(new Object[]{context, header}, null, changeQuickRedirect, true, "db2359a7ec61699d6644a890b6519400") != null) {
            return;
        }
        // Only this setter names the DORAMEON_SP file explicitly, and the value is a string passed
        // through as given, null included.
        SharedPrefsUtil.putString(context, DORAMEON_SP, BOE_HEADER, header);
    }
}
