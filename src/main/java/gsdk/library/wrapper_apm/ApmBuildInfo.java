package gsdk.library.wrapper_apm;

/**
 * APM构建信息类
 * 存储APM模块的版本信息和构建配置
 */
public final class ApmBuildInfo {
    
    // 包名
    public static final String PACKAGE_NAME = "com.bytedance.apm.core";
    
    // 版本名称
    public static final String VERSION_NAME = "5.0.14.15";
    
    // 版本代码
    public static final int VERSION_CODE = 501415;
    
    // 构建类型
    public static final String BUILD_CHANNEL = "release";
    
    // 调试模式标识
    public static final boolean IS_DEBUG = false;
    
    // 空后缀字符串
    public static final String EMPTY_SUFFIX = "";
    
}
