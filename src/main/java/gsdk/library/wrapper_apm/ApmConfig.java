/*
 * Holds the APM SDK settings built through the nested Builder, whose setters replace defaults and
 * return the builder for chaining, while build() copies every value into a new ApmConfig. Building
 * also passes the legacy-mode flag to SupportChecker as a static call instead of keeping it on the
 * instance, so it is applied on each build whether or not that config is used. Afterwards most
 * values are read through plain getters, and a few can still be changed through setters. The
 * fallback timeout is resolved at read time against ConfigHub's current config.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.Nullable;

/**
 * APM SDK 简单配置。
 */
public class ApmConfig {

    /**
     * 自定义数据处理
     */
    @Nullable
    private DataSource dataSource;

    /**
     * 日志
     */
    @Nullable
    private ApmLogger2 logger;

    /**
     * Has no Builder default, so it stays null unless setAppId is called.
     */
    @Nullable
    private String appId;

    /**
     * apm 数据上传批次大小
     */
    private int batchSize;

    /**
     * APM 是否开启(默认不开启)
     */
    private boolean enabled;

    /**
     * 网络请求超时时长(注意，单位为 ms，默认为 15s)
     */
    private long timeout;

    /**
     * 采样策略
     */
    @Nullable
    private SamplingStrategy strategy;

    /**
     * 是否开启信息上报
     */
    private boolean crashReporting;

    /**
     * 网络状态检测间隔
     */
    private long pollInterval;

    /**
     * 是否只进行前台上报
     */
    private boolean foregroundOnly;

    /**
     * 做上报前是否检测网络
     */
    private boolean networkCheck;

    /**
     * 是否开启加密
     */
    private boolean encrypted;

    /**
     * 启动上报信息降级打开后的轮询次数
     */
    private int fallbackCount;

    /**
     * 启动上报信息降级轮询时长,单位 ms
     */
    private long fallbackTimeout;

    /**
     * 重试策略配置
     */
    @Nullable
    private RetryConfig uploadConfig;

    /**
     * Builder leaves this false unless setUseCache(true) is called; it has no setter here, so it
     * is fixed once built.
     */
    private boolean useCache;

    /**
     * 渠道号
     */
    @Nullable
    private String channel;

    /**
     * Builder default is 20 * 1000L = 20000; unlike most fields it can still be changed after
     * build through setStartDelay.
     */
    private long startDelay;

