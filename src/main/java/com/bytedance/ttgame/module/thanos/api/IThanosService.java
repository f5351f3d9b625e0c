package com.bytedance.ttgame.module.thanos.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Whole-package updates and moving the game to another game server: checks for a new package,
 * downloads and installs it, and clears the game's data when it moves.
 */
public interface IThanosService extends IModuleApi {
    void registerThanosListener(IThanosStatusListener listener);

    void manualRequest(Application application);

    void checkGameServer(Application application, int targetServer, IThanosCheckServerCallback callback);

    void updateToOtherGameServer(boolean confirm);

    void clearDataToOtherGameServer(Activity activity, boolean confirm);

    void clearDataAndRestart(Activity activity);

    void queryForOwnRule(IRuleRequestCallback callback);

    void downloadAndHotUpdateInstallForOwnRule(boolean onlyWifi, boolean restartEffect, ThanosPackageInfo info,
                                               IDownloadAndInstallCallback callback);

    void restartAppForOwnRule();

    void replaceInstallForOwnRule(String apkPath);

    void killAppDuringThanos(Context context);
}
