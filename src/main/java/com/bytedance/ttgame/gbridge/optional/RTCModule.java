/*
 * Exposes RTC voice operations to the game through the bridge: each annotated method maps a call
 * name to an IRtcService call, and every method except initRtc and joinRoom is synchronous and
 * returns an int to the game. joinRoom registers all nine result events on the tunnel and then
 * posts the join to the main thread with a new RtcAudioCallback. That callback turns each service
 * callback into a JSON event sent on the same tunnel. leaveRoom is also posted to the main thread
 * and returns 0 at once, so its outcome reaches the game only through the leave-room event.
 * Integer indexes from the game are mapped to AudioPerfProfile and RangeAudioMode values, and 0 or
 * unknown indexes fall back to the auto or undefined member.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class RTCModule implements BaseModule {

    /**
     * Passed to every RtcAudioCallback so that callback events return on the same tunnel that
     * received the calls.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Bound to the main looper at construction, so the posted join and leave work runs on the main
     * thread whatever thread the bridge call arrives on.
     */
    private Handler mMainHandler;

    private static final String RTC_JOIN_ROOM_RESULT = "requestJoinRoomResult";
    private static final String RTC_ERROR_RESULT = "requestErrorResult";
    private static final String RTC_LEAVE_ROOM_RESULT = "requestLeaveRoomResult";
    private static final String RTC_USER_JOINED_RESULT = "requestUserJoinedResult";
    private static final String RTC_USER_OFFLINE_RESULT = "requestUserOfflineResult";
    private static final String RTC_USER_MUTE_RESULT = "requestUserMuteResult";
    private static final String RTC_USER_MUTE_REMOTE_RESULT = "requestUserMuteRemoteResult";
    private static final String RTC_VOLUME_INDICATION_RESULT = "requestVolumeIndicationResult";
    private static final String RTC_CONNECTION_LOST_RESULT = "requestConnectionLostResult";


    public RTCModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Asynchronous with no result; the config it builds sets only the client role before handing
     * it to the service.
     */
    @GBridgeMethod(callName = "requestInitRtc")
    public void initRtc(@GBridgeParam("clientRole") int clientRole) {
        SdkLog.i("SdkInteraction", "initRtc, clientRole=" + clientRole);
        RtcConfig rtcConfig = new RtcConfig();
        rtcConfig.setClientRole(clientRole);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        rtcService.init(rtcConfig);
    }

    @GBridgeMethod(callName = "requestJoinRoom")
    public void joinRoom(@GBridgeParam("roomId") String roomId, @GBridgeParam("uid") String uid, @GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "joinRoom");
        // All nine event names are registered here, before the join is posted, which places
        // registration ahead of any event the callback sends; no other method registers them.
        GBridgeManager.registerEvent(mTunnel, RTC_JOIN_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_JOINED_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_OFFLINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_LEAVE_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_CONNECTION_LOST_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT);

        // The activity and service are looked up on the calling thread, so the posted join uses
        // this activity even if the current one changes before the runnable runs.
        final Activity activity = mApplication.getCurrentActivity();
        final IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        mMainHandler.post(() -> {
            // A new callback is created for each join; it holds only the tunnel, so it does not
            // depend on this module instance.
            RtcAudioCallback audioCallback = new RtcAudioCallback(mTunnel);
            rtcService.joinRoom(activity, roomId, uid, token, audioCallback);
        });
    }

    /**
     * Always returns 0 because the leave is only posted, not yet performed; the outcome comes
     * through onLeaveChannel on the callback given at join time.
     */
    @GBridgeMethod(callName = "requestLeaveRoom", sync = true)
    public int leaveRoom() {
        SdkLog.i("SdkInteraction", "leaveRoom");
        mMainHandler.post(() -> {
            IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
            rtcService.leaveRoom();
        });
        return 0;
    }

    @GBridgeMethod(callName = "requestMuteLocalAudioStream", sync = true)
    public int disableMicrophone(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "disableMicrophone, mute:" + mute);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        // The current activity is read at call time and passed with the mute flag; the service's
        // int is returned directly to the game.
        return rtcService.disableMicrophone(mApplication.getCurrentActivity(), mute);
    }

    @GBridgeMethod(callName = "requestMuteRemoteAudioStream", sync = true)
    public int muteUserByUid(@GBridgeParam("uid") String uid, @GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteUserByUid, mute:" + mute);
        return ServiceManager.get().getService(IRtcService.class).muteUserByUid(uid, mute);
    }

    @GBridgeMethod(callName = "requestMuteAllRemoteAudioStreams", sync = true)
    public int muteAllUsers(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteAllUsers, mute:" + mute);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.muteAllUsers(mute);
    }

    /**
     * Returns 0 whatever the service does with the volume, unlike most neighbours, which forward
     * the service's int.
     */
    @GBridgeMethod(callName = "requestRTCAdjustRemoteAudioVolume", sync = true)
    public int adjustRemoteAudioVolume(@GBridgeParam("uid") String uid, @GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRemoteAudioVolume, uid:" + uid + ", volume:" + volume);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        rtcService.adjustRemoteAudioVolume(uid, volume);
        return 0;
    }

    @GBridgeMethod(callName = "requestSetClientRole", sync = true)
    public int setClientRole(@GBridgeParam("clientRole") int role) {
        SdkLog.i("SdkInteraction", "setClientRole, role:" + role);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.setClientRole(role);
    }

    @GBridgeMethod(callName = "requestAdjustRecordingSignalVolume", sync = true)
    public int adjustRecordingSignalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRecordingSignalVolume, volume:" + volume);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.adjustRecordingSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestConfigTeamId", sync = true)
    public int configTeamId(@GBridgeParam("teamId") String teamId) {
        SdkLog.i("SdkInteraction", "configTeamId, teamId:" + teamId);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.configTeamId(teamId);
    }

    @GBridgeMethod(callName = "requestAdjustPlaybackSignalVolume", sync = true)
    public int adjustPlaybackSigalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustPlaybackSignalVolume, volume:" + volume);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.adjustPlaybackSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestEnableRangeAudio", sync = true)
    public int enableRangeAudio(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "enableRangeAudio, enable:" + enable);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.enableRangeAudio(enable);
    }

    /**
     * Index 1 maps to LOW, 2 to MID and 3 to HIGH; 0 and any other value, for example 7 or -1, map
     * to AUTO. The return is always 0.
     */
    @GBridgeMethod(callName = "requestSetAudioPerfProfile", sync = true)
    public int setAudioPerfProfile(@GBridgeParam("profile") int profileIndex) {
        SdkLog.i("SdkInteraction", "setAudioPerfProfile, profile:" + profileIndex);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        AudioPerfProfile profile;
        switch (profileIndex) {
            case 1:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_LOW;
                break;
            case 2:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_MID;
                break;
            case 3:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_HIGH;
                break;
            case 0:
            default:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
        }
        rtcService.setAudioPerfProfile(profile);
        return 0;
    }

    /**
     * Index 1 selects TEAM and 2 selects WORLD, while 0 and any other value select UNDEFINED. The
     * log line follows the mapping, so it shows the enum name. Unlike setAudioReceiveMode, this
     * passes the current activity.
     */
    @GBridgeMethod(callName = "requestSetAudioSendMode", sync = true)
    public int setAudioSendMode(@GBridgeParam("mode") int modeIndex) {
        RangeAudioMode audioMode;
        switch (modeIndex) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            case 0:
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
                break;
        }
        SdkLog.i("SdkInteraction", "setAudioSendMode, mode:" + audioMode);
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.setAudioSendMode(mApplication.getCurrentActivity(), audioMode);
    }

    /**
     * Uses the same index mapping as setAudioSendMode, for example 2 to WORLD and 5 to UNDEFINED,
     * but calls the service without an activity.
     */
    @GBridgeMethod(callName = "requestSetAudioRecvMode", sync = true)
    public int setAudioReceiveMode(@GBridgeParam("mode") int modeIndex) {
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        RangeAudioMode audioMode;
        switch (modeIndex) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            case 0:
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
                break;
        }
        SdkLog.i("SdkInteraction", "setAudioReceiveMode, mode:" + audioMode);
        return rtcService.setAudioReceiveMode(audioMode);
    }

    @GBridgeMethod(callName = "requestUpdateAudioRecvRange", sync = true)
    public int updateAudioReceiveRange(@GBridgeParam("minRange") int min, @GBridgeParam("maxRange") int max) {
        SdkLog.i("SdkInteraction", "updateAudioReceiveRange, range:[" + min + ", " + max + "]");
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.updateAudioReceiveRange(min, max);
    }

    @GBridgeMethod(callName = "requestUpdateSelfPosition", sync = true)
    public int updateSelfPosition(@GBridgeParam("x") int x, @GBridgeParam("y") int y, @GBridgeParam("z") int z) {
        SdkLog.i("SdkInteraction", "updateSelfPosition, position:[" + x + ", " + y + ", " + z + "]");
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.updateSelfPosition(x, y, z);
    }

    @GBridgeMethod(callName = "requestUpdateToken", sync = true)
    public int updateToken(@GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "renewToken");
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.renewToken(token);
    }

    @GBridgeMethod(callName = "requestEnableLocalAudio", sync = true)
    public int requestEnableLocalAudio(@GBridgeParam("enabled") boolean enable){
        SdkLog.i("SdkInteraction", "requestEnableLocalAudio, enabled:[" + enable + "]");
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.enableLocalAudio(enable);
    }
    
    @GBridgeMethod(callName = "requestSetDefaultLocalAudioEnable", sync = true)
    public int requestSetDefaultLocalAudioEnable(@GBridgeParam("enabled") boolean enable){
        SdkLog.i("SdkInteraction", "requestSetDefaultLocalAudioEnable, enabled:[" + enable + "]");
        IRtcService rtcService = ServiceManager.get().getService(IRtcService.class);
        return rtcService.setDefaultLocalAudioEnable(enable);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Converts IRtcService callbacks into bridge events on one tunnel. Every payload carries
     * "code" and "message"; callbacks other than onError send code 0 with a fixed message plus any
     * event-specific fields.
     */
    private static class RtcAudioCallback extends AudioCallback {

        // error codes reported to the game as a join-room result rather than a general error
        private static ArrayList<Integer> joinRoomErrors = new ArrayList<>();

        static {
            // Kept in a static list shared by all callback instances; onError checks membership
            // with contains.
            joinRoomErrors.add(-360001);
            joinRoomErrors.add(-360100);
        }

        private String mTunnel;

        public RtcAudioCallback(String tunnel) {
            mTunnel = tunnel;
        }

        @Override
        public void onSuccess(@Nullable AudioResult result) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "join room success");
            if (result != null) {
                BaseModule.add(jsonObject, "roomId", result.getRoomId());
                BaseModule.add(jsonObject, "userId", result.getUid());
                BaseModule.add(jsonObject, "elapsed", result.getElapsed());
            }
            GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, jsonObject);
        }

        @Override
        public void onError(GSDKError error) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            if (joinRoomErrors.contains(error.getCode())) {
                GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, jsonObject);
            } else {
                GBridgeManager.sendEvent(mTunnel, RTC_ERROR_RESULT, jsonObject);
            }
        }

        @Override
        public void onUserJoined(String userId, int elapsed) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "user joined");
            BaseModule.add(jsonObject, "userId", userId);
            BaseModule.add(jsonObject, "elapsed", elapsed);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_JOINED_RESULT, jsonObject);
        }

        @Override
        public void onLeaveChannel() {
            SdkLog.i("SdkInteraction", "onLeaveChannel");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "leave room success");
            GBridgeManager.sendEvent(mTunnel, RTC_LEAVE_ROOM_RESULT, jsonObject);
        }

        @Override
        public void onUserOffline(String userId, int reason) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "user offline");
            BaseModule.add(jsonObject, "userId", userId);
            BaseModule.add(jsonObject, "reason", reason);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_OFFLINE_RESULT, jsonObject);
        }

        @Override
        public void onUserMuteAudio(String userId, boolean mute) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "user mute audio success");
            BaseModule.add(jsonObject, "userId", userId);
            // Sent as 1 or 0 rather than a JSON boolean, and onMuteAllRemoteAudio encodes it the
            // same way.
            BaseModule.add(jsonObject, "isMuted", mute ? 1 : 0);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_RESULT, jsonObject);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "audio volume indication");
            // The speaker array is converted with JsonMapper before being added, so the
            // per-speaker details reach the game as nested JSON next to the total volume.
            BaseModule.add(jsonObject, "speakers", JsonMapper.toJson(speakers));
            BaseModule.add(jsonObject, "totalVolume", totalVolume);
            GBridgeManager.sendEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT, jsonObject);
        }

        @Override
        public void onNetworkQuality(String userId, int txQuality, int rxQuality) {

        }

        @Override
        public void onConnectionLost() {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "connection lost");
            GBridgeManager.sendEvent(mTunnel, RTC_CONNECTION_LOST_RESULT, jsonObject);
        }

        @Override
        public void onMuteAllRemoteAudio(String userId, boolean mute) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "mute all remote audio");
            BaseModule.add(jsonObject, "userId", userId);
            BaseModule.add(jsonObject, "isMuted", mute ? 1 : 0);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT, jsonObject);
        }
    }
}
