/*
 * Declares a nested error and completion listener shaped like the consumer and encoder listeners.
 */
package gsdk.impl.screenrecord;

public interface ListenerHost {
    public interface EventListener {
        void onError(int errCode, String errMsg);

        void onFinished(String tag);
    }
}
