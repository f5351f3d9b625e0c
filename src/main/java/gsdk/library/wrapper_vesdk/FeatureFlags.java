/*
 * Holds two mutable per-instance switches, both off by default.
 */
package gsdk.library.wrapper_vesdk;

/**
 * SDK 功能开关配置
 */
public class FeatureFlags {
    public boolean enabled = false;

    /**
     * 详细日志开关
     */
    public boolean verbose = false;
}
