/*
 * Contract for sending an encoded body to a URL and returning the server's response.
 */
package gsdk.library.wrapper_sdk_monitor;

public interface DataSender {
    int PROTOCOL_VERSION = 1;

    SendResponse send(String url, byte[] body);
}
