package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

/** The game's settings for one rating request. */
public interface IRatingConfig {
    /** true: the SDK's default dialog; false: the game's own UI (ICustomRatingDialog). */
    boolean needShowDefaultDialog();

    /** true: the server decides whether the dialog may show. */
    boolean serverJudge();

    String packageName();

    void goToFeedback(Context context, String feedbackPath);

    IRatingUIConfig defaultUIConfig();
}
