/*
 * Handles taps on download notifications as a short-lived started service. onCreate points
 * DownloadComponentManager at this service as the app context and takes the download service from
 * ModuleManager. Each start command handles one click intent and then stops the service. A button
 * click with status 4 starts the matching multi-task again, and a content click opens the app's
 * launch activity, then clears the notification when the status is 2 or 3.
 */
package com.bytedance.ttgame.module.download.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.download.DownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import gsdk.impl.download.NotificationRegistry;

public class NotificationService extends Service {
  public static ChangeQuickRedirect changeQuickRedirect;

  private DownloadService downloadService;

  @Override
  public void onCreate() {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.proxy(new Object[0], this, redirect, false, "1f6cb8267ef50fff148aa959ab920bc4") != null) {
      return;
    }
    super.onCreate();

    // The context is set before anything else in the download component can run from this service.
    DownloadComponentManager.setAppContext(this);

    // The cast needs the registered IDownloadService to be a DownloadService, because
    // getDownloadMultiTask is called on that class; a null result is handled in handleClickIntent.
    downloadService = (DownloadService) ModuleManager.INSTANCE.getService(IDownloadService.class);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, redirect, false, "fd22f4feb728d4d14fb40cba803fe22d");
    if (proxyResult != null) {
      return (int) proxyResult.result;
    }
    super.onStartCommand(intent, flags, startId);

    handleClickIntent(intent);
    // Each start handles exactly one intent and then stops; START_NOT_STICKY keeps the system from
    // recreating the service after it is killed.
    stopSelf();
    return START_NOT_STICKY;
  }

  private void handleClickIntent(Intent intent) {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.proxy(new Object[]{intent}, this, redirect, false, "2f82bd89c106bb2b85bb07af570c0359") != null) {
      return;
    }
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }
    // Both extras default to 0 when missing, so an intent without a status never passes either
    // status check below.
    int downloadId = intent.getIntExtra("extra_notification_click_task_id", 0);
    int taskStatus = intent.getIntExtra("extra_notification_click_status", 0);
    if ("com.bytedance.ttgame.module.download.CLICK_BTN".equals(action)) {
      if (taskStatus == 4) {
        IDownloadMultiTask downloadMultiTask = null;
        if (downloadService != null) {
          downloadMultiTask = downloadService.getDownloadMultiTask(downloadId);
        }
        // An id with no matching multi-task, or a missing service, quietly does nothing.
        if (downloadMultiTask != null) {
          downloadMultiTask.start();
        }
      }
    } else if ("com.bytedance.ttgame.module.download.CLICK_CONTENT".equals(action)) {
      // Any Throwable from getting or starting the launch intent is swallowed, so the notification
      // cleanup below still runs.
      try {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntent);
      } catch (Throwable t) {
      }
      if (taskStatus == 2
              || taskStatus == 3) {
        NotificationRegistry.getInstance().removeAndCancel(this, downloadId);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind to this service; it is only started.
    return null;
  }
}
