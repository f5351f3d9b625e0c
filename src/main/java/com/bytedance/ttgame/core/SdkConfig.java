package com.bytedance.ttgame.core;

import org.json.JSONObject;

/**
 * The SDK's configuration for this game, read from assets/config.json at start: app and channel
 * identity, the activities to launch, environment switches, and the raw JSON for modules that read
 * their own keys.
 */
public class SdkConfig {
    public String appId;
    public String appName;
    public String packageName;
    public String channel;
    public String channelOp;
    public String channel_data;
    public int updateVersionCode;
    public String mainActivityName;
    public String launchActivityName;
    public String screenOrientation;
    public boolean isNeedVisitor;
    public boolean isPrivate;
    public boolean isNeedPrivacyProtection;
    public boolean hasSplash;
    /** Milliseconds the channel splash shows. */
    public int splashInterval;
    public boolean cleanApp;
    public boolean openLaunchTrace;
    public boolean mIsBoe;
    public boolean mIsSandBox;
    public boolean mIsDebug;
    /** Milliseconds the init waits for the device register; 0 means the default. */
    public long gsdkInitTimeout;
    /** The whole "sdk" object of config.json. */
    public JSONObject rawConfig = new JSONObject();

    public String getChannelOp() {
        return channelOp;
    }

    /** The channel op that pay requests name; payments go through the login channel. */
    public String getPayChannelOp() {
        return channelOp;
    }
}
