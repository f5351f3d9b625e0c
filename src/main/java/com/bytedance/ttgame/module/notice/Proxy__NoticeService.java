/*
 * Wraps a NoticeService built in the constructor and forwards fetchNotices to it. Robust's
 * PatchProxy first gets the chance to take over the call; otherwise, entry and exit are reported
 * to the delegate's moduleApiMonitor around the call.
 */
package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__NoticeService implements INoticeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NoticeService proxy;

    public Proxy__NoticeService() {
        proxy = new NoticeService();
    }

    /**
     * Returns the inner service itself, so callers that use it bypass the patch check and the
     * monitor reports.
     */
    public INoticeService getProxy() {
        return proxy;
    }

    @Override
    public void fetchNotices(Context context, Map map, INoticeService.FetchNoticesCallback callback) {
        // A non-null PatchProxy result ends the call, so neither the monitor nor the delegate sees
        // it.
        if (PatchProxy.proxy(new Object[]{context, map, callback}, this, changeQuickRedirect, false, "47f98a15c9ea4472a37b3dad657acf5f") != null) {
            return;
        }
        // Notices come back through the callback, so the exit report only marks that fetchNotices
        // returned, not that notices arrived.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
        proxy.fetchNotices(context, map, callback);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
    }
}
