package com.bytedance.ttgame.module.rating.api.configration;

/** Look of the default rating dialog: texts, colours ("#RRGGBB"), sizes (sp) and resource ids. */
public interface IRatingUIConfig {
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
