package com.bytedance.ttgame.module.abtest.api;

/**
 * Told each time an experiment value takes effect.
 */
public interface ABSettingUpdateListener {
    void onSettingUpdate();
}
