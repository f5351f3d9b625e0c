/*
 * Holds an HTTP result. CallbackAdapter counts it as success only when body is non-null and code
 * equals "200".
 */
package gsdk.impl.main;

import java.util.Map;

public class Response2 {
    public byte[] body;
    public String code;
    public String errorCode;
    public String errorMessage;
    public Map<String, Object> extras;
    public String statusText;

    public interface ResponseHandler {
        void onFailure(Response2 response);

        void onSuccess(Response2 response);
    }
}
