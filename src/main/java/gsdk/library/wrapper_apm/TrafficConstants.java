/*
 * Holds the traffic monitor's byte-count keys, the net_consume_type key with its type values, and
 * small flag ints. FLAG_ONE, FLAG_TWO, FLAG_FOUR and FLAG_EIGHT reuse names from ConfigKeys, so a
 * class that implements both must qualify them.
 */
package gsdk.library.wrapper_apm;

/**
 * 流量监控相关常量接口
 * 定义应用中流量监控使用的各种常量
 */
public interface TrafficConstants {
    
    // 标志位常量
    int FLAG_ONE_A = 1;
    /**
     * The A, B and C pairs all hold the same 1 and 0, so they can be swapped for one another.
     */
    int FLAG_ZERO_A = 0;
    
    int FLAG_ONE_B = 1;
    int FLAG_ZERO_B = 0;
    
    int FLAG_ONE_C = 1;
    int FLAG_ZERO_C = 0;
    
    // 流量统计字段
    String TOTAL_SEND_BYTES_KEY = "timing_totalSendBytes";
    String TOTAL_RECEIVED_BYTES_KEY = "timing_totalReceivedBytes";
    
    // 网络消耗类型标识
    String NET_CONSUME_TYPE_KEY = "net_consume_type";
    String AD_DOWNLOAD_TYPE = "ad_download";
    String OKHTTP_TYPE = "okhttp";
    String HTTPURLCONNECTION_TYPE = "httpurlconnection";
    String WEBVIEW_TYPE = "webview";
    
    // 额外标志位常量
    int FLAG_FOUR = 4;
    /**
     * 1, 2, 4 and 8 are distinct single bits and can be OR-ed together without overlap.
     */
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_EIGHT = 8;
}
