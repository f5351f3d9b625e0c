package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.concurrent.Executor;

/**
 * What the BootManager runs with: the app context and SDK config handed to tasks, the executors of
 * each run type, downgrade mode and the task monitor.
 */
public class BootConfig {
    private Executor mainExecutor;
    private Executor serialExecutor;
    private Executor idleExecutor;
    private Context context;
    private SdkConfig sdkConfig;
    private boolean downgrade;
    private IBootTaskMonitor taskMonitor;

    private BootConfig() {
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getIdleExecutor() {
        return idleExecutor;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public boolean isDowngrade() {
        return downgrade;
    }

    public IBootTaskMonitor getTaskMonitor() {
        return taskMonitor;
    }

    public static class Builder {
        private final BootConfig config = new BootConfig();

        public Builder mainExecutor(Executor executor) {
            config.mainExecutor = executor;
            return this;
        }

        public Builder serialExecutor(Executor executor) {
            config.serialExecutor = executor;
            return this;
        }

        public Builder idleExecutor(Executor executor) {
            config.idleExecutor = executor;
            return this;
        }

        public Builder context(Context context) {
            config.context = context;
            return this;
        }

        public Builder sdkConfig(SdkConfig sdkConfig) {
            config.sdkConfig = sdkConfig;
            return this;
        }

        public Builder downgrade(boolean downgrade) {
            config.downgrade = downgrade;
            return this;
        }

        public Builder setTaskMonitorImpl(IBootTaskMonitor monitor) {
            config.taskMonitor = monitor;
            return this;
        }

        public BootConfig build() {
            return config;
        }
    }
}
