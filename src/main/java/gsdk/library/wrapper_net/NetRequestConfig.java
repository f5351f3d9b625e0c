package gsdk.library.wrapper_net;

/** Per-request limits: speed cap (bytes/s, 0 none) and timeouts in milliseconds. */
public class NetRequestConfig {
    public long throttleNetSpeed;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public long protectTimeout;
    public long socketWriteTimeout;
    public long socketReadTimeout;
}
