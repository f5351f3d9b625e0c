package gsdk.library.wrapper_apm;

import java.util.Map;

/**
 * 信息提供接口
 * 定义获取扩展信息的标准接口
 */
public interface InfoProvider {
    
    /**
     * 获取扩展信息映射
     * @return 包含额外信息的键值对映射
     */
    Map<String, String> getExtras();
    
    /**
     * 获取信息名称
     * @return 信息的名称标识
     */
    String getName();
    
    /**
     * 获取信息持续时间
     * @return 持续时间
     */
    long getDuration();
    
}