    /**
     * Copies each builder value one to one without validation, so zero or negative sizes and
     * intervals pass through unchanged; legacyMode is the exception and is not kept on the
     * instance.
     */
    public ApmConfig(Builder builder) {
        this.batchSize = builder.batchSize;
        this.enabled = builder.enabled;
        this.startDelay = builder.startDelay;
        this.timeout = builder.timeout;
        this.strategy = builder.strategy;
        this.crashReporting = builder.crashReporting;
        this.pollInterval = builder.pollInterval;
        this.foregroundOnly = builder.foregroundOnly;
        this.networkCheck = builder.networkCheck;
        this.encrypted = builder.encrypted;
        this.fallbackTimeout = builder.fallbackTimeout;
        this.fallbackCount = builder.fallbackCount;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.uploadConfig = builder.uploadConfig;
        this.logger = builder.logger;
        this.debugMode = builder.debugMode;
        // The legacy flag goes straight to SupportChecker as a static call, so it is applied on
        // each construction even if this config is never used, and no getter here can report it
        // back.
        SupportChecker.setLegacyMode(builder.legacyMode);
        this.useCache = builder.useCache;
        // Non-null unless the caller passed null to setDataSource, because the builder starts with
        // a DefaultDataSource.
        this.dataSource = builder.dataSource;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getStartDelay() {
        return startDelay;
    }

    @Nullable
    public SamplingStrategy getStrategy() {
        return strategy;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public boolean isForegroundOnly() {
        return foregroundOnly;
    }

    public boolean isNetworkCheck() {
        return networkCheck;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @Nullable
    public RetryConfig getUploadConfig() {
        return uploadConfig;
    }

    /**
     * Only batch size, enabled, start delay, strategy, crash reporting and poll interval have
     * setters, so these can change after build while the other fields stay as built.
     */
    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setStrategy(SamplingStrategy strategy) {
        this.strategy = strategy;
    }

    public void setCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
    }

    public void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    /**
     * Returns the local builder value only; unlike getFallbackTimeout there is no ConfigHub
     * override.
     */
    public int getFallbackCount() {
        return fallbackCount;
    }

    /**
     * Asks ConfigHub on every call rather than caching, so a later change in its config is picked
     * up; for example a hub value of 5000 is returned as is, while -1 falls back to the local
     * default of 30000.
     */
    public long getFallbackTimeout() {
        long timeout = ConfigHub.getInstance().getConfig().getFallbackTimeout();
        if (timeout != -1L) {
            return timeout; // -1 表示未设置，此时使用本地值
        }
        return fallbackTimeout;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Nullable
    public ApmLogger2 getLogger() {
        return logger;
    }

    /**
     * 是否开启调试模式
     */
    private boolean debugMode;

    @Nullable
    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isUseCache() {
        return useCache;
    }

    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters store values as given and return the same builder for chaining; nothing is checked,
     * not even at build.
     */
    public static final class Builder {

        private DataSource dataSource = new DefaultDataSource();

        private ApmLogger2 logger;

        /**
         * Default batch size of 1000; no lower bound is enforced.
         */
        private int batchSize = 1000;

        private boolean enabled = false;

        private long startDelay = 20 * 1000L;

        /**
         * 15 * 1000L = 15000, the 15 s in ms documented on the timeout field.
         */
        private long timeout = 15 * 1000L;

        /**
         * No default, so getStrategy returns null unless setStrategy is called.
         */
        private SamplingStrategy strategy;

        private boolean crashReporting = false;

        /**
         * 1 * 1000 = 1000; the int product is widened to long.
         */
        private long pollInterval = 1 * 1000;

        private boolean foregroundOnly;

        private boolean networkCheck;

        private boolean encrypted;

        private String appId;

        private RetryConfig uploadConfig;

        private boolean legacyMode;

        /**
         * Fallback defaults are 0 polls and 30 * 1000L = 30000 for the timeout, the latter used
         * only when ConfigHub reports -1.
         */
        private int fallbackCount = 0;

        private long fallbackTimeout = 30 * 1000L;

        private String channel;

        private boolean useCache;

        private boolean debugMode;

        private Builder() {
        }

        public Builder setLogger(ApmLogger2 logger) {
            this.logger = logger;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUploadConfig(RetryConfig uploadConfig) {
            this.uploadConfig = uploadConfig;
            return this;
        }

        public Builder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setCrashReporting(boolean crashReporting) {
            this.crashReporting = crashReporting;
            return this;
        }

        public Builder setStrategy(SamplingStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setPollInterval(long pollInterval) {
            this.pollInterval = pollInterval;
            return this;
        }

        public Builder setForegroundOnly(boolean foregroundOnly) {
            this.foregroundOnly = foregroundOnly;
            return this;
        }

        public Builder setNetworkCheck(boolean networkCheck) {
            this.networkCheck = networkCheck;
            return this;
        }

        public Builder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        /**
         * Though deprecated, the value is still stored and returned unchanged by getFallbackCount.
         */
        @Deprecated
        public Builder setFallbackCount(int fallbackCount) {
            this.fallbackCount = fallbackCount;
            return this;
        }

        /**
         * Takes effect only when ConfigHub's fallback timeout is -1.
         */
        @Deprecated
        public Builder setFallbackTimeout(long fallbackTimeout) {
            this.fallbackTimeout = fallbackTimeout;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Applied at build time through SupportChecker, not stored on the built config.
         */
        public Builder setLegacyMode(boolean legacyMode) {
            this.legacyMode = legacyMode;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setDataSource(DataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * yield several configs, and each call reapplies the legacy flag.
         */
        public ApmConfig build() {
            return new ApmConfig(this);
        }
    }
}
