package gsdk.library.wrapper_praise_dialog_sdk;

/** Everything the rating dialog needs from the app. */
public interface PraiseDialogConfig {
    PraiseDialogNetwork getNetwork();

    PraiseDialogAppConfig getAppConfig();

    PraiseDialogStyle getStyle();

    PraiseDialogLocalCondition getLocalCondition();
}
