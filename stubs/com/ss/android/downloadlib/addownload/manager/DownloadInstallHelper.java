// Stand-in for the ad-download SDK's install-status check: in the background, marks each queried package
// installed or not (by the package manager), then hands the list to the callback.
package com.ss.android.downloadlib.addownload.manager;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInstallInfo;

import java.util.List;

public class DownloadInstallHelper extends AsyncTask<Void, Void, List<DownloadInstallInfo>> {
    public interface DownloadInstallCallback {
        void onResult(List<DownloadInstallInfo> infos);
    }

    private final List<DownloadInstallInfo> infos;
    private final DownloadInstallCallback callback;

    public DownloadInstallHelper(List<DownloadInstallInfo> infos, DownloadInstallCallback callback) {
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    protected List<DownloadInstallInfo> doInBackground(Void... voids) {
        PackageManager pm = GlobalInfo.getContext().getPackageManager();
        for (DownloadInstallInfo info : infos) {
            try {
                pm.getPackageInfo(info.packageName, 0);
                info.installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                info.installed = false;
            }
        }
        return infos;
    }

    @Override
    protected void onPostExecute(List<DownloadInstallInfo> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
