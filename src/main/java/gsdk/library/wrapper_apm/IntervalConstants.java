package gsdk.library.wrapper_apm;

/**
 * 时间间隔常量接口
 * 定义了应用中使用的各种时间间隔常量
 */
public interface IntervalConstants {
    
    /**
     * 默认周期间隔（30秒）
     */
    long DEFAULT_PERIOD_MS = 30000L;
    
}
