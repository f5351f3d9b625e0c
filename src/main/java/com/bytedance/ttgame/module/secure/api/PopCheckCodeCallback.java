package com.bytedance.ttgame.module.secure.api;

/**
 * Outcome of a verification code pop-up: passed, or failed with a code and message.
 */
public interface PopCheckCodeCallback {
    void onResult(boolean passed, int code, String message);
}
