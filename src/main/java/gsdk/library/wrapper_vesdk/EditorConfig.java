package gsdk.library.wrapper_vesdk;

/**
 * VEEditor SDK 常量配置中心
 */
public class EditorConfig {

    /**
     * SDK 名称
     */
    public static final String SDK_NAME = "video_editor_sdk";

    /**
     * 编辑器 ID
     */
    public static final String EDITOR_ID = "1357";

    /**
     * 调试模式开关
     */
    public static final boolean DEBUG_ENABLED = false;
}
