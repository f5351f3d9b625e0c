// Stand-in for the APM SDK's performance config (com.bytedance.apm.PerfConfig): whether message
// keys go with the reports.
package com.bytedance.apm;

public final class PerfConfig {
    private static volatile boolean reportMessage;

    private PerfConfig() {
    }

    public static void setReportMessage() {
        reportMessage = true;
    }

    public static boolean isReportMessage() {
        return reportMessage;
    }
}
