/*
 * Runs one shared periodic task on the APM handler thread that reads common parameters and then
 * either reschedules itself or hands them to the config updater. start posts a task built by
 * ApmUtils.createTask around the singleton after 100 ms. Each run first removes any queued posts
 * of itself from the APM thread's handler. While ParamsUtil.check accepts the parameters, the task
 * repeats every interval. Otherwise it passes the parameters and the stored config to
 * ConfigUpdater once and does not reschedule.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 特定时间任务
 */

public class ApmReportTask extends HandlerTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ApmReportTask instance;

    @Override
    public Handler getHandler() {
        // A non-null PatchProxy result is returned in place of the base class handler.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0b629d4af4f96d10477ffd3ddcda50b6");
        if (result != null) {
            return (Handler) result.result;
        }
        return super.getHandler();
    }

    public static ApmReportTask getInstance() {
        // When PatchProxy gives a result, that object is returned and no instance is built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5d9b97c08e95b306b74157796e91fd02");
        if (result != null) {
            return (ApmReportTask) result.result;
        }
        // The first call builds the instance with no initial delay and a 30000 ms interval, on the
        // handler taken from ApmHandlerThread.
        if (instance == null) {
            instance = new ApmReportTask(ApmHandlerThread.getInstance().getHandler(), 0L, 30000L, ApmContext.getContext());
        }
        return instance;
    }

    private ApmReportTask(Handler handler, long initialDelay, long intervalMillis, Context context) {
        super(handler, initialDelay, intervalMillis);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b98bbdd280409752a88d998f8054016a") != null) {
            return;
        }
        // Clearing queued copies first means the schedule call below leaves at most the one new
        // post from this run.
        ApmHandlerThread.getInstance().getHandler().removeCallbacks(this);
        Map<String, Object> cfg = null;
        // If reading the parameters throws, cfg stays null, so the check is skipped and the update
        // runs with null parameters.
        try {
            cfg = ApmContext.getParamsProvider().getCommonParams();
        } catch (Throwable th) {
        }
        try {
            if (cfg != null) {
                final boolean enable = ParamsUtil.check(cfg);
                if (enable) {
                    // With the 30000 ms interval, a passing check queues the next run 30 seconds
                    // later and skips the config update.
                    schedule(getIntervalMillis());
                    return;
                }
            }
            // Failures in the check, scheduling or update are swallowed, and the task is not
            // rescheduled on this path.
            ConfigUpdater.getInstance().update(cfg, ConfigStore.getConfig());
        } catch (Throwable th) {
        }

    }

    public static void start() {
        if (PatchProxy.proxy(new Object[0], null, ApmReportTask.changeQuickRedirect, true, "f6c0d279c8caa6217794fb50a0f176e3") != null) {
            return;
        }
        ApmHandlerThread.getInstance().postDelayed(ApmUtils.createTask("apm_report_task", getInstance()), 100L);
    }
}
