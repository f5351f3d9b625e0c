/*
 * Declares one module API operation, cutSame, taking an Activity and VideoConfig marked @NotNull
 * plus an unmarked CutSameCallback.
 */
package com.bytedance.ttgame.module.cutsame.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.jetbrains.annotations.NotNull;

public interface ICutSameService extends IModuleApi {
    void cutSame(@NotNull Activity activity, @NotNull VideoConfig videoConfig, CutSameCallback cutSameCallback);
}
