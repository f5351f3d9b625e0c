/*
 * Static logger that sends messages to Logcat and, once configured, to a per-day file on external
 * storage. Each level method checks consoleEnabled for Logcat and fileLoggingEnabled for the file,
 * except error, which always logs to Logcat. configure must run first with a CidInfo: writeLog
 * silently drops entries until cid is set, and the cid becomes part of each file name. Turning
 * file logging on through configure also prunes files older than retentionDays.
 */
package gsdk.impl.account;

import android.util.Log;

import com.cloudplay.messagesdk.entity.CidInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HmLogger {

    /**
     * 日志输出开关
     */
    public static boolean consoleEnabled = false;

    public static String cid;

    private static boolean fileLoggingEnabled = false;

    //日志保留天数
    private static int retentionDays = 10;
    private static String logDirName = "HmMessageSdkLog";

    //线程不安全: used only inside the synchronized writeLog and parseLogDate
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void warn(String tag, String msg) {
        if (consoleEnabled)
            Log.w(tag, msg);
        if (fileLoggingEnabled)
            writeLog("w", tag, msg);
    }

    /**
     * Unlike the other levels, errors reach Logcat even when consoleEnabled is false.
     */
    public static void error(String tag, String msg) {
            Log.e(tag, msg);
        if (fileLoggingEnabled)
            writeLog("e", tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (consoleEnabled)
            Log.d(tag, msg);
        if (fileLoggingEnabled)
            writeLog("d", tag, msg);
    }

    public static void info(String tag, String msg) {
        if (consoleEnabled)
            Log.i(tag, msg);
        if (fileLoggingEnabled)
            writeLog("i", tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (consoleEnabled)
            Log.v(tag, msg);
        if (fileLoggingEnabled)
            writeLog("v", tag, msg);
    }

    private static synchronized void writeLog(String level, String tag, String message) {
        if (cid == null)
            return;
        Date now = new Date();
        String fileName = dateFormat.format(now);
        String logTime = dateTimeFormat.format(now);
        // Each line reads time-level-tag:message, so a warning from tag Net becomes
        // "<time>-w-Net:timeout".
        String logMessage = logTime + "-" + level + "-" + tag + ":" + message;

        File logRoot = new File(ApkInfoStore.getExternalDir(), logDirName);
        if (!logRoot.exists())
            logRoot.mkdirs();
        // There is one file per day and cid, named <day>-<cid>.log and opened in append mode, so
        // each new day starts a new file.
        File logFile = new File(logRoot.getPath(), fileName + "-" + cid + ".log");
        try (FileWriter fw = new FileWriter(logFile, true);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(logMessage);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void configure(boolean enableFileLogging, CidInfo cidInfo) {
        fileLoggingEnabled = enableFileLogging;
        if (cidInfo != null)
            cid = cidInfo.getCid();
        if (fileLoggingEnabled)
            cleanOldLogs();
    }

    public static void cleanOldLogs() {
        final Date cutOffDate = getCutoffDate();
        final File logRoot = new File(ApkInfoStore.getExternalDir(), logDirName);

        File[] files = logRoot.listFiles();
        if (files == null || files.length <= 0)
            return;

        for (File file : files) {
            final String name = file.getName();
            // Takes the text before the last dash, which for <day>-<cid>.log is the day. Names
            // that don't parse give null and are kept.
            final Date logDate = parseLogDate(name.substring(0, name.lastIndexOf("-")));
            if (file.exists() && logDate != null && logDate.before(cutOffDate))
                file.delete();
        }
    }

    private static Date getCutoffDate() {
        final Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month, and
        // the time of day is kept. With today on day 15, the cutoff is day 5 at the current time.
        // A file for day 5, parsed as midnight, is deleted and one for day 6 is kept.
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth - retentionDays);
        return calendar.getTime();
    }

    private static synchronized Date parseLogDate(String text) {
        Date date = null;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
