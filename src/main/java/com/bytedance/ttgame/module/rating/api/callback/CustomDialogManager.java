package com.bytedance.ttgame.module.rating.api.callback;

/** Holds the callback through which the game's own rating UI reports the player's actions. */
public class CustomDialogManager {
    private static final CustomDialogManager INSTANCE = new CustomDialogManager();
    private volatile IRatingDialogCallback callback;

    public static CustomDialogManager getInstance() {
        return INSTANCE;
    }

    public void setIPraiseDialogCallback(IRatingDialogCallback callback) {
        this.callback = callback;
    }

    public IRatingDialogCallback getIPraiseDialogCallback() {
        return callback;
    }
}
