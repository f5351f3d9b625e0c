package gsdk.impl.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListUtils {

    public static ChangeQuickRedirect patchRedirect;

    static final String KEY_INSTALLED_APP_LIST_SOURCE = "installed_app_list_source";

    static final int SOURCE_COMMAND_LINE = 1;

    static final int SOURCE_PACKAGE_MANAGER = 2;

    private static final String TAG = "AppListUtils";

    private static void putSchemeInstalled(@NonNull Context context, @NonNull String scheme, @NonNull JSONObject result) {
        if (PatchProxy.proxy(new Object[]{context, scheme, result}, null, patchRedirect, true, "87791aea9f9853af48348f6dd0eaae96") != null) {
            return;
        }
        PackageManager packageManager = null;
        boolean isInstalled = false;
        List<ResolveInfo> list = null;
        try {
            Uri uri = Uri.parse(scheme);
            Intent richIntent = new Intent(Intent.ACTION_VIEW);
            richIntent.setData(uri);
            packageManager = context.getPackageManager();
            list = packageManager.queryIntentActivities(richIntent, PackageManager.MATCH_DEFAULT_ONLY);
            isInstalled = list.size() > 0;
        } catch (Throwable r) {
        }
        JsonUtils.putSafely(result, DeviceInfoKeys.KEY_APP_SCHEME, scheme);
        try {
            if (isInstalled) {
                fillAppInfo(packageManager.getPackageInfo(list.get(0).activityInfo.packageName, 0), result, packageManager);
                JsonUtils.putSafely(result, DeviceInfoKeys.KEY_IS_INSTALLED, 1);
            } else {
                JsonUtils.putSafely(result, DeviceInfoKeys.KEY_IS_INSTALLED, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    static JSONArray buildSchemeArray(Context applicationContext, List<String> value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext, value}, null, patchRedirect, true, "c1c4b10d2edd8f98ff352a3f24086be6");
        if (proxyResult != null) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray schemeArray = new JSONArray();
        if (applicationContext == null || value == null) {
            return schemeArray;
        }
        if (value != null && value.size() > 0) {
            for (String scheme : value) {
                if (TextUtils.isEmpty(scheme)) {

                    continue;
                }
                JSONObject result = new JSONObject();

                putSchemeInstalled(applicationContext, scheme, result);

                schemeArray.put(result);
            }
        }
        return schemeArray;
    }

    @Nullable
    static List<PackageInfo> getInstalledPackagesOptional(Context context, boolean enableCollectWithApi) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(enableCollectWithApi ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "3bbb5b0056ad882dd8fabeffd638df17");
        if (proxyResult != null) {
            return (List<PackageInfo>) proxyResult.result;
        }
        if (enableCollectWithApi) {
            return getInstalledPackages(context);
        } else {
            return null;
        }
    }

    @Nullable
    static List<PackageInfo> getInstalledPackages(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "d687cacfe8b83ae5f537166d20ea134a");
        if (proxyResult != null) {
            return (List<PackageInfo>) proxyResult.result;
        }
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        return pm.getInstalledPackages(0);
    }

    @Nullable
    static LogPrinter2 logger;

    @NonNull
    private static List<String> getPackageNamesFromCli() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "261a1d77e1d733f5ad7df3308e8ccc1f");
        if (proxyResult != null) {
            return (List<String>) proxyResult.result;
        }
        List<String> packageNameList = new ArrayList<>();
        BufferedReader reader = null;
        try {
            List<String> argv = new ArrayList<>();
            argv.add("pm");
            argv.add("list");
            argv.add("package");
            Process process = Runtime.getRuntime().exec(argv.toArray(new String[0]));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (line.startsWith("package:")) {
                    line = line.substring(8);
                }
                packageNameList.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            logError("getPackageNameListFromCli failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return packageNameList;
    }

    @NonNull
    static List<PackageInfo> getPackageInfosFromCli(Context applicationContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext}, null, patchRedirect, true, "a0a3f3faaf9adb657f9c9d0f3eb9f5ed");
        if (proxyResult != null) {
            return (List<PackageInfo>) proxyResult.result;
        }
        if (applicationContext == null) {
            return new ArrayList<>();
        }
        List<String> packageNames = getPackageNamesFromCli();
        PackageManager pm = applicationContext.getPackageManager();
        List<PackageInfo> packageInfos = new ArrayList<>();
        for (String packageName : packageNames) {
            try {
                packageInfos.add(pm.getPackageInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfos;
    }

    static JSONObject fillPackageInfo(Context context, String packageName, JSONObject applistObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName, applistObject}, null, patchRedirect, true, "946c8859c83d57fffb0043f5f5e43e0d");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (context == null || TextUtils.isEmpty(packageName) || applistObject == null) {
            return null;
        }
        PackageManager pm = null;
        PackageInfo packageInfo = null;
        try {
            pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (pm != null && packageInfo != null) {
            fillAppInfo(packageInfo, applistObject, pm);
            return applistObject;
        }
        return null;
    }

    static List<PackageInfo> getAppListWithCommandLine(Context applicationContext, @NonNull JSONArray app_list, JSONObject extra, int smallestAppNumbers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext, app_list, extra, new Integer(smallestAppNumbers)}, null, patchRedirect, true, "4df0f800c90e025fd7691c444712c5a5");
        if (proxyResult != null) {
            return (List<PackageInfo>) proxyResult.result;
        }
        List<PackageInfo> resultPackages = null;
        try {
            resultPackages = getPackageInfosFromCli(applicationContext);
            if (!hasEnoughPackages(resultPackages, smallestAppNumbers)) {
                return resultPackages;
            }
            for (PackageInfo packageInfo : resultPackages) {
                JSONObject result = new JSONObject();

                fillBasicAppInfo(packageInfo, result);

                app_list.put(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            JsonUtils.putSafely(extra, "get_app_list_with_cmd_failed", Log.getStackTraceString(e));
            logError("getAppListWithCommandLine failed", e);
        }
        return resultPackages;
    }

    static List<PackageInfo> getAppList(Context context, JSONArray app_list, JSONObject extra, int smallestAppNumbers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, app_list, extra, new Integer(smallestAppNumbers)}, null, patchRedirect, true, "a2751930938f7fc6f369375bb2eed746");
        if (proxyResult != null) {
            return (List<PackageInfo>) proxyResult.result;
        }
        List<PackageInfo> packageInfos = null;

        try {
            packageInfos = getInstalledPackagesOptional(context, DeviceInfoUploadTask.enableCollectWithApi);
            if (!hasEnoughPackages(packageInfos, smallestAppNumbers)) {
                packageInfos = getPackageInfosFromCli(context);

                JsonUtils.putSafely(extra, KEY_INSTALLED_APP_LIST_SOURCE, 1);
            } else {

                JsonUtils.putSafely(extra, KEY_INSTALLED_APP_LIST_SOURCE, 2);
            }
            if (packageInfos.size() < smallestAppNumbers) {

                JsonUtils.putSafely(extra, "app_list_size_is_legal", 0);
            } else {

                JsonUtils.putSafely(extra, "app_list_size_is_legal", 1);
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return packageInfos;
            }
            for (PackageInfo packageInfo : packageInfos) {
                JSONObject result = new JSONObject();

                fillBasicAppInfo(packageInfo, result);

                app_list.put(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            JsonUtils.putSafely(extra, "get_app_list_failed", Log.getStackTraceString(e));
            logError("getAppList failed", e);
        }
        return packageInfos;
    }


    @NonNull
    static JSONArray buildAppListArray(Context applicationContext, JSONObject extra, int smallestAppNumbers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext, extra, new Integer(smallestAppNumbers)}, null, patchRedirect, true, "1a9edba158a5c4361f0391caacbe623e");
        if (proxyResult != null) {
            return (JSONArray) proxyResult.result;
        }
        List<PackageInfo> packageInfos = null;
        JSONArray appList = new JSONArray();
        try {
            packageInfos = getInstalledPackagesOptional(applicationContext, DeviceInfoUploadTask.enableCollectWithApi);
            if (!hasEnoughPackages(packageInfos, smallestAppNumbers)) {

                packageInfos = getPackageInfosFromCli(applicationContext);

                JsonUtils.putSafely(extra, KEY_INSTALLED_APP_LIST_SOURCE, 1);
            } else {

                JsonUtils.putSafely(extra, KEY_INSTALLED_APP_LIST_SOURCE, 2);
            }
            if (packageInfos.size() < smallestAppNumbers) {

                JsonUtils.putSafely(extra, "app_list_size_is_legal", 0);
            } else {

                JsonUtils.putSafely(extra, "app_list_size_is_legal", 1);
            }
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager == null) {
                return appList;
            }
            for (PackageInfo packageInfo : packageInfos) {
                JSONObject result = new JSONObject();

                fillAppInfo(packageInfo, result, packageManager);

                appList.put(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            JsonUtils.putSafely(extra, "get_app_list_failed", Log.getStackTraceString(e));
            logError("getAppList failed", e);
        }
        return appList;
    }

    private static void fillAppInfo(PackageInfo packageInfo, JSONObject result, PackageManager packageManager) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result, packageManager}, null, patchRedirect, true, "c109f3dd6495a0a07d5a7681bc22bad8") != null) {
            return;
        }

        putPackageName(packageInfo, result);

        putFirstInstallTime(packageInfo, result);

        putLastUpdateTime(packageInfo, result);
        putAppName(result, packageManager, packageInfo);

        putVersionName(packageInfo, result);

        putVersionCode(packageInfo, result);

        putLongVersionCode(packageInfo, result);
        putAppType(packageInfo, result);
        putSigningMd5(result, packageManager, packageInfo);
    }

    private static void fillBasicAppInfo(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "c645f4902753ce5a32b18d3abe9add07") != null) {
            return;
        }
        putPackageName(packageInfo, result);
        putLastUpdateTime(packageInfo, result);
        putFirstInstallTime(packageInfo, result);
        putVersionName(packageInfo, result);
        putVersionCode(packageInfo, result);
        putLongVersionCode(packageInfo, result);
        putAppType(packageInfo, result);
    }

    static void fillAppInfoArray(Context applicationContext, List<PackageInfo> keepAliveAppsList, JSONArray appArray) {
        if (PatchProxy.proxy(new Object[]{applicationContext, keepAliveAppsList, appArray}, null, patchRedirect, true, "d03ae70508a1d4c0aa4f4540a3e9653c") != null) {
            return;
        }
        if (applicationContext == null || appArray == null || keepAliveAppsList == null) {
            return;
        }
        if (appArray.length() <= 0 || appArray.length() != keepAliveAppsList.size()) {
            return;
        }
        PackageManager packageManager = applicationContext.getPackageManager();
        for (int i = 0; i < appArray.length(); i++) {
            fillExtendedAppInfo(keepAliveAppsList.get(i), appArray.optJSONObject(i), packageManager);
        }
    }

    private static void fillExtendedAppInfo(PackageInfo packageInfo, JSONObject result, PackageManager packageManager) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result, packageManager}, null, patchRedirect, true, "1b9828415f7da4a68fa64faea3805fb4") != null) {
            return;
        }

        putAppName(result, packageManager, packageInfo);
        putSigningMd5(result, packageManager, packageInfo);
    }


    private static void putSigningMd5(JSONObject result, PackageManager packageManager, PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{result, packageManager, packageInfo}, null, patchRedirect, true, "c64d704433e614e61717290a797cdf0f") != null) {
            return;
        }
        String md5Hex = "";
        try {
            PackageInfo pkgInfo = packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            byte[] bytes = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo sinfo = pkgInfo.signingInfo;
                if (sinfo != null && sinfo.getApkContentsSigners() != null) {
                    Signature[] sigs = sinfo.getApkContentsSigners();
                    Signature oneSig = null;
                    if (sigs != null && sigs.length > 0) {
                        oneSig = sigs[0];
                    }
                    if (oneSig != null) {
                        bytes = oneSig.toByteArray();
                    }
                }
            }
            if (bytes == null) {
                Signature oneSig2 = null;
                if (pkgInfo.signatures != null && pkgInfo.signatures.length > 0) {
                    oneSig2 = pkgInfo.signatures[0];
                }
                if (oneSig2 != null) {
                    bytes = oneSig2.toByteArray();
                }
            }
            md5Hex = md5Hex(bytes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        if (!TextUtils.isEmpty(md5Hex)) {
            JsonUtils.putSafely(result, DeviceInfoKeys.KEY_APP_SIGNING_MD5, md5Hex);
        }
    }

   
    private static String md5Hex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, "bfe1182ef58c884aff103bcf91e42d0b");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md5;
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);

            byte[] hashs = md5.digest();
            int length = hashs.length;
            for (int i = 0; i < length; i++) {
                int num = hashs[i] & 255;
                String hex = Integer.toHexString(num);
                if (hex.length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(num));
                } else {
                    sb.append(Integer.toHexString(num));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private static void putAppName(JSONObject result, PackageManager packageManager, PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{result, packageManager, packageInfo}, null, patchRedirect, true, "8505ef1eeade45adc0da7bf348db13e3") != null) {
            return;
        }
        String flag = "";
        try {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                flag = "\u7cfb\u7edf\u5e94\u7528";
                JsonUtils.putSafely(result, DeviceInfoKeys.KEY_APP_NAME, "\u7cfb\u7edf\u5e94\u7528");
                return;
            }
            CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
            flag = TextUtils.isEmpty(label) ? "" : label.toString();
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadAppName failed", e);
        }
        if (!TextUtils.isEmpty(flag)) {
            JsonUtils.putSafely(result, DeviceInfoKeys.KEY_APP_NAME, flag);
        }
    }

    private static void putAppType(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "3201f4d07451731614376a82c28063b8") != null) {
            return;
        }
        // 1 for system apps or missing application info, 2 when the first install time is a whole second, else 0
        int flag = 2;
        if (packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & 1) != 1) {
            if (!String.valueOf(packageInfo.firstInstallTime).endsWith("000")) {
                flag = packageInfo.applicationInfo.flags & 1;
            }
        } else {
            flag = 1;
        }
        JsonUtils.putSafely(result, DeviceInfoKeys.KEY_APP_TYPE, flag);
    }

    private static void putVersionCode(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "08a98709b5cf4c3e24af751c446813e3") != null) {
            return;
        }
        try {
            result.put(DeviceInfoKeys.KEY_APP_VERSION_CODE, packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadAppVersionCode failed", e);
        }
    }

    private static void putVersionName(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "4d2b7a7c1b3a702becd2919ee05407d5") != null) {
            return;
        }
        String flag = "";
        try {
            flag = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadVersionName failed", e);
        }
        if (!TextUtils.isEmpty(flag)) {
            JsonUtils.putSafely(result, DeviceInfoKeys.KEY_VERSION_NAME, flag);
        }
    }

    private static void putLastUpdateTime(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "9d19ae79816f1ddf1c791dc5a400093e") != null) {
            return;
        }
        try {
            result.put(DeviceInfoKeys.KEY_LAST_UPDATE_TIME, packageInfo.lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadLastUpdateTime failed", e);
        }
    }

    private static void putPackageName(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "c7ffb885cedda77850fd9fbd2cd662cb") != null) {
            return;
        }
        String flag = "";
        try {
            flag = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadPackageName failed", e);
        }
        if (!TextUtils.isEmpty(flag)) {
            JsonUtils.putSafely(result, DeviceInfoKeys.KEY_PACKAGE_NAME, flag);
        }
    }

    private static void putFirstInstallTime(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "cd228354457fa833e1232d830f8be4bc") != null) {
            return;
        }
        try {
            JsonUtils.putSafely(result, DeviceInfoKeys.KEY_FIRST_INSTALL_TIME, packageInfo.firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadFirstInstallTime failed", e);
        }
    }

    private static void putLongVersionCode(PackageInfo packageInfo, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{packageInfo, result}, null, patchRedirect, true, "be1a2988428f35a8c29890565bfdb0d6") != null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                JsonUtils.putSafely(result, DeviceInfoKeys.KEY_LONG_VERSION_CODE, packageInfo.getLongVersionCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("loadLongVersionCode failed", e);
        }
    }

    private static void logError(String logError, @Nullable Throwable e) {
        if (PatchProxy.proxy(new Object[]{logError, e}, null, patchRedirect, true, "0fb3e06e57c3a30f2b1f5647ea59eee8") != null) {
            return;
        }
        LogPrinter2 printer = logger;
        if (printer != null) {
            printer.printLog(TAG + "#" + logError + Log.getStackTraceString(e));
        }
    }

    @NonNull
    static JSONArray getRecentAppList(Context applicationContext, JSONObject extra) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext, extra}, null, patchRedirect, true, "39103c5ecaf2a3a6c0abe02b5b813903");
        if (proxyResult != null) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray recent_app_list = new JSONArray();
        List<ActivityManager.RecentTaskInfo> recentTasks;
        try {
            List<String> recentTasksPackages = new ArrayList<>();
            ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            int i = 30;
            recentTasks = am.getRecentTasks(i, 1);
            if (recentTasks != null) {
                for (ActivityManager.RecentTaskInfo recentTaskInfo : recentTasks) {
                    if (recentTaskInfo != null) {
                        String packName = null;
                        if (recentTaskInfo.origActivity != null) {
                            packName = recentTaskInfo.origActivity.getPackageName();
                        }
                        if (TextUtils.isEmpty(packName) && recentTaskInfo.baseIntent != null) {
                            ComponentName cn = recentTaskInfo.baseIntent.getComponent();
                            if (cn != null) {
                                packName = cn.getPackageName();
                            }
                        }
                        if (!TextUtils.isEmpty(packName)) {
                            recentTasksPackages.add(packName);
                        }
                    }
                }
            }
            for (String packageName : recentTasksPackages) {
                JSONObject object = new JSONObject();

                JsonUtils.putSafely(object, DeviceInfoKeys.KEY_PACKAGE_NAME, packageName);
                recent_app_list.put(object);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            JsonUtils.putSafely(extra, "get_recent_app_list_failed", Log.getStackTraceString(e));
            logError("getRecentAppList failed", e);
        }
        return recent_app_list;
    }

    private static boolean hasEnoughPackages(@Nullable List<PackageInfo> resultPackages, int smallestAppNumbers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultPackages, new Integer(smallestAppNumbers)}, null, patchRedirect, true, "6d9d82c18b9c5e55b929ef3587383985");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return resultPackages != null && !resultPackages.isEmpty() && resultPackages.size() >= smallestAppNumbers;
    }

    private AppListUtils() {
    }
}
