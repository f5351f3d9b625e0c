/*
 * Single-method callback that receives a plain text message.
 */
package gsdk.library.wrapper_apm;

public interface MessageSink {
  void onMessage(String msg);
}
