package gsdk.library.wrapper_praise_dialog_sdk;

/** An activity that shows the rating dialog itself while it is in front. */
public interface PraiseDialogListener {
    void onShowPraiseDialog(PraiseDialogEvents events);
}
