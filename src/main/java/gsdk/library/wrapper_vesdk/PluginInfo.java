package gsdk.library.wrapper_vesdk;

/**
 * 底层插件信息
 */
public class PluginInfo {
    /**
     * 插件名称
     */
    public String name;

    /**
     * 插件版本
     */
    public String version;

    /**
     * 插件路径
     */
    public String path;
}
