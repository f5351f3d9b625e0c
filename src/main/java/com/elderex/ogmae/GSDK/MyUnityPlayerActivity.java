/*
 * Unity player activity that records itself as a static instance when created, initializes other
 * app components and computes a notch-related value into the static height field. On API 28 and
 * above, height is simply set to -100. Below that, Build.MANUFACTURER picks a vendor, and that
 * vendor's detection path decides whether a notch exists. Detection uses reflection on hidden
 * vendor or system classes, system properties or framework resources. It then sets height to half
 * a measured pixel size, a fixed 32 for Vivo, or -100. The lifecycle callbacks forward intents,
 * restarts, activity results and permission results to the RocketCn SDK after calling the
 * superclass.
 */
package com.elderex.ogmae.GSDK;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.elderex.ogmae.MainActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyUnityPlayerActivity extends UnityPlayerActivity
{
    /**
     * Vendor buckets chosen by GetAndroidPhoneType; NONE runs no vendor-specific detection and
     * leaves height as it was.
     */
    public enum AndroidPhoneType
    {
        NONE,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO,
        SAMSUNG,
    };

    /**
     * Shared result of the screen calculation; most paths that find no notch reset it to -100,
     * while the NONE and Samsung paths leave it unchanged.
     */
    public static float height = -100;

    public static String LogTag = "MyUnityPlayerActivity";

    private static final int ROUNDED_IN_SCREEN_VIVO= 0x00000008;
    /**
     * Flag value passed to android.util.FtFeature.isFeatureSupport in hasNotchInScreen_Vivo.
     */
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;

    /**
     * Settings.Secure key read in the Huawei path with a default of 0; its value is only logged.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status"; // 刘海屏全面屏显示开关

    /**
     * Assigned in onCreate and null until then, so StartCalScreen must not run before onCreate on
     * API levels below 28.
     */
    private static MyUnityPlayerActivity Instance;

    public static MyUnityPlayerActivity getInstance()  { return Instance; }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e(LogTag, "MyUnityPlayerActivity onCreate start!");
        // Instance is assigned before MainActivity.Init and StartCalScreen because StartCalScreen
        // reads Instance to get the application context below API 28.
        Instance = this;
        MainActivity.Init(this);
        UnityBridge.start();

        StartCalScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e(LogTag, "onNewIntent: ");
        super.onNewIntent(intent);
        // Each lifecycle forwarder calls super first, then hands the same arguments to the
        // RocketCn singleton along with this activity.
        RocketCn.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onRestart() {
        Log.e(LogTag, "onRestart: ");
        super.onRestart();
        RocketCn.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(LogTag, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        RocketCn.getInstance().onActivityResultForCurrent(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the IRocketCnApi component fetched from RocketCn rather than to
        // the RocketCn instance itself.
        RocketCn.getInstance().getComponent(IRocketCnApi.class).dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    public static void StartCalScreen()
    {
        Context curContext;
        Log.e(LogTag, "StartCalScreen start");

        // API 28 and newer skips vendor detection entirely and always gets -100.
        if(Build.VERSION.SDK_INT >= 28) {
            height = -100f;
        }
        else
        {
            curContext = Instance.getApplicationContext();
            StartScreenAdapation(curContext);
        }

        Log.e(LogTag, "StartCalScreen end,height :" + height);
    }

    //判断是否是刘海屏
    public static void StartScreenAdapation(Context curContext) {
        Log.i(LogTag, "StartScreenAdapation curContext:" + curContext);
        String phoneModel = GetManufature();

        Log.i(LogTag, "phoneModel:" + phoneModel);
        // Only the matching vendor's detector runs, and each detector writes height itself;
        // nothing is returned here.
        AndroidPhoneType type = GetAndroidPhoneType(phoneModel);
        switch (type) {
            case NONE:
                break;
            case HuaWei:
                huaWeiScreenAdaptation(curContext);
                break;
            case XiaoMi:
                xiaomiScreenAdaptation(curContext);
                break;
            case OPPO:
                oppoScreenAdaptation(curContext);
                break;
            case VIVO:
                vivoScreenAdaptation(curContext);
                break;
            case SAMSUNG:
                // The Samsung detector is marked RequiresApi O, so it runs on API 26 and 27 here;
                // on lower levels height is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //如果当前安卓版本为8.0及以上
                {
                    HasNotchInScreen_SanXing(curContext);
                }
                break;
        }
    }

    private static AndroidPhoneType GetAndroidPhoneType(String phoneModel) {
        AndroidPhoneType type = AndroidPhoneType.NONE;
        // Upper-casing makes the match case-insensitive, and the first substring hit in this fixed
        // order wins: "Xiaomi" becomes "XIAOMI" and maps to XiaoMi, while an unmatched
        // manufacturer stays NONE.
        String phoneUpperModel = phoneModel.toUpperCase();
        Log.i(LogTag, "phoneUpperModel:" + phoneUpperModel);
        if (phoneUpperModel.contains("HUAWEI")) {
            type = AndroidPhoneType.HuaWei;
        } else if (phoneUpperModel.contains("XIAOMI")) {
            type = AndroidPhoneType.XiaoMi;
        } else if (phoneUpperModel.contains("OPPO")) {
            type = AndroidPhoneType.OPPO;
        } else if (phoneUpperModel.contains("VIVO")) {
            type = AndroidPhoneType.VIVO;
        } else if (phoneUpperModel.contains("SAMSUNG")) {
            type = AndroidPhoneType.SAMSUNG;
        }

        Log.i(LogTag, "type:" + type);
        return type;
    }

    private static String GetManufature()
    {
        String manufacturer = Build.MANUFACTURER;
        Log.i(LogTag, manufacturer);
        return manufacturer;
    }

    //华为手机：
    private static void huaWeiScreenAdaptation(Context curContext) {
        boolean hasNotchInScreen = hasNotchInScreen_huawei(curContext);
        if (hasNotchInScreen)
        {
            // getNotchSize_huawei yields {0, 0} if the reflective call fails.
            int[] notchSize = getNotchSize_huawei(curContext);
            int mIsNotchSwitchOpen = Settings.Secure.getInt(curContext.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Log.i(LogTag, notchSize[0] + "|" + notchSize[1] + ",mIsNotchSwitchOpen:" + mIsNotchSwitchOpen);
            String result = notchSize[0] + "|" + notchSize[1] + "|" + mIsNotchSwitchOpen;
            Log.i(LogTag, result);
            // Integer division happens before widening to float: a second element of 81 gives 40,
            // and the {0, 0} fallback gives 0.
            height = notchSize[1]/2;

        } else {
            Log.i(LogTag, "不是刘海屏！");
            height = -100f;
        }
    }

    private static boolean hasNotchInScreen_huawei(Context mContext) {
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            // The vendor class is loaded through the context's class loader; where it does not
            // exist, ClassNotFoundException is caught and ret stays false.
            Class HwNotchSizeUtil = cl.loadClass(
                    "com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");

            // hasNotchInScreen is invoked as a static method, so reflection ignores the class
            // object passed as the receiver.
            Object o = get.invoke(HwNotchSizeUtil);
            Log.e(LogTag, "000:" + o.toString());

            // Only a result whose string form is "true", in any letter case, counts as a notch.
            ret = o != null && o.toString().toUpperCase().equals("TRUE");
            Log.e(LogTag, "000:" + ret);

        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "error hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "error hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "error hasNotchInScreen Exception" + ":" + e.getMessage());
        } finally {

            // Returning from finally makes the method return ret in every case, including after
            // any exception raised in the try or catch blocks.
            return ret;
        }

    }

    private static int[] getNotchSize_huawei(Context mContext) {
        // Fallback size returned when loading or invoking the vendor method fails.
        int[] ret = new int[] { 0, 0 };
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass(
                    "com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // If the invoked result is not an int[], the ClassCastException lands in the Exception
            // catch and the fallback is returned.
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "error getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "error getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "error getNotchSize Exception" + ":" + e.getMessage());
        } catch (Throwable e) {
            // any other failure falls back to the default size
        }
        return ret;
    }

    private static void xiaomiScreenAdaptation(Context curContext) {

        boolean ret = hasNotchInScreen_Xiaomi(curContext);
        if (ret)
        {
            // On Xiaomi the height comes from the platform status_bar_height dimension;
            // getIdentifier returns 0 when that resource is missing, which resets height to -100.
            int resourceId = curContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
            {
                int statusHeight = curContext.getResources().getDimensionPixelSize(resourceId);
                Log.e(LogTag, "xiaomiScreenAdaptation:" + statusHeight);
                // Integer division again: 81 px becomes 40 before being stored as a float.
                height = statusHeight/2;
            }
            else
            {
                height = -100f;
            }
            Log.e(LogTag, "00000:" + resourceId);
        } else {
            Log.e(LogTag, "222222222");
            height = -100f;
        }
    }

    private static boolean hasNotchInScreen_Xiaomi(Context mContext) {
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            // android.os.SystemProperties is a hidden platform class reached by reflection; its
            // get is static, so the receiver passed to invoke is ignored.
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);

            Object curResult1 = get.invoke(systemProperties, "ro.miui.notch");
            Log.e(LogTag, "curResult1:" + curResult1.toString());
            // Only a property that parses to exactly 1 counts; a non-numeric value throws
            // NumberFormatException, which is caught below, and the finally block returns false.
            if (curResult1 != null && Integer.parseInt(curResult1.toString()) == 1)
            {
                ret = true;
            }
            Log.e(LogTag, "curResult2:" + curResult1.toString());
            Log.e(LogTag, "curResult2:" + "1".equals(curResult1.toString()));
            Log.e(LogTag, "curResult3:" + ret);

            return ret;

        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi Exception" + ":" + e.getMessage());
        } finally {

            return ret;
        }

    }

    private static void oppoScreenAdaptation(Context curContext) {
        //oppo手机：

        if (curContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"))
        {
            // This branch runs only when the package manager reports the
            // com.oppo.feature.screen.heteromorphism system feature.
            Log.i(LogTag, "oppoScreenAdaptation true");
            String result = get("ro.oppo.screen.heteromorphism");
            Log.i(LogTag, result);
            // Parsing takes the second comma field on each side of the first colon: a value shaped
            // "a,10:b,90" gives resultLeft 10 and resultRight 90, so screenHeight is 80 and height
            // becomes 40.
            String[] resultSplit = result.split(":");
            String resultLeft = resultSplit[0].split(",")[1];
            String resultRight = resultSplit[1].split(",")[1];
            int screenHeight = Integer.parseInt(resultRight) - Integer.parseInt(resultLeft);
            // A difference of zero or less is treated as no notch.
            if (screenHeight > 0)
            {
                height = screenHeight/2;
            }else
            {
                height = -100f;
            }

        }else{
            Log.i(LogTag, "oppoScreenAdaptation false");
            height = -100f;
        }

    }

    public static String get(String key){
        String value = "";
        try {
            @SuppressWarnings("rawtypes")
            Class systemProperties = Class.forName("android.os.SystemProperties");
            @SuppressWarnings({ "unchecked", "rawtypes" })
            Method get = systemProperties.getMethod("get",String.class);
            // invoke receives null because SystemProperties.get is static; if any listed
            // reflection step fails, the error is logged and value keeps its initial value.
            value = (String)get.invoke(null, key);
        } catch (ClassNotFoundException e) {
            Log.e("error","get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e("error","get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e("error","get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e("error","get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e("error","get error() ", e);
        }
        return value;
    }

    private static void vivoScreenAdaptation(Context curContext) {

        boolean ret = hasNotchInScreen_Vivo(curContext);

        if(ret) {
            // A detected notch always yields the fixed value 32 rather than a measured size.
            height = 32;
            return;
        }
        height = -100f;
        Log.e(LogTag, "vivoScreenAdaptation false" );
    }

    private static boolean hasNotchInScreen_Vivo(Context mContext) {
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class ftFeature = cl.loadClass(
                    "android.util.FtFeature");

            Method get = ftFeature.getMethod("isFeatureSupport",int.class);

            // Asks FtFeature whether the NOTCH_IN_SCREEN_VIVO flag is supported; only a result
            // whose string form is "true" counts.
            Object o = get.invoke(ftFeature,NOTCH_IN_SCREEN_VIVO);
            Log.e(LogTag, "000:" + o.toString());

            if(o != null)
                ret = o.toString().toUpperCase().equals("TRUE");
            else
                Log.e(LogTag, "obj is null!");

            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "hasNotchInScreen Exception");
        } finally {
            // As in the other detectors, returning from finally means every failure ends with
            // false.
            return ret;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static  void HasNotchInScreen_SanXing(Context curContext)
    {
        boolean isSupportNotch = getSamsungCutOutInfo(curContext);
        if(isSupportNotch)
        {

            // Samsung halves the status bar height; because getStatusBarHeight returns a float,
            // the halving keeps fractions, so 81 px gives 40.5.
            float physicsHeight = getStatusBarHeight(curContext);
            Log.e(LogTag, "这台手机没有刘海屏" + physicsHeight);
            height = physicsHeight/2;

        }else
        {
            Log.e(LogTag, "这台手机没有刘海屏" );
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean getSamsungCutOutInfo(Context context) {
        try {
            Resources res = context.getResources();
            // A non-empty config_mainBuiltInDisplayCutout string in the framework resources is
            // taken as a cutout; a missing resource (id 0) leaves spec null and the result false.
            int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            Log.e(LogTag, "这台手机没有刘海屏1:" + resId);
            String spec = null;
            if (resId > 0) {
                spec = res.getString(resId);
            }
            Log.e(LogTag, "这台手机没有刘海屏2:" + spec);
            Log.e(LogTag, "这台手机没有刘海屏4:" + (spec != null));
            Log.e(LogTag, "这台手机没有刘海屏5:" + TextUtils.isEmpty(spec));
            boolean ret = spec != null && !TextUtils.isEmpty(spec);
            Log.e(LogTag, "这台手机没有刘海屏3:" + ret);
            return ret;

        } catch (Exception e) {
            // Any exception is printed and reported as no cutout.
            e.printStackTrace();
        }
        return false;
    }

    public static float getStatusBarHeight(Context context) {
        // Stays 0 when the status_bar_height resource is not found, so the Samsung caller would
        // then store 0.
        int statusBarHeight = 0;
        Log.e(LogTag, "statusBarHeight : " + statusBarHeight + "");
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        Log.e(LogTag, "statusBarHeight : " + resourceId + "");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e(LogTag, "statusBarHeight : " + statusBarHeight + "");

        return statusBarHeight;
    }
}
