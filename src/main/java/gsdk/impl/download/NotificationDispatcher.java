/*
 * Posts, throttles and cancels download notifications on a dedicated message thread, and keeps one
 * ongoing download notification attached to the download service's foreground slot.
 * postNotification and cancelNotification only queue work on that thread. dispatchNotification
 * then shows a downloading update at once unless another post was too recent, and sends every
 * other status through scheduleNotification. scheduleNotification spaces posts by keeping the
 * latest notification per id in pendingNotifications until a delayed task shows it. The timing and
 * foreground fields are static, so every instance shares them. When the foreground notification is
 * cancelled, another registered download is refreshed so it can take the free slot.
 */
package gsdk.impl.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.impls.DownloadProxy;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class NotificationDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means foreground use is not set up, and 0 means it is enabled with the slot free. Any
     * other value is the id of the notification now in the foreground.
     */
    private static int foregroundNotificationId = -1;
    /**
     * This is cleared when stopping the foreground finds the service already out of it. Nothing
     * here sets it back, and while it is false shouldStartForeground returns false.
     */
    private static boolean foregroundEnabled = true;
    /**
     * This is the time of the last post, or of the last planned one, which can lie in the future.
     * scheduleNotification measures its delay from it.
     */
    private static volatile long lastNotifyTime;
    /**
     * This is the time the last scheduled post is due. dispatchNotification drops downloading
     * updates that come within minNotifyIntervalMs after it.
     */
    private static volatile long nextNotifyTime;
    private static long minNotifyIntervalMs = 900;
    private NotificationManager notificationManager;
    private MessageEndpoint notifyThread;
    /**
     * Holds the latest waiting notification per id, guarded by its own monitor. A newer
     * notification for the same id replaces the waiting one rather than adding a second delayed
     * show.
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<Notification>(2);

    public NotificationDispatcher() {
        ensureNotifyThread();
        // Foreground use is set up only when download_service_foreground is 1, which is also the
        // default. Otherwise the id stays -1, which shouldStartForeground rejects.
        if (DownloadSetting.getGlobalSettings().optInt(
                "download_service_foreground", 1) == 1) {
            if (foregroundNotificationId == -1) {
                foregroundNotificationId = 0;
            }
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3df0e0df07e18a920444c61497bd76d9");
        if (result != null) {
            return (NotificationManager) result.result;
        }
        if (this.notificationManager == null) {
            // The manager is cached from the first context passed in and reused for every later
            // call.
            this.notificationManager = (NotificationManager) context.getSystemService("notification");
        }
        return this.notificationManager;
    }

    private void ensureNotifyThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec5e54a036236d3ae79084a360092d8b") != null) {
            return;
        }
        if (this.notifyThread == null) {
            // The thread is created and started once per dispatcher, during construction.
            this.notifyThread = new MessageEndpoint("DownloaderNotifyThread");
            this.notifyThread.start();
        }
    }

    void postNotification(final Context context, final int notificationId, final Notification notification, final int status) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId), notification, new Integer(status)}, this, changeQuickRedirect, false, "d221550ce16beb398b1f5a9682e2ce0a") != null) {
            return;
        }
        // Id 0 is rejected here, which also keeps it from clashing with the 0 that marks a free
        // foreground slot.
        if (this.notifyThread != null && context != null && notificationId != 0 && notification != null) {
            this.notifyThread.post(() -> dispatchNotification(context, status, notificationId, notification));
        }
    }

    private void dispatchNotification(Context context, int status, int notificationId, Notification notification) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(status), new Integer(notificationId), notification}, this, changeQuickRedirect, false, "ba12e9ae5442910ede9cebe80b9a3c05") != null) {
            return;
        }
        NotificationManager manager = getNotificationManager(context);
        if (manager == null) {
            return;
        }
        // A downloading update is dropped, not queued, so the next progress update must carry the
        // state. With nextNotifyTime at 10000 and the 900 ms default, an update at 10500 is
        // dropped and one at 10901 is shown.
        if (status == 1) {
            if (System.currentTimeMillis() - nextNotifyTime <= minNotifyIntervalMs) {
                return;
            }
            showNotification(manager, notificationId, notification);
        } else if (status != 4 && status != 2) {
            scheduleNotification(manager, notificationId, notification);
        } else {
            scheduleNotification(manager, notificationId, notification);
        }
    }

    void cancelNotification(final Context context, final int notificationId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId)}, this, changeQuickRedirect, false, "1ca408180978fc0efd6510621dafd622") != null) {
            return;
        }
        if (this.notifyThread == null || context == null || notificationId == 0) {
            return;
        }
        // The pending copy is removed on the notify thread, after any dispatch posted earlier, so
        // a delayed show that is already scheduled cannot re-post it after the cancel.
        this.notifyThread.post(() -> {
            synchronized (this.pendingNotifications) {
                this.pendingNotifications.remove(notificationId);
            }
            // The cancel runs through the foreground path, so cancelling the foreground
            // notification also frees the service's foreground slot.
            cancelNotificationById(context, notificationId);
        });
    }

    private void cancelNotificationById(final Context context, int notificationId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId)}, this, changeQuickRedirect, false, "2b62f7c40759f0bb2e8f3ba70fce0ff4") != null) {
            return;
        }
        NotificationManager manager = getNotificationManager(context);
        if (manager == null) {
            return;
        }
        cancelForegroundNotification(manager, notificationId);
    }

    private void scheduleNotification(final NotificationManager mgr, final int notificationId, Notification notification) {
        if (PatchProxy.proxy(new Object[]{mgr, new Integer(notificationId), notification}, this, changeQuickRedirect, false, "d74466d4a5f694ca3712bf2b3ffe2aed") != null) {
            return;
        }
        synchronized (this.pendingNotifications) {
            // If a show for this id is already waiting, only its payload is swapped. The delay
            // already set is kept, and the latest notification is the one that appears.
            int pos = this.pendingNotifications.indexOfKey(notificationId);
            if (pos >= 0 && pos < this.pendingNotifications.size()) {
                this.pendingNotifications.setValueAt(pos, notification);
                return;
            }
        }
        // The delay is what is left of minNotifyIntervalMs since lastNotifyTime, clamped to 0 to
        // 20000 ms. With the 900 ms default and a post 300 ms ago, the delay is 600. With
        // lastNotifyTime 2000 ms in the future, it is 2900.
        long interval = minNotifyIntervalMs - (System.currentTimeMillis() - lastNotifyTime);
        if (interval <= 0) {
            interval = 0;
        }
        if (interval > 20000) {
            interval = 20000;
        }
        // Both stamps move to the planned show time. The next schedule then queues behind this
        // one, and downloading updates hold off until minNotifyIntervalMs past it.
        lastNotifyTime = nextNotifyTime = System.currentTimeMillis() + interval;
        if (interval <= 0) {
            showNotification(mgr, notificationId, notification);
            return;
        }
        MessageEndpoint messageEndpoint = this.notifyThread;
        if (messageEndpoint != null) {
            synchronized (this.pendingNotifications) {
                // The copy is stored before the delayed task is posted, so the task finds it
                // unless a cancel removes it first.
                this.pendingNotifications.put(notificationId, notification);
            }
            messageEndpoint.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "969fbe68f8689e445c1d489e55d06a39") != null) {
                        return;
                    }
                    NotificationDispatcher.this.showPendingNotification(mgr, notificationId);
                }
            }, interval);
        }
    }

    private void showPendingNotification(NotificationManager mgr, int notificationId) {
        if (PatchProxy.proxy(new Object[]{mgr, new Integer(notificationId)}, this, changeQuickRedirect, false, "1c08758f1e26aeb9a590390e93558432") != null) {
            return;
        }
        Notification notification;
        synchronized (this.pendingNotifications) {
            // Get and remove happen under one lock, so each waiting entry is shown at most once.
            // An entry already removed by a cancel gives null, and nothing is shown.
            notification = this.pendingNotifications.get(notificationId);
            this.pendingNotifications.remove(notificationId);
        }
        if (notification != null) {
            showNotification(mgr, notificationId, notification);
        }
    }

    private void showNotification(NotificationManager mgr, int notificationId, Notification notification) {
        if (PatchProxy.proxy(new Object[]{mgr, new Integer(notificationId), notification}, this, changeQuickRedirect, false, "ac4e769f4c00ee96387b49d74dddd952") != null) {
            return;
        }
        // An ongoing notification takes the foreground slot when it is free. The current
        // foreground notification frees the slot once a later build of it is no longer ongoing,
        // such as complete or failed.
        if (shouldStartForeground(notificationId, notification)) {
            try {
                if (foregroundNotificationId == 0) {
                    IDownloadProxy downloadProxy = DownloadProxy.get(false);
                    // Only a live service that is not yet in the foreground is promoted. Otherwise
                    // the slot stays 0, and a later ongoing notification can try again.
                    if (downloadProxy.isServiceAlive()) {
                        if (!downloadProxy.isServiceForeground()) {
                            downloadProxy.startForeground(notificationId, notification);
                            foregroundNotificationId = notificationId;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (foregroundNotificationId == notificationId && (notification.flags & 2) == 0) {
            cancelForegroundNotification(mgr, notificationId);
        }
        try {
            long currentTime = System.currentTimeMillis();
            // lastNotifyTime only moves forward, so a future stamp set by scheduleNotification is
            // kept.
            if (lastNotifyTime < currentTime) {
                lastNotifyTime = currentTime;
            }
            // The notification is also posted through the manager after startForeground, and any
            // failure here is swallowed.
            mgr.notify(notificationId, notification);
        } catch (Throwable th) {
        }
    }

    private void cancelForegroundNotification(NotificationManager mgr, int notificationId) {
        if (PatchProxy.proxy(new Object[]{mgr, new Integer(notificationId)}, this, changeQuickRedirect, false, "699fe36ce9b8496f12811689aa85589e") != null) {
            return;
        }
        // Only the id holding the foreground slot goes through stopForeground and the handover.
        // Any other id gets a plain cancel.
        if (foregroundNotificationId == notificationId) {
            foregroundNotificationId = 0;
            try {
                IDownloadProxy downloadProxy = DownloadProxy.get(false);
                if (!downloadProxy.isServiceForeground()) {
                    // The service state is checked before stopForeground, so the flag records what
                    // the cancel found.
                    foregroundEnabled = false;
                }
                downloadProxy.stopForeground(false, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                mgr.cancel(notificationId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!foregroundEnabled) {
                return;
            }
            // Re-post another download's notification so it can take over the foreground slot
            try {
                DownloadNotification nextNotification = null;
                SparseArray<DownloadNotification> all = NotificationRegistry.getInstance().getAll();
                if (all != null) {
                    // Registered downloads are scanned from the highest index down. The first one
                    // that is neither the cancelled id nor the current slot value, which is 0 at
                    // this point, is taken.
                    for (int index = all.size() - 1; index >= 0; index--) {
                        DownloadNotification candidate = all.valueAt(index);
                        if (candidate != null) {
                            int candidateId = candidate.getNotificationId();
                            if (candidateId != notificationId && candidateId != foregroundNotificationId) {
                                nextNotification = candidate;
                                break;
                            }
                        }
                    }
                }
                if (nextNotification != null) {
                    int nextId = nextNotification.getNotificationId();
                    try {
                        // The candidate's current notification is cancelled. refresh then rebuilds
                        // it and queues it through the registry, and if its status is ongoing,
                        // showNotification can give it the free slot.
                        mgr.cancel(nextId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    nextNotification.refresh();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                mgr.cancel(notificationId);
            } catch (Throwable th) {
            }
        }
    }

    private boolean shouldStartForeground(int notificationId, Notification notification) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(notificationId), notification}, this, changeQuickRedirect, false, "db674d59f0e02f3541bcc9ef00fa4af2");
        if (result != null) {
            return (Boolean) result.result;
        }
        // All of these must hold: promotion is on, the slot is free (0), the notification has the
        // ongoing flag (bit 2), and on API 26 and above it has a non-empty channel id.
        return foregroundEnabled && notificationId != foregroundNotificationId && foregroundNotificationId == 0 && (notification.flags & 2) != 0 && (Build.VERSION.SDK_INT < 26 || !TextUtils.isEmpty(notification.getChannelId()));
    }
}
