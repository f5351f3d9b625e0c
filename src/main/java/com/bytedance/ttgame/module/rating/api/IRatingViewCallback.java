package com.bytedance.ttgame.module.rating.api;

/** What the player did with the rating view of the older API. */
public interface IRatingViewCallback {
    void onRatingViewShow();

    /** @param praised true when the player chose to rate in the market */
    void onRatingViewClose(boolean praised);
}
