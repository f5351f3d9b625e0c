/*
 * Receives connection state changes, incoming text and commands, errors and stream events from a
 * transport.
 */
package gsdk.impl.account;

public interface ConnectionListener {
    void onConnected();

    void onText(String content);

    void onMessage(CmdMessage cmd);

    void onError(int code, String message);

    void onDisconnected();

    void onEvent(String message);
}
