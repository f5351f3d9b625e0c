/*
 * Sends scheduler errors, either slow main-thread tasks or rejected pool tasks, to two monitoring
 * sinks as the gsdk_scheduler_error event. reportError returns at once. A background task builds a
 * JSON object with type, module, message and pool, then logs it through the module manager's
 * monitor service and through MonitorManager.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ttnet.org.chromium.base.task.AsyncTask;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 调度器错误上报监控
 */
public class SchedulerErrorReporter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String ERROR_EVENT = "gsdk_scheduler_error";

    /**
     * Values sent as the type field: 0 from TimedRunnable, 1 from FallbackRejectionHandler.
     */
    static final int TYPE_SLOW_TASK = 0;
    static final int TYPE_REJECTED = 1;

    void reportError(final int type, final String message, final int pool) {
        if (PatchProxy.proxy(new Object[]{type, message, pool}, this, patchRedirect, false, "3f7da83b12b35f995d677b10fa2025ba") != null) {
            return;
        }
        // Moves reporting off the caller's thread, which may be the main thread or a thread that
        // is rejecting a task.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fc2cc8ddf3dfad4a6eee08a8fa239dd7") != null) {
                    return;
                }
                final JSONObject data = new JSONObject();
                try {
                    data.put("type", type);
                    data.put("module", "scheduler");
                    data.put("message", message);
                    data.put("pool", pool);
                    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(ERROR_EVENT, data);
                    MonitorManager.INSTANCE.monitorCommonLog(ERROR_EVENT, data);
                } catch (Throwable t) {
                    Timber.tag(SchedulerConstants.TAG).e("commit error, %s", t.getMessage());
                }
            }
        });
    }
}
