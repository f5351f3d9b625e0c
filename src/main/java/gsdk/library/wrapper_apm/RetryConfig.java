/*
 * Holds upload retry settings that are set through the nested Builder and copied into the config
 * by build(); the config has getters only, so its values are fixed once built. Builder defaults
 * are retry disabled, not retryable, reporting enabled, no listener and a 60 * 1000 = 60000
 * timeout, which the field doc gives as 60 s.
 */
package gsdk.library.wrapper_apm;

/**
 * 重试策略配置。
 * 可以设置是否开启重试，以及超时时间等。
 */
public class RetryConfig {

    /**
     * 重试策略是否开启
     * 默认不开启
     */
    private boolean enabled;

    /**
     * 超时时间, 默认 60s 超时时间。
     */
    private long timeout;

    /**
     * 是否允许重试
     */
    private boolean retryable;

    /**
     * 是否允许上报监听
     */
    private boolean reportEnabled;

    /**
     * 重试结果监听
     */
    private Listener listener;

    public boolean isEnabled() {
        return enabled;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Public, so a config can also be built from a Builder directly; each value is copied as is
     * with no checks.
     */
    public RetryConfig(RetryConfig.Builder builder) {
        enabled = builder.enabled;
        timeout = builder.timeout;
        retryable = builder.retryable;
        reportEnabled = builder.reportEnabled;
        listener = builder.listener;
    }

    public static RetryConfig.Builder newBuilder() {
        return new RetryConfig.Builder();
    }

    public static final class Builder {
        private boolean enabled = false;

        private long timeout = 60 * 1000;

        private boolean retryable = false;

        /**
         * The only flag that defaults to true.
         */
        private boolean reportEnabled = true;

        /**
         * Null unless setListener is called, so getListener may return null.
         */
        private Listener listener;

        private Builder() {
        }

        public RetryConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RetryConfig.Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public RetryConfig.Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public RetryConfig.Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public RetryConfig.Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so the builder can be
         * reused.
         */
        public RetryConfig build() {
            return new RetryConfig(this);
        }
    }
}
