package gsdk.library.wrapper_praise_dialog_sdk;

/** The answer of a rating check: PraiseDialogLauncher.DIALOG_ENABLE when the dialog may show. */
public interface PraiseCheckCallback {
    void onResult(int resultCode, String resultMsg);
}
