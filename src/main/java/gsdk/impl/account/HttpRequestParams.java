/*
 * Holds the target URL, a method code (METHOD_GET, anything else is sent as POST) and maxRetries,
 * the number of extra attempts HttpRequestTask makes after a failed first request.
 */
package gsdk.impl.account;

/**
 * 请求参数一体，请求方式，最大尝试次数（默认为 0）
 */
public class HttpRequestParams {
    public final static int METHOD_GET = 1;
    public final static int METHOD_POST = 2;

    private String url;
    private int method;
    public int maxRetries = 0;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}
