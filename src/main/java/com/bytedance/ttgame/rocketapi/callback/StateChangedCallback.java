package com.bytedance.ttgame.rocketapi.callback;

public interface StateChangedCallback {
    void stateChanged(boolean data);
}
