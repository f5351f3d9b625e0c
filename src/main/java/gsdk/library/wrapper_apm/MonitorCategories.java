package gsdk.library.wrapper_apm;

/**
 * 监控数据分类常量接口
 * 定义应用中不同类型的数据收集和监控分类
 */
public interface MonitorCategories {
    
    // 通用日志分类
    String COMMON_LOG = "common_log";
    
    // 服务监控分类
    String SERVICE_MONITOR = "service_monitor";
    
    // 性能监控分类
    String PERFORMANCE_MONITOR = "performance_monitor";
    
    // UI操作分类
    String UI_ACTION = "ui_action";
    
    // 卡顿监控分类
    String BLOCK_MONITOR = "block_monitor";
    
    // 严重卡顿监控分类
    String SERIOUS_BLOCK_MONITOR = "serious_block_monitor";
    
    // 卡顿监控分类
    String CATON_MONITOR = "caton_monitor";
    
    // 掉帧堆栈监控分类
    String DROP_FRAME_STACK_CATEGORY = "drop_frame_stack";
    
    // 内存对象监控分类
    String MEMORY_OBJECT_MONITOR_CATEGORY = "memory_object_monitor";
    
    // CPU追踪分类
    String CPU_TRACE_CATEGORY = "cpu_trace";
    
    // 追踪数据分类
    String TRACING = "tracing";
    
    // 批量追踪分类
    String BATCH_TRACING = "batch_tracing";
    
}
