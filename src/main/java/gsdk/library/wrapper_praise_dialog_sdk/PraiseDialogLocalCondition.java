package gsdk.library.wrapper_praise_dialog_sdk;

/** An app-side condition the dialog also needs, when enabled. */
public interface PraiseDialogLocalCondition {
    boolean isLocalConditionEnabled();

    boolean isLocalConditionMet();
}
