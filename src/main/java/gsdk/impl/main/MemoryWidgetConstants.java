/*
 * Shared names and settings for the memory widget: a mutable enabled switch, a result tag and
 * result name, directory and file names, and an expiry of one day in milliseconds.
 */
package gsdk.impl.main;

public class MemoryWidgetConstants {
    public static boolean enabled;
    public static final String resultTag = "Result_MemoryWidget";
    public static final String analyseResultName = "MemoryAnalyseResult";
    public static final long expireMillis = 24 * 60 * 60 * 1000;
    public static final String widgetDir = "memorywidgets";
    public static final String memoryDir = "memory";
    public static final String widgetName = "memorywidget";
    public static final String cacheDir = "cache";
    public static final String shrinkDir = "shrink";
}
