// Stand-in for the ad-download SDK's quick-app ad binder: keeps the bound quick-app ads by id; no quick app
// opens here, so binding falls back to the caller's download controller.
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdQuickAppManager {
    private static final AdQuickAppManager INSTANCE = new AdQuickAppManager();
    private final Map<Long, DownloadModel> bound = new ConcurrentHashMap<>();

    public static AdQuickAppManager getsInstance() {
        return INSTANCE;
    }

    public void bindQuickApp(DownloadModel model, DownloadEventConfig config, Runnable downloadController) {
        if (model == null) {
            return;
        }
        bound.put(model.getId(), model);
        if (downloadController != null) {
            downloadController.run();
        }
    }

    public void unBindQuickApp(long id) {
        bound.remove(id);
    }
}
