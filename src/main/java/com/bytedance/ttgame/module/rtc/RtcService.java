package com.bytedance.ttgame.module.rtc;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.rtc.VoiceEngine;

/**
 * Voice chat on the RTC engine. init creates the engine; a room is joined with a token and its
 * events reach the game's AudioCallback. The settings answer 0 when taken, RESULT_NOT_IN_ROOM
 * when they need a room and none is joined, RESULT_INVALID_ARGUMENT for a value out of range and
 * RESULT_RANGE_AUDIO_OFF for range-audio settings while range audio is off.
 */
public class RtcService implements IRtcService {
    public static final int CODE_NOT_INITIALIZED = -360001;
    public static final int CODE_JOIN_FAILED = -360002;
    public static final int CODE_INVALID_TOKEN = -360100;
    public static final int RESULT_NOT_IN_ROOM = -1;
    public static final int RESULT_INVALID_ARGUMENT = -2;
    public static final int RESULT_RANGE_AUDIO_OFF = -3;
    public static final int MAX_VOLUME = 400;

    private VoiceEngine mEngine;
    private int mClientRole;
    private String mRoomId;
    private String mUid;
    private String mToken;
    private String mTeamId;
    private boolean mRangeAudio;
    private RangeAudioMode mSendMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    private RangeAudioMode mReceiveMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    private int[] mReceiveRange = {0, 0};
    private int[] mPosition = {0, 0, 0};
    private AudioPerfProfile mProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
    private int mRecordingVolume = 100;
    private int mPlaybackVolume = 100;
    private boolean mLocalAudio = true;
    private boolean mDefaultLocalAudio = true;
    private boolean mMuteAll;
    private final Set<String> mMutedUsers = new HashSet<>();
    private final Map<String, Integer> mRemoteVolumes = new HashMap<>();

    @Override
    public void init(RtcConfig config) {
        mClientRole = config.getClientRole();
        if (mEngine == null) {
            mEngine = new VoiceEngine();
        }
    }

    @Override
    public void joinRoom(Activity activity, final String roomId, final String uid, String token, final AudioCallback callback) {
        if (mEngine == null) {
            callback.onError(new GSDKError(CODE_NOT_INITIALIZED, "rtc is not initialized"));
            return;
        }
        mEngine.joinRoom(roomId, uid, token, new VoiceEngine.Listener() {
            @Override
            public void onJoined(String joinedRoom, String joinedUid, int elapsedMs) {
                mRoomId = joinedRoom;
                mUid = joinedUid;
                mToken = token;
                mLocalAudio = mDefaultLocalAudio;
                mEngine.muteLocalAudio(!mLocalAudio);
                callback.onSuccess(new AudioResult(joinedRoom, joinedUid, elapsedMs));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(new GSDKError(code == VoiceEngine.ERROR_INVALID_TOKEN ? CODE_INVALID_TOKEN : CODE_JOIN_FAILED,
                        message, code, message));
            }

            @Override
            public void onUserJoined(String user) {
                callback.onUserJoined(user, 0);
            }

            @Override
            public void onUserOffline(String user) {
                mMutedUsers.remove(user);
                mRemoteVolumes.remove(user);
                callback.onUserOffline(user, 0);
            }

            @Override
            public void onUserMuteAudio(String user, boolean mute) {
                callback.onUserMuteAudio(user, mute);
            }

            @Override
            public void onLeft() {
                mRoomId = null;
                mMutedUsers.clear();
                mRemoteVolumes.clear();
                callback.onLeaveChannel();
            }
        });
    }

    @Override
    public void leaveRoom() {
        if (mEngine != null) {
            mEngine.leaveRoom();
        }
    }

    @Override
    public int disableMicrophone(Activity activity, boolean mute) {
        if (mRoomId == null) {
            return RESULT_NOT_IN_ROOM;
        }
        mLocalAudio = !mute;
        mEngine.muteLocalAudio(mute);
        return 0;
    }

    @Override
    public int muteUserByUid(String uid, boolean mute) {
        if (mRoomId == null) {
            return RESULT_NOT_IN_ROOM;
        }
        if (!mEngine.members().contains(uid)) {
            return RESULT_INVALID_ARGUMENT;
        }
        if (mute) {
            mMutedUsers.add(uid);
        } else {
            mMutedUsers.remove(uid);
        }
        return 0;
    }

    @Override
    public int muteAllUsers(boolean mute) {
        if (mRoomId == null) {
            return RESULT_NOT_IN_ROOM;
        }
        mMuteAll = mute;
        return 0;
    }

    @Override
    public int adjustRemoteAudioVolume(String uid, int volume) {
        if (mRoomId == null) {
            return RESULT_NOT_IN_ROOM;
        }
        if (volume < 0 || volume > MAX_VOLUME || !mEngine.members().contains(uid)) {
            return RESULT_INVALID_ARGUMENT;
        }
        mRemoteVolumes.put(uid, volume);
        return 0;
    }

    @Override
    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return RESULT_INVALID_ARGUMENT;
        }
        mClientRole = role;
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > MAX_VOLUME) {
            return RESULT_INVALID_ARGUMENT;
        }
        mRecordingVolume = volume;
        return 0;
    }

    @Override
    public int configTeamId(String teamId) {
        if (teamId == null || teamId.isEmpty()) {
            return RESULT_INVALID_ARGUMENT;
        }
        mTeamId = teamId;
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > MAX_VOLUME) {
            return RESULT_INVALID_ARGUMENT;
        }
        mPlaybackVolume = volume;
        return 0;
    }

    @Override
    public int enableRangeAudio(boolean enable) {
        mRangeAudio = enable;
        return 0;
    }

    @Override
    public int setAudioPerfProfile(AudioPerfProfile profile) {
        mProfile = profile;
        return 0;
    }

    @Override
    public int setAudioSendMode(Activity activity, RangeAudioMode mode) {
        if (!mRangeAudio) {
            return RESULT_RANGE_AUDIO_OFF;
        }
        mSendMode = mode;
        return 0;
    }

    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        if (!mRangeAudio) {
            return RESULT_RANGE_AUDIO_OFF;
        }
        mReceiveMode = mode;
        return 0;
    }

    @Override
    public int updateAudioReceiveRange(int min, int max) {
        if (!mRangeAudio) {
            return RESULT_RANGE_AUDIO_OFF;
        }
        if (min < 0 || min > max) {
            return RESULT_INVALID_ARGUMENT;
        }
        mReceiveRange = new int[]{min, max};
        return 0;
    }

    @Override
    public int updateSelfPosition(int x, int y, int z) {
        if (!mRangeAudio) {
            return RESULT_RANGE_AUDIO_OFF;
        }
        mPosition = new int[]{x, y, z};
        return 0;
    }

    @Override
    public int renewToken(String token) {
        if (mRoomId == null) {
            return RESULT_NOT_IN_ROOM;
        }
        if (token == null || token.isEmpty()) {
            return RESULT_INVALID_ARGUMENT;
        }
        mToken = token;
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        mLocalAudio = enable;
        if (mRoomId != null) {
            mEngine.muteLocalAudio(!enable);
        }
        return 0;
    }

    @Override
    public int setDefaultLocalAudioEnable(boolean enable) {
        mDefaultLocalAudio = enable;
        return 0;
    }
}
