/*
 * Events a messaging backend reports: init success, non-cloud runtime, failures, send results and
 * received messages.
 */
package gsdk.impl.account;

public interface MsgSdkCallback {
    void onInitSuccess();

    void onNotCloudRuntime();

    void onFailed(int error, String errorMsg);

    void onSendResult(int resultCode, String requestId, String extraInfo);

    void onReceive(final String channelInfo, final MsgSdkMessage message);
}
