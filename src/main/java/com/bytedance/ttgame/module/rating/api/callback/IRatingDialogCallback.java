package com.bytedance.ttgame.module.rating.api.callback;

/** The player's actions on a rating dialog. */
public interface IRatingDialogCallback {
    void onDialogShow();

    void onFeedbackBtnClick();

    void onPraiseBtnClick();

    void onDialogDismiss();
}
