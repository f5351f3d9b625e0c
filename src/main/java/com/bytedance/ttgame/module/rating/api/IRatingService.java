package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/**
 * Rating: asks the player to rate the game in an app market, in the default praise dialog or in
 * the game's own UI.
 */
public interface IRatingService extends IModuleApi {
    void showRatingView(Activity activity, IRatingViewCallback callback);

    void dismissRatingView();

    void setCustomUICallback(ICustomRatingDialog customRatingDialogListener);

    void showRatingView(Activity activity, IRatingConfig config);
}
