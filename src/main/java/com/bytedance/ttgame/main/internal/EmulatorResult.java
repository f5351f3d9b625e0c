package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.base.GSDKError;

/** Outcome of an emulator check: the error (code 0 on success) and whether it is an emulator. */
public class EmulatorResult {
    public final GSDKError error;
    public final boolean isEmulator;

    public EmulatorResult(GSDKError error, boolean isEmulator) {
        this.error = error;
        this.isEmulator = isEmulator;
    }
}
