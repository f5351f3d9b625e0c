package com.bytedance.ttgame.gbridge.common;

import android.util.Pair;

import com.bytedance.ttgame.rocketapi.callback.InitCallback;

/**
 * Runs the SDK init for SdkModule's "requestSDKInit" and tells the state of the init the host
 * started itself. getInitResult answers with one of the STATUS_ constants (the very instances,
 * SdkModule compares them by reference) or with the finished init's code and message.
 */
public interface IInitialAbilityProvider {
    Pair<Integer, String> STATUS_UNINIT = new Pair<>(-1, "sdk is not inited");
    Pair<Integer, String> STATUS_INITING = new Pair<>(-2, "sdk is initing");
    Pair<Integer, String> STATUS_INIT_SUCCESS = new Pair<>(0, "init success");
    Pair<Integer, String> STATUS_INIT_TIMEOUT = new Pair<>(-3, "init timeout");

    Pair<Integer, String> getInitResult();

    void initSdk(InitCallback callback);
}
