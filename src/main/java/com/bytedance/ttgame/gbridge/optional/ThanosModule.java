/*
 * Exposes the update service (IThanosService) to the game side through the bridge. Each
 * @GBridgeMethod forwards its call by callName to the service, which is fetched from
 * ServiceManager at call time, and passes along the Application or current Activity from the
 * provider. Asynchronous results return in two ways: one-shot results go to the caller's
 * GBridgeContext as JSON built from a GSDKError, while the download-and-install flow streams its
 * progress as events on this module's tunnel. All five event names for that flow are registered
 * before the service call starts. The sync methods read a version code or name from
 * PackageManager, either for an installed old package or for the running APK file.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.gbridge.data.mapper.GMThanosInfoMapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosCheckServerCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.IThanosStatusListener;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThanosModule implements BaseModule{
    private static final String TAG = "ThanosModule";

    /**
     * Event names sent on mTunnel by downloadAndHotUpdateInstallForOwnRule, which registers all
     * five at its start. Each payload is a JSONObject carrying a progress value, an apkPath or a
     * serialized error.
     */
    public static final String EVENT_OWNRULE_DOWNLOAD_PROCESS = "downloadProcess";
    public static final String EVENT_OWNRULE_REPLACEINSTALL_PROCESS = "replaceInstallProcess";
    public static final String EVENT_OWNRULE_FAILED_PROCESS = "failedProcess";
    public static final String EVENT_OWNRULE_UNZIP_PROCESS = "unZipProcess";
    public static final String EVENT_OWNRULE_HOTUPDATE_PROCESS = "hotUpdateProcess";
    /**
     * Bridge tunnel name, returned by getBridgeTunnel and used as the channel for every
     * registerEvent and sendEvent call in this class.
     */
    private String mTunnel;
    /**
     * Source of the Application and the current Activity handed to service calls. Each method
     * reads it afresh rather than caching what it returns.
     */
    private IApplicationProvider mGameApplication;

    public ThanosModule(String tunnel, IApplicationProvider provider){
        mTunnel = tunnel;
        this.mGameApplication = provider;
    }

    @GBridgeMethod(callName = "requestRegisterThanosCallback")
    public void registerThanosCallback(@GBridgeParam GBridgeContext context){
        SdkLog.i(TAG,"start to register thanos callback");
        // The anonymous listener captures this context, so every status the service reports later
        // is answered through the same bridge caller.
        ServiceManager.get().getService(IThanosService.class).registerThanosListener(new IThanosStatusListener() {
            @Override
            public void onReceive(GSDKError gsdkError) {
                JSONObject jb;
                try {
                    // The GSDKError is serialized with GSON and reparsed as a JSONObject. If
                    // reparsing throws JSONException, an empty object is sent instead, so the
                    // caller still gets a reply.
                    jb = new JSONObject(GSON.toJson(gsdkError));
                    context.callBackResult(jb);
                    SdkLog.i(TAG,"registerThanosCallback deliver, gsdkError = " + gsdkError);
                } catch (JSONException e) {
                    jb = new JSONObject();
                    context.callBackResult(jb);
                    SdkLog.e(TAG,"registerThanosCallback result to json error: " + e);
                }
            }
        });
    }

    @GBridgeMethod(callName = "requestThanosCheck")
    public void thanosCheck(){
        SdkLog.i(TAG,"start to init thanos check");
        // Starts a manual check with the Application object. Nothing is returned to the bridge
        // caller from this method.
        ServiceManager.get().getService(IThanosService.class).manualRequest(mGameApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestAndroidComponetTest")
    public void componentTest(){
        SdkLog.i(TAG,"start component TestActivity");
        try {
            // The activity class is resolved by name at runtime. When it is absent from the build,
            // the ClassNotFoundException is printed and no activity starts.
            Class gameActivityClz = Class.forName("com.bytedance.thanossample.GameActivity");
            // The current Activity both builds and launches the intent. Because the launch comes
            // from an Activity context, no FLAG_ACTIVITY_NEW_TASK is set.
            Intent intent = new Intent(mGameApplication.getCurrentActivity(), gameActivityClz);
            mGameApplication.getCurrentActivity().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @GBridgeMethod(callName = "requestCheckGameServer")
    public void checkGameServer(@GBridgeParam("targetServer") int targetServer,@GBridgeParam GBridgeContext context){
        SdkLog.i(TAG,"start to check game server");
        // targetServer is passed through unchanged. The reply reaches context through the same
        // serialize-or-empty pattern used in registerThanosCallback.
        ServiceManager.get().getService(IThanosService.class).checkGameServer(mGameApplication.getApplication(), targetServer, new IThanosCheckServerCallback() {
            @Override
            public void onCallback(GSDKError gsdkError) {
                JSONObject jb;
                try {
                    jb = new JSONObject(GSON.toJson(gsdkError));
                    context.callBackResult(jb);
                    SdkLog.i(TAG,"checkGameServer callback deliver, gsdkErrror = " + gsdkError);
                } catch (JSONException e) {
                    jb = new JSONObject();
                    context.callBackResult(jb);
                    SdkLog.e(TAG,"checkGameServer checkGameServer result to json error: " + e);
                }
            }
        });
    }

    @GBridgeMethod(callName = "requestUpdateToOtherGameServer")
    public void updateToOtherGameServer(@GBridgeParam("confirm") boolean confirm){
        SdkLog.i(TAG,"start to updateToOtherGameServer, confirm = " + confirm);
       // confirm is forwarded exactly as the bridge supplied it. This call returns no result to
       // the game side.
       ServiceManager.get().getService(IThanosService.class).updateToOtherGameServer(confirm);
    }

    @GBridgeMethod(callName = "requestClearDataToOtherGameServer")
    public void clearDataToOtherGameServer(@GBridgeParam("confirm") boolean confirm){
        SdkLog.i(TAG,"start to clearDataToOtherGameServer, confirm = " + confirm);
        // Unlike updateToOtherGameServer, this call hands the service the current Activity
        // together with the confirm flag.
        ServiceManager.get().getService(IThanosService.class).clearDataToOtherGameServer(mGameApplication.getCurrentActivity(),confirm);
    }

    @GBridgeMethod(callName = "requestClearDataAndRestart")
    public void clearDataAndRestart(){
        SdkLog.i(TAG,"start to clearDataAndRestart");
        // Passes the current Activity, so this call depends on an Activity being in the foreground
        // when it is invoked.
        ServiceManager.get().getService(IThanosService.class).clearDataAndRestart(mGameApplication.getCurrentActivity());
    }

    /**
     * Declared sync, so the int is returned directly to the bridge caller instead of through a
     * GBridgeContext.
     */
    @GBridgeMethod(callName = "requestGetOldVersionCode", sync = true)
    public int getOldVersionCode(){
        SdkLog.i(TAG,"getOldVersionCode");
        String packageName = mGameApplication.getApplication().getPackageName();
        String oldPackage = "old.thanos";
        Application application = mGameApplication.getApplication();
        String runpackageName = packageName;
        // The install counts as inner-boot when the APK path lies outside /data/app. In that case
        // the lookup uses "old.thanos" joined directly in front of the package name, for example
        // "com.example.game" becomes "old.thanoscom.example.game".
        Boolean isInstallInnerBoot = !application.getPackageResourcePath().startsWith("/data/app");

        if(isInstallInnerBoot)   {
            runpackageName = oldPackage + packageName;
        }

        try {
            PackageInfo packageInfo = mGameApplication.getApplication().getPackageManager().getPackageInfo(runpackageName,0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.i(TAG,"getOldVersionCode getPackageInfo failed" + e.toString());
        }
        // Reached only when getPackageInfo throws NameNotFoundException, so 0 means the looked-up
        // package isn't installed.
        return 0;
    }

    @GBridgeMethod(callName = "requestGetOldVersionName", sync = true)
    public String getOldVersionName(){
        SdkLog.i(TAG,"getOldVersionName");
        String oldPackage = "old.thanos";
        // Returned unchanged, spelled as it stands, when the looked-up package isn't found.
        String versionName = "unkown";
        Application application = mGameApplication.getApplication();
        String runpackageName = application.getPackageName();
        // The same path test as in getOldVersionCode, so both methods look up the same package
        // name.
        Boolean isInstallInnerBoot = !application.getPackageResourcePath().startsWith("/data/app");

        if(isInstallInnerBoot)   {
            runpackageName = oldPackage + runpackageName;
        }

        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(runpackageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.i(TAG, "getOldVersionName getPackageInfo failed" + e.toString());
        }

        return versionName;
    }

    @GBridgeMethod(callName = "requestGetCurrentVersionCode", sync = true)
    public int getCurrentVersionCode() {
        SdkLog.i(TAG, "getCurrentVersionCode");
        // -1 is returned when no provider is set or when anything in the lookup throws. That
        // includes a NullPointerException caused by getPackageArchiveInfo returning null.
        int versionCode = -1;
        if (mGameApplication != null) {
            try {
                // Reads the version from the running APK file at getPackageResourcePath, rather
                // than from the installed package record used by the old-version getters.
                versionCode = mGameApplication.getApplication().getPackageManager()
                        .getPackageArchiveInfo(mGameApplication.getApplication().getPackageResourcePath(), 0).versionCode;
            } catch (Throwable e) {
                return -1;
            }
        }
        return versionCode;
    }

    @GBridgeMethod(callName = "requestGetCurrentVersionName", sync = true)
    public String getCurrentVersionName() {
        SdkLog.i(TAG, "getCurrentVersionName");
        // Stays "unkown" when the provider is null or when the archive lookup throws. The
        // Throwable is logged instead of changing the return value.
        String versionName = "unkown";
        if (mGameApplication != null) {
            try {
                versionName = mGameApplication.getApplication().getPackageManager()
                        .getPackageArchiveInfo(mGameApplication.getApplication().getPackageResourcePath(), 0).versionName;
            } catch (Throwable e) {
                SdkLog.i(TAG, "getCurrentVersionName getPackageInfo failed" + e.toString());
            }
        }
        return versionName;
    }

    @GBridgeMethod(callName = "requestQueryForOwnRule")
    public void queryForOwnRule(@GBridgeParam GBridgeContext context){
        SdkLog.i(TAG,"queryForOwnRule");
        ServiceManager.get().getService(IThanosService.class).queryForOwnRule(new IRuleRequestCallback() {
            @Override
            public void onFiled(GSDKError gsdkError) {
                JSONObject jb;
                try {
                    jb = new JSONObject(GSON.toJson(gsdkError));
                    context.callBackResult(jb);
                    SdkLog.i(TAG,"queryForOwnRule callback deliver, gsdkError = " + gsdkError);
                } catch (JSONException e) {
                    jb = new JSONObject();
                    context.callBackResult(jb);
                    SdkLog.e(TAG,"queryForOwnRule checkGameServer result to json error: " + e);
                }
            }

            @Override
            public void onSuccess(int installVersion, int useVersion, List<ThanosPackageInfo> packageInfos) {
                String successMessage = "查询自定义规则接口成功";
                JSONObject jb = new JSONObject();
                // The success reply is built by hand with code 0 and a fixed message, alongside
                // the two version ints reported by the service.
                BaseModule.add(jb, "code", 0);
                BaseModule.add(jb, "message", successMessage);
                BaseModule.add(jb, "installVersion", installVersion);
                BaseModule.add(jb, "useVersion", useVersion);
                // The thanosPackageInfos key is left out for a null or empty list, so callers must
                // treat it as optional. Otherwise each entry is mapped by GMThanosInfoMapper and
                // the list is serialized by JsonMapper.
                if( packageInfos != null && !packageInfos.isEmpty()) {
                    List infos = new ArrayList<>();
                    for(ThanosPackageInfo tpi : packageInfos) {
                        infos.add(GMThanosInfoMapper.transform(tpi));
                    }
                    BaseModule.add(jb, "thanosPackageInfos", JsonMapper.toJson(infos));
                }
                context.callBackResult(jb);
            }
        });
    }

    @GBridgeMethod(callName = "requestDownloadAndHotUpdateInstallForOwnRule")
    public void downloadAndHotUpdateInstallForOwnRule(@GBridgeParam("onlyWifi") boolean onlyWifi, @GBridgeParam("restartEffect") boolean restartEffect, @GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG,"downloadAndHotUpdateInstallForOwnRule");
        // The names are registered on this tunnel before the service call, so every callback below
        // sends under an already registered name.
        GBridgeManager.registerEvent(mTunnel, EVENT_OWNRULE_DOWNLOAD_PROCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_OWNRULE_HOTUPDATE_PROCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_OWNRULE_UNZIP_PROCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_OWNRULE_REPLACEINSTALL_PROCESS);
        // data is converted by parseThanosPackageInfo. A null data object gives a null package
        // info, which is passed straight to the service.
        ServiceManager.get().getService(IThanosService.class).downloadAndHotUpdateInstallForOwnRule(onlyWifi, restartEffect, parseThanosPackageInfo(data), new IDownloadAndInstallCallback() {
            @Override
            public void onDownloadProgress(int progress) {
                JSONObject jb = new JSONObject();
                // Download progress arrives as an int, while hot-update and unzip progress arrive
                // as floats. Each is wrapped under the same "progress" key.
                BaseModule.add(jb, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_DOWNLOAD_PROCESS, jb);
            }

            @Override
            public void onHotUpdateProgress(float progress) {
                JSONObject jb = new JSONObject();
                BaseModule.add(jb, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_HOTUPDATE_PROCESS, jb);
            }

            @Override
            public void onUnZipProgress(float progress) {
                JSONObject jb = new JSONObject();
                BaseModule.add(jb, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_UNZIP_PROCESS, jb);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                JSONObject jb;
                try {
                    jb = new JSONObject(GSON.toJson(gsdkError));
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, jb);
                    SdkLog.i(TAG,"downloadAndInstall fail callback deliver, gsdkError = " + gsdkError);
                } catch (JSONException e) {
                    jb = new JSONObject();
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, jb);
                    SdkLog.e(TAG,"downloadAndInstall fail result to json error: " + e);
                }
            }

            @Override
            public void onReadyToReplaceInstall(String apkPath) {
                JSONObject jb = new JSONObject();
                // apkPath is forwarded unchanged. replaceInstallForOwnRule takes an apkPath string
                // of the same kind.
                BaseModule.add(jb, "apkPath", apkPath);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_REPLACEINSTALL_PROCESS, jb);
            }
        });

    }

    /**
     * Copies fields by key with optString and optInt, so a missing key becomes "" or 0 instead of
     * an error. For example, {"url":"u"} yields packageName "" and versionCode 0.
     */
    private ThanosPackageInfo parseThanosPackageInfo(JSONObject data) {
        if (data != null) {
            ThanosPackageInfo thanosPackageInfo = new ThanosPackageInfo();
            thanosPackageInfo.packageName = data.optString("packageName");
            thanosPackageInfo.versionCode = data.optInt("versionCode");
            thanosPackageInfo.versionName = data.optString("versionName");
            thanosPackageInfo.patchBaseVersionCode = data.optInt("patchBaseVersionCode");
            thanosPackageInfo.patchMd5 = data.optString("patchMd5");
            thanosPackageInfo.patchCrc32 = data.optString("patchCrc32");
            thanosPackageInfo.apkMd5 = data.optString("apkMd5");
            thanosPackageInfo.apkCrc32 = data.optString("apkCrc32");
            thanosPackageInfo.updateType = data.optInt("updateType");
            thanosPackageInfo.downloadType = data.optInt("downloadType");
            thanosPackageInfo.url = data.optString("url");
            // When "backupUrls" is missing, optJSONArray returns null and length() throws a
            // NullPointerException. The catch logs it, and backupUrls is set to an empty list.
            JSONArray backupUrls = data.optJSONArray("backupUrls");
            List<String> mBackupUrls = new ArrayList<>();
            try {
                for (int i = 0; i < backupUrls.length(); i ++) {
                    mBackupUrls.add(backupUrls.optString(i));
                }
            } catch (Exception e) {
                SdkLog.w(TAG, "[backupUrlsParseException]" + e.toString());
            }
            thanosPackageInfo.backupUrls = mBackupUrls;
            thanosPackageInfo.packType = data.optInt("packType");
            thanosPackageInfo.fileLength = data.optInt("fileLength");
            thanosPackageInfo.preDownloadWifiNotify = data.optInt("preDownloadWifiNotify");
            thanosPackageInfo.apkIdentity = data.optString("apkIdentity");
            thanosPackageInfo.customRule = data.optString("customRule");
            return thanosPackageInfo;
        } else {
            SdkLog.e(TAG,"call parseThanosPackageInfo() error: data is null !");
            return null;
        }
    }

    @GBridgeMethod(callName = "requestRestartAppForOwnRule")
    public void restartAppForOwnRule(){
        SdkLog.i(TAG,"start to restartAppForOwnRule");
        // Pass-through call with no arguments and no reply to the bridge.
        ServiceManager.get().getService(IThanosService.class).restartAppForOwnRule();
    }

    @GBridgeMethod(callName = "requestReplaceInstallForOwnRule")
    public void replaceInstallForOwnRule(@GBridgeParam("apkPath") String apkPath){
        SdkLog.i(TAG,"start to replaceInstallForOwnRule");
        // apkPath is forwarded unchanged and isn't checked for null or emptiness here.
        ServiceManager.get().getService(IThanosService.class).replaceInstallForOwnRule(apkPath);
    }

    @GBridgeMethod(callName = "requestKillAppDuringThanos")
    public void killAppDuringThanos(){
        SdkLog.i(TAG,"start to killAppDuringThanos");
        // Passes the application context rather than an Activity, so this call doesn't need a
        // foreground Activity.
        ServiceManager.get().getService(IThanosService.class).killAppDuringThanos(mGameApplication.getApplication().getApplicationContext());
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
