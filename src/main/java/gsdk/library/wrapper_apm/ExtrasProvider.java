package gsdk.library.wrapper_apm;

import java.util.Map;

/**
 * 额外数据提供接口
 * 用于获取扩展信息
 */
public interface ExtrasProvider {
    
    /**
     * 获取额外的数据映射
     * 
     * @return 包含额外数据的键值对映射
     */
    Map<String, String> getExtras();
    
}
