package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Voice chat rooms. The int calls answer 0 when done and a negative code when the engine refuses
 * (no room joined, a value out of range).
 */
public interface IRtcService extends IModuleApi {
    void init(RtcConfig config);

    void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback);

    void leaveRoom();

    int disableMicrophone(Activity activity, boolean mute);

    int muteUserByUid(String uid, boolean mute);

    int muteAllUsers(boolean mute);

    int adjustRemoteAudioVolume(String uid, int volume);

    int setClientRole(int role);

    int adjustRecordingSignalVolume(int volume);

    int configTeamId(String teamId);

    int adjustPlaybackSignalVolume(int volume);

    int enableRangeAudio(boolean enable);

    int setAudioPerfProfile(AudioPerfProfile profile);

    int setAudioSendMode(Activity activity, RangeAudioMode mode);

    int setAudioReceiveMode(RangeAudioMode mode);

    int updateAudioReceiveRange(int min, int max);

    int updateSelfPosition(int x, int y, int z);

    int renewToken(String token);

    int enableLocalAudio(boolean enable);

    int setDefaultLocalAudioEnable(boolean enable);
}
