/*
 * Resumes multi-task downloads when the device's connectivity changes. On a connectivity broadcast
 * it looks up the main internal service and an executor from it, caching both in fields. It then
 * hands the work to that executor, which reads the network state and, if a network is available,
 * asks the download service to resume, passing whether the connection is Wi-Fi. Broadcasts with a
 * null context or intent, an empty action, or arriving while no executor can be obtained are
 * dropped.
 */
package gsdk.impl.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.download.DownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_utility.NetworkUtils;

import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public class DownloadNetworkReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    IMainInternalService mainService;
    ExecutorService executor;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "2214f6a0bac65e827113a107b44d05f6") != null) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The service and executor are fetched on first use and kept for later broadcasts. If the
        // service is not registered yet, the lookup is tried again on the next broadcast.
        if (mainService == null) {
            mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        }
        if (executor == null && mainService != null) {
            executor = mainService.getExecutor(0);
        }

        if (executor == null) {
            return;
        }

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The network check and resume run on the executor rather than on the thread that
            // delivered the broadcast. The context is captured final for use inside the task.
            executor.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a5b0c55f04c4d0d682fda19d800b4f9") != null) {
                        return;
                    }
                    final NetworkUtils.NetworkState networkState = NetworkUtils.getNetworkState(context);
                    Timber.i("NetworkStatusReceiver network change: " + networkState);
                    if (networkState.isAvailable()) {
                        // The cast requires the registered IDownloadService to be a
                        // DownloadService, because resumeDownloadMultiTask is called on the
                        // concrete type. Any other implementation would throw ClassCastException
                        // here.
                        DownloadService downloadService = (DownloadService) ModuleManager.INSTANCE.getService(IDownloadService.class);
                        if (downloadService != null) {
                            // The flag is true only when the current network type reports Wi-Fi.
                            // Nothing is resumed while no network is available.
                            downloadService.resumeDownloadMultiTask(networkState.getNetworkType().isWifi());
                        }
                    }

                }
            });
        }
    }
}
