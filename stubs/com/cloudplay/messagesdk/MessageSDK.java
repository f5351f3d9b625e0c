// Stand-in for the cloud phone message SDK (com.cloudplay.messagesdk.MessageSDK). The real SDK
// talks to the cloud phone's host; this one runs on a plain device: it is "running in the cloud"
// only when the device carries the cloud host's info file (/system/hmcp-info), and a message is
// delivered only while that is so.
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

import java.io.File;
import java.util.UUID;

import gsdk.impl.account.MessageHandler;
import gsdk.impl.account.SendCallback;

public class MessageSDK {
    private static MessageSDK instance;

    private final String packageName;
    private final String appId;
    private MessageHandler handler;
    private boolean connected = true;
    private boolean debug;

    private MessageSDK(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }

    public static synchronized MessageSDK getInstance(String packageName, String appId) {
        if (instance == null || !instance.packageName.equals(packageName)) {
            instance = new MessageSDK(packageName, appId);
        }
        return instance;
    }

    public boolean isRunningCloud() {
        return connected && new File("/system/hmcp-info").isFile();
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public MessageInfo sendMessage(String payload, SendCallback callback) {
        MessageInfo info = new MessageInfo(UUID.randomUUID().toString(), payload);
        if (callback != null) {
            callback.onSendResult(isRunningCloud(), info.getMid());
        }
        return info;
    }

    public String getConfigInfo() {
        return "{\"package\":\"" + packageName + "\",\"app_id\":\"" + appId + "\",\"cloud\":" + isRunningCloud() + "}";
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void disConnect() {
        connected = false;
        handler = null;
    }
}
