package gsdk.impl.main;

import java.util.Map;

/**
 * The host's HTTP access for the device-data collectors, registered in ServiceRegistry. Each call
 * returns the response body, or null when the request failed.
 */
public interface HttpClient {
    String get(long maxLength, String url, boolean addCommonParams, Map<String, String> headers) throws Exception;

    String post(String url, byte[] data, boolean addCommonParams, boolean useGzip, String contentType) throws Exception;

    String post(String url, Map<String, String> params, boolean addCommonParams) throws Exception;
}
