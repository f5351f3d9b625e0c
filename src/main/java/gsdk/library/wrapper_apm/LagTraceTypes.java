package gsdk.library.wrapper_apm;

/**
 * 卡顿类型常量接口
 * 定义应用中不同类型的卡顿和追踪常量
 */
public interface LagTraceTypes {
    
    // 卡顿类型
    String LAG = "lag";
    
    // 严重卡顿类型
    String SERIOUS_LAG = "serious_lag";
    
    // 掉帧卡顿类型
    String LAG_DROP_FRAME = "lag_drop_frame";
    
    // 掉帧堆栈类型
    String DROP_FRAME_STACK = "drop_frame_stack";
    
    // 内存对象监控类型
    String MEMORY_OBJECT_MONITOR = "memory_object_monitor";
    
    // CPU追踪类型
    String CPU_TRACE = "cpu_trace";
    
    // 电池追踪类型
    String BATTERY_TRACE = "battery_trace";
    
}
