/*
 * Sends a Request2 and reports progress, response headers and the final Response2 through
 * Callback2. CallbackAdapter implements Callback2 but acts only on onResult.
 */
package gsdk.impl.main;

import java.util.List;
import java.util.Map;

public interface Requester {

    public interface Callback2 {
        void onDownloadProgress(int bytes);

        void onResponseHeaders(int status, Map<String, List<String>> headers);

        void onResult(Response2 response);

        void onStart();

        void onUploadProgress(int progress);
    }

    /**
     * HttpRequester returns at once and accepts a null callback.
     */
    void send(Request2 request, Callback2 callback);
}
