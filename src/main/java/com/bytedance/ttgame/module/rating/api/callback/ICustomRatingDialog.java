package com.bytedance.ttgame.module.rating.api.callback;

/**
 * The game's own rating UI: told when to show; it reports the player's actions through
 * CustomDialogManager.getInstance().getIPraiseDialogCallback().
 */
public interface ICustomRatingDialog {
    void onCustomRatingShow();
}
