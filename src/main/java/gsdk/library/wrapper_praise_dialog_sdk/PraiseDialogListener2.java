package gsdk.library.wrapper_praise_dialog_sdk;

/** The app's own rating UI: told to show itself, and reports what the user did through events. */
public interface PraiseDialogListener2 {
    void onShowDialog(PraiseDialogEvents events);
}
