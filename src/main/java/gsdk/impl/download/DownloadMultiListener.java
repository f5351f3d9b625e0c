/*
 * Turns multi-task download callbacks for one task into updates of that task's status-bar
 * notification. Each listener is bound to a context and a task id, and the task id also serves as
 * the notification id in the shared NotificationRegistry. Start, pause, success and failure
 * rewrite the notification's sizes and status through applyStatus. Progress goes through the
 * rate-limited updateProgress, and delete drops the registry entry and cancels the notification.
 * Each method first calls PatchProxy.proxy and returns early, or returns the proxied result, when
 * that call gives one.
 */
package gsdk.impl.download;

import android.content.Context;

import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class DownloadMultiListener implements IDownloadMultiListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * This is both the registry key and the notification id. The registry and dispatcher ignore id
     * 0, so a task with id 0 never has a notification posted.
     */
    private int taskId;

    public DownloadMultiListener(Context context, int taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiStart(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "0aa11833b94e210c490a97e823d1eee3") != null) {
            return;
        }
        applyStatus(info);
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiPause(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "bf5d6ceb987b214082d22badded75bbb") != null) {
            return;
        }
        applyStatus(info);
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiDelete(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "bb5894d0734a45adb1cae16154e08ea8") != null) {
            return;
        }
        // Delete skips getOrCreateNotification, so no notification is built just to be removed.
        // removeAndCancel drops the registry entry first and then queues the cancel.
        NotificationRegistry.getInstance().removeAndCancel(this.context, this.taskId);
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiProgress(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "df14edfbe9df0c9917f5f01f1f1dbd40") != null) {
            return;
        }
        // Progress does not set the status here. updateProgress forces status 1 itself and drops
        // calls that come too soon after the previous accepted one.
        applyProgress(info);
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiSuccess(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "5f69ae1828ac7ef0cc3100223db9c0ff") != null) {
            return;
        }
        applyStatus(info);
    }

    @Override // com.bytedance.ttgame.module.download.api.IDownloadMultiListener
    public void onMultiFailed(@NotNull DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "79598227aad0f827fe32fd79bc50abea") != null) {
            return;
        }
        applyStatus(info);
    }

    private void applyStatus(DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "129e11d210158b8428056725d9deb9bc") != null) {
            return;
        }
        DownloadNotification notification = getOrCreateNotification(info);
        notification.setTotalBytes(info.getTotalSize());
        // Status 2 is rendered as complete, so the bar is pinned to full. With totalSize 5000 and
        // downloadedSize 4990, current bytes become 5000 and the bar shows 100.
        if (info.getStatus() == 2) {
            notification.setCurrentBytes(info.getTotalSize());
        } else {
            notification.setCurrentBytes(info.getDownloadedSize());
        }
        // setStatus is the call that triggers the refresh. The byte setters must run before it, or
        // the rebuilt notification would show the previous sizes.
        notification.setStatus(info.getStatus());
    }

    private void applyProgress(DownloadMultiStatusInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "8db5b21e1010fca6fd27d2af6fc8fe0b") != null) {
            return;
        }
        getOrCreateNotification(info).updateProgress(info.getDownloadedSize(), info.getTotalSize());
    }

    private DownloadNotification getOrCreateNotification(DownloadMultiStatusInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "55a5a81afda92e34cc70f075123903f9");
        if (result != null) {
            return (DownloadNotification) result.result;
        }
        // The existing object is reused so its throttle time and state carry across callbacks. Its
        // title is fixed at creation, so a later change to the notification name in info is not
        // shown.
        DownloadNotification notification = NotificationRegistry.getInstance().get(this.taskId);
        if (notification == null) {
            notification = new DownloadNotification(this.context, this.taskId, info.getNotificationName());
            NotificationRegistry.getInstance().put(this.taskId, notification);
        }
        return notification;
    }
}
