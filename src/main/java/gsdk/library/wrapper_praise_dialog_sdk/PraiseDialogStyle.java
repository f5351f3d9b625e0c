package gsdk.library.wrapper_praise_dialog_sdk;

/** Texts, colours and pictures of the default rating dialog. */
public interface PraiseDialogStyle {
    int getMainBackgroundResId();

    String getMainTitleString();

    String getMainTitleStrColor();

    int getMainTitleStrSize();

    String getSecondTitleString();

    String getSecondTitleStrColor();

    int getSecondTitleStrSize();

    int getMiddleImageResId();

    int getMiddleImageStyle2ResId();

    int getMiddleImageStyle3ResId();

    String getPositiveBtnText();

    String getPositiveBtnTextColor();

    int getPositiveBtnResId();

    int getPositiveBtnTextSize();

    String getNegativeBtnText();

    String getNegativeBtnTextColor();

    int getNegativeBtnTextSize();

    int getNegativeBtnResId();
}
