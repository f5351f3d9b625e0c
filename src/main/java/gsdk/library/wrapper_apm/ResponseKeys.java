/*
 * Names the header, data, debug fetch, update version code and log id fields of a server response.
 */
package gsdk.library.wrapper_apm;

/**
 * 响应相关键常量接口
 * 定义了服务器响应数据字段的常量
 */
public interface ResponseKeys {
    String HEADER = "header";
    String DATA_KEY = "data";
    String DEBUG_FETCH = "debug_fetch";
    String CURRENT_UPDATE_VERSION_CODE = "current_update_version_code";
    String LOG_ID = "log_id";
}
