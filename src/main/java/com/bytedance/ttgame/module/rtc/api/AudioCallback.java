package com.bytedance.ttgame.module.rtc.api;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;

/** What happens in a joined voice room. */
public abstract class AudioCallback {
    public abstract void onSuccess(@Nullable AudioResult result);

    public abstract void onError(GSDKError error);

    public abstract void onUserJoined(String userId, int elapsed);

    public abstract void onLeaveChannel();

    public abstract void onUserOffline(String userId, int reason);

    public abstract void onUserMuteAudio(String userId, boolean mute);

    public abstract void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);

    public abstract void onNetworkQuality(String userId, int txQuality, int rxQuality);

    public abstract void onConnectionLost();

    public abstract void onMuteAllRemoteAudio(String userId, boolean mute);
}
