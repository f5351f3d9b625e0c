/*
 * Receives the outcome of AnchorHttpRequest.send; apiName is the request URL with its query string
 * removed.
 */
package gsdk.impl.share;

public interface ResponseCallback {

    void onSuccess(final String apiName, final AnchorHttpRequest request, final String result,
                   final int statusCode);

    void onFailure(final String apiName, final String errMessage, int statusCode,
                   AnchorHttpRequest request);
}
