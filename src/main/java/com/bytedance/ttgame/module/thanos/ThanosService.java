package com.bytedance.ttgame.module.thanos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Process;
import androidx.core.content.FileProvider;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosCheckServerCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.IThanosStatusListener;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Whole-package updates and game-server moves. The update backend says which packages this
 * install may take (its "own rule"); a package is downloaded with its progress, checked against
 * its MD5 and handed on for a replace install. A move to another game server is allowed once the
 * backend finds this version good for it, and is kept until the game asks for another.
 */
public class ThanosService implements IThanosService {
    public static final int CODE_NO_PACKAGE = -391001;
    public static final int CODE_NET_ERROR = -391002;
    public static final int CODE_SERVER_REFUSED = -391003;
    public static final int CODE_NOT_WIFI = -391004;
    public static final int CODE_DOWNLOAD_FAILED = -391005;
    public static final int CODE_MD5_MISMATCH = -391006;
    public static final String PREFS = "gsdk_thanos";
    public static final String KEY_GAME_SERVER = "game_server";

    private final List<IThanosStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private int mCheckedServer = -1;

    @Override
    public void registerThanosListener(IThanosStatusListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void manualRequest(Application application) {
        queryForOwnRule(new IRuleRequestCallback() {
            @Override
            public void onFiled(GSDKError gsdkError) {
                report(gsdkError);
            }

            @Override
            public void onSuccess(int installVersion, int useVersion, List<ThanosPackageInfo> packageInfos) {
                if (packageInfos == null || packageInfos.isEmpty()) {
                    report(new GSDKError(CODE_NO_PACKAGE, "no newer package than " + installVersion));
                } else {
                    report(new GSDKError(0, "package " + packageInfos.get(0).versionName + " is available"));
                }
            }
        });
    }

    @Override
    public void checkGameServer(Application application, final int targetServer, final IThanosCheckServerCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_server", targetServer);
        params.put("version_code", versionCode());
        request(api().server(params), new Answer() {
            @Override
            public void onData(JSONObject data) {
                mCheckedServer = targetServer;
                callback.onCallback(new GSDKError(0, "version " + versionCode() + " can enter server " + targetServer));
            }

            @Override
            public void onError(GSDKError error) {
                callback.onCallback(error);
            }
        });
    }

    @Override
    public void updateToOtherGameServer(boolean confirm) {
        if (confirm && mCheckedServer >= 0) {
            prefs().edit().putInt(KEY_GAME_SERVER, mCheckedServer).apply();
        }
    }

    @Override
    public void clearDataToOtherGameServer(Activity activity, boolean confirm) {
        if (!confirm || mCheckedServer < 0) {
            return;
        }
        int server = mCheckedServer;
        clearData(activity);
        prefs().edit().putInt(KEY_GAME_SERVER, server).commit();
        restart(activity);
    }

    @Override
    public void clearDataAndRestart(Activity activity) {
        clearData(activity);
        restart(activity);
    }

    @Override
    public void queryForOwnRule(final IRuleRequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("package", context().getPackageName());
        params.put("version_code", versionCode());
        request(api().rule(params), new Answer() {
            @Override
            public void onData(JSONObject data) {
                List<ThanosPackageInfo> packages = new Gson().fromJson(String.valueOf(data.optJSONArray("packages")),
                        new TypeToken<List<ThanosPackageInfo>>() {
                        }.getType());
                callback.onSuccess(data.optInt("install_version"), data.optInt("use_version"),
                        packages == null ? new ArrayList<>() : packages);
            }

            @Override
            public void onError(GSDKError error) {
                callback.onFiled(error);
            }
        });
    }

    @Override
    public void downloadAndHotUpdateInstallForOwnRule(final boolean onlyWifi, boolean restartEffect, final ThanosPackageInfo info,
                                                      final IDownloadAndInstallCallback callback) {
        if (info == null || info.url == null || info.url.isEmpty()) {
            callback.onFailed(new GSDKError(CODE_NO_PACKAGE, "no package to download"));
            return;
        }
        if (onlyWifi && !onWifi()) {
            callback.onFailed(new GSDKError(CODE_NOT_WIFI, "package download waits for Wi-Fi"));
            return;
        }
        mExecutor.submit(() -> {
            File apk = new File(new File(context().getCacheDir(), "thanos"), info.versionCode + ".apk");
            apk.getParentFile().mkdirs();
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : info.fileLength;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[16384];
                    long done = 0;
                    int reported = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        md5.update(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != reported) {
                            reported = percent;
                            callback.onDownloadProgress(percent);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                callback.onFailed(new GSDKError(CODE_DOWNLOAD_FAILED, "download failed: " + e.getMessage()));
                return;
            }
            String got = String.format("%032x", new BigInteger(1, md5.digest()));
            if (!got.equalsIgnoreCase(info.apkMd5)) {
                apk.delete();
                callback.onFailed(new GSDKError(CODE_MD5_MISMATCH, "package MD5 " + got + " is not " + info.apkMd5));
                return;
            }
            callback.onReadyToReplaceInstall(apk.getAbsolutePath());
        });
    }

    @Override
    public void restartAppForOwnRule() {
        restart(null);
    }

    @Override
    public void replaceInstallForOwnRule(String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package sits in the private cache; the installer reads it through the app's file provider.
        Uri apk = FileProvider.getUriForFile(context(), context().getPackageName() + ".basefileprovider", new File(apkPath));
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context().startActivity(install);
    }

    @Override
    public void killAppDuringThanos(Context context) {
        Process.killProcess(Process.myPid());
    }

    private void report(GSDKError status) {
        for (IThanosStatusListener listener : mListeners) {
            listener.onReceive(status);
        }
    }

    private static Context context() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int versionCode() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean onWifi() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Deletes the game's preferences, files and caches: a fresh start on the new server. */
    private static void clearData(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        for (String dir : new String[]{"shared_prefs", "files", "cache", "databases"}) {
            delete(new File(dataDir, dir));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void restart(Activity activity) {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context().startActivity(launch);
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    private static ThanosApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(ThanosApi.class);
    }

    private interface Answer {
        void onData(JSONObject data);

        void onError(GSDKError error);
    }

    private static void request(Call<String> call, final Answer answer) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                try {
                    JSONObject body = new JSONObject(response.body());
                    if (body.optInt("code", -1) != 0) {
                        answer.onError(new GSDKError(CODE_SERVER_REFUSED, body.optString("message"), body.optInt("code"),
                                body.optString("message")));
                        return;
                    }
                    JSONObject data = body.optJSONObject("data");
                    answer.onData(data == null ? new JSONObject() : data);
                } catch (Exception e) {
                    answer.onError(new GSDKError(CODE_NET_ERROR, "bad answer"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                answer.onError(new GSDKError(CODE_NET_ERROR, String.valueOf(t.getMessage())));
            }
        });
    }
}
