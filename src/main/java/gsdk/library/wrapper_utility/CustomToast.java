package gsdk.library.wrapper_utility;

/** A context (usually an Activity) that shows the SDK's toasts in its own way. */
public interface CustomToast {
    void showLongToast(int type, String message);

    void showToast(int type, String message, int duration, int gravity);
}
