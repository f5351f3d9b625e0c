package gsdk.library.wrapper_apm;

/**
 * 采样间隔时间常量接口
 * 定义应用中使用的各种间隔时间常量
 */
public interface SamplingIntervals {
    
    /**
     * 采样间隔（20分钟）
     */
    long SAMPLE_INTERVAL_MS = 1200000L;
    
    /**
     * 短间隔（150毫秒）
     */
    long SHORT_INTERVAL_MS = 150L;
    
}
