package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

/**
 * What a bridge module asks of the game's host: its Application and the activity in front.
 */
public interface IApplicationProvider {
    Application getApplication();

    Activity getCurrentActivity();
}
