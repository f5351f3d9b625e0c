package gsdk.library.wrapper_alog;

import android.content.Context;

import java.io.File;

/** The log's settings: where its files go, how large they grow, and its level. */
public class LogConfig {
    private final Context context;
    private final int maxSize;
    private final boolean enabled;
    private final int level;
    private final String logDirPath;
    private final String cacheDirPath;

    private LogConfig(Builder builder) {
        context = builder.context;
        maxSize = builder.maxSize;
        enabled = builder.enabled;
        level = builder.level;
        logDirPath = new File(context.getFilesDir(), "alog").getPath();
        cacheDirPath = new File(context.getCacheDir(), "alog_cache").getPath();
    }

    /** Builds a LogConfig. */
    public static class Builder {
        private final Context context;
        private int maxSize = 20 * 1024 * 1024;
        private boolean enabled = true;
        private int level = 3;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        public Builder setLevel(int value) {
            level = value;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }

    /** Directory of the log files. */
    public String getLogDirPath() {
        return logDirPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The app context. */
    public Context getContext() {
        return context;
    }

    /** The process the log belongs to. */
    public String getProcessName() {
        return context.getPackageName();
    }

    /** Size of one log file. */
    public int getPerSize() {
        return Math.max(maxSize / 4, 1024 * 1024);
    }

    /** Size all log files may take together. */
    public int getMaxDirSize() {
        return maxSize;
    }

    /** Directory of the write cache. */
    public String getBufferDirPath() {
        return cacheDirPath;
    }

    /** Whether files are compressed. */
    public boolean isCompress() {
        return false;
    }

    /** Whether files are encrypted. */
    public boolean isEncrypt() {
        return false;
    }

    /** Lowest level written (2 verbose .. 6 error). */
    public int getLevel() {
        return level;
    }

    /** Public key of the encryption; "" when files are not encrypted. */
    public String getPubKey() {
        return "";
    }

    /** Whether the main thread writes to its own logger. */
    public boolean hasMainThreadLogger() {
        return false;
    }

    /** Whether lines are written on a logging thread. */
    public boolean isOffMainThreadWrite() {
        return false;
    }
}
