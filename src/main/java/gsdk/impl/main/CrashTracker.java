/*
 * Counts crashes in a window that starts at the first crash, keeping the counter and start time in
 * the config store. If crashes keep arriving within a day, the WebView is disabled and the event
 * is reported. The class also forwards log text to an optional listener.
 */
package gsdk.impl.main;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 如果第一次crash起已过{@link CrashTracker#oneDayMillis}毫秒，那么重新计数；
 * 一天内crash达到{@link CrashTracker#maxCrashCount}次则清零并上报
 */
public class CrashTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LogListener reporter;
    /**
     * 24*60*60*1000 = 86,400,000 ms; the l suffix keeps the value long.
     */
    final static long oneDayMillis = 24 * 60 * 60 * 1000l;
    private static final int maxCrashCount = 20;
    private static final String zeroPadding = "0000000000";

    public static void setReporter(LogListener r) {
        reporter = r;
    }

    public static void recordCrash() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fa85091c9782243a00fa0846d68d45cd") != null) {
            return;
        }

        final WebViewConfigStore cestore = SdkContext.getInstance().getConfigStore();
        int crashCount = cestore.getCrashCount();
        long currentTime = System.currentTimeMillis();
        // 第一次crash
        if (crashCount == 0) {
            // Setting the start time before reading it back makes the first crash's elapsed time
            // zero.
            cestore.setFirstCrashTime(currentTime);
        }

        long firstCrashTime = cestore.getFirstCrashTime();
        WebViewLog.debug("addCrashNumber :" + crashCount + ",currentTime:" + currentTime + ",firstCrashTime:" + firstCrashTime);
        // The count is checked before it is incremented. For example, twenty earlier crashes
        // within three hours leave the count at 20, so the twenty-first call resets it to 0,
        // disables the WebView and reports.
        if (crashCount >= maxCrashCount && currentTime - firstCrashTime < oneDayMillis) {
            cestore.setCrashCount(0);
            cestore.setEnabled(false);
            cestore.setCrashDisabled(true);

            EventMonitor.report(MonitorEvent.CRASH_TOO_MANNY, null);
        } else if (currentTime - firstCrashTime >= oneDayMillis) {// 如果当前时间减去第一次挂的时间大于1天，那么就清除计数
            // A crash more than a day after the window start opens a new window, with this crash
            // counted as one.
            cestore.setCrashCount(1);
            cestore.setFirstCrashTime(currentTime);

        } else {
            crashCount++;
            cestore.setCrashCount(crashCount);
        }

    }

    public static void report(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, "dd42125e9ad8e634fd8ba8e0112573a2") != null) {
            return;
        }
        // With no listener set, or an empty log, the message is dropped without logging.
        if (reporter == null || TextUtils.isEmpty(log)) {
            return;
        }
        WebViewLog.info(log);
        reporter.onMessage("TT_WEBVIEW" + log);
    }
}
