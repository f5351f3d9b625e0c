/*
 * Process-wide singleton that maps notification ids to their DownloadNotification objects and
 * fronts one shared NotificationDispatcher. Listeners find or create notifications through get and
 * put, DownloadNotification posts through notify, and deletion goes through removeAndCancel. The
 * map is guarded by its own monitor. Every method that takes an id treats 0 as absent, and notify
 * and cancel also drop a null context.
 */
package gsdk.impl.download;

import android.app.Notification;
import android.content.Context;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile NotificationRegistry instance;
    private final NotificationDispatcher notifier;
    private final SparseArray<DownloadNotification> notificationMap;

    public static NotificationRegistry getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c3273f3ff871646e249d5c3231af7ff6");
        if (result != null) {
            return (NotificationRegistry) result.result;
        }
        // Double-checked locking on a volatile field means the registry, and with it the
        // dispatcher and its notify thread, is created once even under concurrent first calls.
        if (instance == null) {
            synchronized (NotificationRegistry.class) {
                if (instance == null) {
                    instance = new NotificationRegistry();
                }
            }
        }
        return instance;
    }

    private NotificationRegistry() {
        this.notificationMap = new SparseArray<>();
        // Creating the dispatcher starts its notify thread and reads the foreground setting, so
        // both happen on the first getInstance call.
        this.notifier = new NotificationDispatcher();
    }

    public void notify(Context context, int notificationId, int status, Notification notification) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId), new Integer(status), notification}, this, changeQuickRedirect, false, "177366c3c7855401cc3dded401a30a4d") != null) {
            return;
        }
        if (context != null && notificationId != 0 && notification != null) {
            // Status is passed on unchanged, and the dispatcher uses it to choose between showing,
            // dropping and delaying the notification.
            this.notifier.postNotification(context, notificationId, notification, status);
        }
    }

    public void cancel(Context context, int notificationId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId)}, this, changeQuickRedirect, false, "1c84bb0770f73ddeecf2b7444f46caef") != null) {
            return;
        }
        if (context != null && notificationId != 0) {
            this.notifier.cancelNotification(context, notificationId);
        }
    }

    public void put(int notificationId, DownloadNotification notification) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), notification}, this, changeQuickRedirect, false, "a4b960f75dddcd30fe994d8b3fa3f577") != null) {
            return;
        }
        if (notificationId != 0 && notification != null) {
            synchronized (this.notificationMap) {
                // put replaces any existing entry for the same id.
                this.notificationMap.put(notificationId, notification);
            }
        }
    }

    public DownloadNotification remove(int notificationId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(notificationId)}, this, changeQuickRedirect, false, "83cf68b70fd608cf57d8c46056922e07");
        if (result != null) {
            return (DownloadNotification) result.result;
        }
        if (notificationId == 0) {
            return null;
        }
        // Returns the removed entry, or null when nothing was registered for the id.
        synchronized (this.notificationMap) {
            DownloadNotification curNotification = this.notificationMap.get(notificationId);
            if (curNotification != null) {
                this.notificationMap.remove(notificationId);
            }
            return curNotification;
        }
    }

    public DownloadNotification get(int notificationId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(notificationId)}, this, changeQuickRedirect, false, "9fecf180c087d17491822fee84cc895f");
        if (result != null) {
            return (DownloadNotification) result.result;
        }
        if (notificationId == 0) {
            return null;
        }
        DownloadNotification downloadNotification;
        synchronized (this.notificationMap) {
            downloadNotification = this.notificationMap.get(notificationId);
        }
        return downloadNotification;
    }

    public SparseArray<DownloadNotification> getAll() {
        SparseArray<DownloadNotification> sparseArray;
        synchronized (this.notificationMap) {
            // Returns the live map itself, not a copy, so entries added or removed later show up
            // through it.
            sparseArray = this.notificationMap;
        }
        return sparseArray;
    }

    public void removeAndCancel(Context context, int notificationId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(notificationId)}, this, changeQuickRedirect, false, "dead717e5c0a0881ffe4a8c47d374f49") != null) {
            return;
        }
        // Removing the entry before queuing the cancel keeps this download out of the dispatcher's
        // foreground handover scan, which reads this map.
        remove(notificationId);
        cancel(context, notificationId);
    }
}
