package gsdk.library.wrapper_apm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 监控类型定义注解
 * 定义应用中支持的各种监控类型常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MonitorTypeDef {
    
    // 帧率监控
    String FPS = "fps";
    
    // 掉帧监控
    String FPS_DROP = "fps_drop";
    
    // 卡顿监控
    String BLOCK_MONITOR = "block_monitor";
    
    // 掉帧堆栈监控
    String DROP_FRAME_STACK = "drop_frame_stack";
    
    // 内存监控
    String MEMORY = "memory";
    
    // CPU监控
    String CPU = "cpu";
    
}
