/*
 * BaseMsgManager connects the message SDK facade to a business subclass. In init it registers
 * itself as the facade callback, and it forwards the facade's lifecycle callbacks to an optional
 * custom handler. Incoming content is parsed as a MsgPacket JSON and routed by command number:
 * 10000 goes to the custom handler, 10001 is decrypted and stored as client info, and any other
 * command is decrypted and passed to handleInternalMsg. Send results for channels recorded in
 * mInternalMsgList are consumed here, and all other results are forwarded. init should run before
 * setDebug, because the debug window needs mContext.
 */
package com.bytedance.msgsdk.business;

import android.content.Context;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.debug.DebugManager;
import com.bytedance.cloudplay.bussiness.msg.ClientInfoMsg;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;
import com.bytedance.cloudplay.bussiness.msg.OpenCloudGameInfo;

import gsdk.impl.account.MsgSdkFacade;
import gsdk.impl.account.GsonUtils;
import gsdk.impl.account.MsgSdkCallback;
import gsdk.impl.account.MsgSdkMessage;
import gsdk.impl.account.MsgLog;
import gsdk.impl.account.ProxySdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 消息通道管理器基类
 */
public abstract class BaseMsgManager implements MsgSdkCallback {

    /**
     * Holds the application context set in init and stays null before that, so setDebug skips the
     * debug window until init has run.
     */
    protected Context mContext;
    /**
     * Filled by the config receiver registered in onInitSuccess, and left unchanged if parsing
     * that config throws.
     */
    protected OpenCloudGameInfo mOpenCloudGameInfo;

    /**
     * Optional handler. Every forwarding path checks it for null, so with no handler custom
     * messages and results are dropped, and release clears it.
     */
    protected MsgSdkCallback mCustomMsgHandler;

    /**
     * These constants are compared with the stored client type by isAndroidClient, isIosClient and
     * isH5Client.
     */
    private static final String CLIENT_ANDROID = "android";
    private static final String CLIENT_IOS = "ios";
    private static final String CLIENT_H5 = "web";

    /**
     * 用来记录内部发起的引擎指令，主要用来识别引擎指令的发送结果
     */
    protected List<MsgSdkMessage> mInternalMsgList = new CopyOnWriteArrayList<>();

    /**
     * Replaced each time a 10001 packet arrives, and getClientType falls back to "unknown" while
     * it is null.
     */
    protected ClientInfoMsg mClientInfoMsg;

    /**
     * Only the pending internal entries and the handler are cleared, so this object still receives
     * facade callbacks but no longer forwards them.
     */
    public void release() {
        if (mInternalMsgList != null) {
            mInternalMsgList.clear();
        }
        mCustomMsgHandler = null;
    }

    public void init(Context context, String appId, String extra) {
        init(context, appId, extra, null);
    }

    public void init(Context context, String appId, String extra, MsgSdkCallback handler) {
        mCustomMsgHandler = handler;
        // Only the application-level context is kept, while the facade below receives the caller's
        // context as passed.
        mContext = context.getApplicationContext();
        // Passing this routes the facade's init outcome to onInitSuccess, onNotCloudRuntime or
        // onFailed below.
        MsgSdkFacade.getInstance().init(context, appId, this);
    }

    public OpenCloudGameInfo getOpenCloudGameInfo() {
        return mOpenCloudGameInfo;
    }

    public boolean isCloudRuntime() {
        return MsgSdkFacade.getInstance().isReady();
    }

    public void setDebug(boolean enable) {
        // The flag is static, so it switches debug recording in sendCustomMsg and onReceive for
        // every instance.
        DebugManager.isDebug = enable;
        MsgSdkFacade.getInstance().setDebugEnabled(enable);

        if (DebugManager.isDebug) {
            if (mContext != null) {
                DebugManager.getInstance(mContext).showFloating();
            }
        } else {
            // Disabling tears down the window only if it was shown, but it always detaches the
            // MsgLog listener.
            if (DebugManager.isShowed) {
                if (mContext != null) {
                    DebugManager.getInstance(mContext).release();
                }
            }
            MsgLog.setListener(null);
        }
    }

    public abstract void handleInternalMsg(int cmd, String message);

    /**
     * 请使用此方式，可以更易于分析问题
     *
     * @param content 自定义消息内容
     * @return msg 标识
     */
    public MsgSdkMessage sendCustomMsg(String content) {
        // Command 10000 marks custom content, which goes unencrypted, and onReceive routes the
        // same command straight back to the custom handler.
        MsgPacket packet = new MsgPacket(10000, content);
        if (DebugManager.isDebug) {
            DebugManager.getInstance(mContext).addSendMessage(packet, false);
        }
        // The message returned by the facade carries the channel that onSendResult later reports.
        return MsgSdkFacade.getInstance().sendMessage(GsonUtils.toJson(packet));
    }

    @Override
    public void onInitSuccess() {
        MsgLog.debug("GsdkMsgManager onInitSuccess");

        // 获取云游戏启动参数
        MsgSdkFacade.getInstance().setReceiver(new ProxySdk.Receiver<String>() {
            @Override
            public void receive(String configInfo) {
                MsgLog.info("get Config Info Result:" + configInfo);

                try {
                    JSONObject jsonObject = new JSONObject(configInfo);
                    String extra = jsonObject.optString("cloud_game_open_info");
                    mOpenCloudGameInfo = OpenCloudGameInfo.parse(extra);
                    onGetOpenCloudGameInfo(mOpenCloudGameInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgLog.error("extra is not json string.\n" + e.getMessage());
                }
            }
        });

        // The custom handler is told about success right after the receiver is set, not after the
        // config arrives.
        if (mCustomMsgHandler != null) {
            mCustomMsgHandler.onInitSuccess();
        }
    }


    /**
     * Hook for subclasses, called with each parsed config.
     */
    protected void onGetOpenCloudGameInfo(OpenCloudGameInfo info) {
        // nothing to do
    }

    @Override
    public void onNotCloudRuntime() {
        MsgLog.debug("GsdkMsgManager onNotCloudRuntime");

        if (mCustomMsgHandler != null) {
            mCustomMsgHandler.onNotCloudRuntime();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        MsgLog.debug("GsdkMsgManager onInitFailed:code=" + code + ",msg=" + msg);

        if (mCustomMsgHandler != null) {
            mCustomMsgHandler.onFailed(code, msg);
        }
    }

    @Override
    public void onSendResult(int code, String channel, String msg) {
        //消息发送结果
        // code == 0 表示成功
        if (isInternalMsg(channel)) {
            if (code == 0) {
                removeInternalMsg(channel);
            }
            return;
        }
        if (mCustomMsgHandler != null) {
            mCustomMsgHandler.onSendResult(code, channel, msg);
        }
    }

    private void removeInternalMsg(String channel) {
        // mInternalMsgList 需要能允许迭代过程中删除元素
        if (channel == null) {
            return;
        }
        // Only the first entry with a matching channel is removed, so duplicate channels need one
        // success each. Iterating the copy-on-write list uses a snapshot, so removing afterwards
        // does not disturb the loop.
        MsgSdkMessage msgToDel = null;
        for (MsgSdkMessage msg : mInternalMsgList) {
            if (channel.equals(msg.channel)) {
                msgToDel = msg;
                break;
            }
        }

        if (msgToDel != null) {
            mInternalMsgList.remove(msgToDel);
        }
    }

    private boolean isInternalMsg(String channel) {
        if (channel == null) {
            return false;
        }
        for (MsgSdkMessage msg : mInternalMsgList) {
            if (channel.equals(msg.channel)) {
                return true;
            }
        }
        return false;
    }

    protected String encrypt(String message) {
        // Null or empty input returns "" without calling CryptUtils, and a null result is also
        // mapped to "", so callers never get null.
        if (isValidMsg(message)) {
            String msg = CryptUtils.encrypt(message);
            if (msg == null) {
                msg = "";
            }
            return msg;
        }
        return "";
    }

    protected String decrypt(String message) {
        if (isValidMsg(message)) {
            String msg = CryptUtils.decrypt(message);
            if (msg == null) {
                msg = "";
            }
            return msg;
        }
        return "";
    }


    /**
     * 接收到从宿主发送来的消息
     *
     * @param channel 消息通道
     * @param msg     消息内容
     */
    @Override
    public void onReceive(String channel, MsgSdkMessage msg) {
        MsgPacket packet = null;
        try {
            // A parse failure is swallowed and leaves packet null. For example, plain text such as
            // "hello" then goes unchanged to the custom handler in the else branch.
            packet = GsonUtils.fromJson(msg.content, MsgPacket.class);
        } catch (Exception e) {
        }

        try {
            if (packet != null) {
                if (DebugManager.isDebug) {
                    // The second argument is false for custom packets and true for all other
                    // commands.
                    if (packet.getCmd() == 10000) {
                        DebugManager.getInstance(mContext).addReceiveMessage(packet, false);
                    } else {
                        DebugManager.getInstance(mContext).addReceiveMessage(packet, true);
                    }
                }

                switch (packet.getCmd()) {
                    case 10000:
                        if (mCustomMsgHandler != null) {
                            mCustomMsgHandler.onReceive(channel, msg);
                        }
                        break;
                    case 10001:
                        String clientInfo = decrypt(packet.getData());
                        mClientInfoMsg = GsonUtils.fromJson(clientInfo, ClientInfoMsg.class);
                        // The client type passed here comes from the ClientInfoMsg just parsed, so
                        // isAndroidClient and the other checks reflect this packet from now on.
                        onClientInfoEvent(getClientType(), clientInfo);
                        break;
                    default:
                        String content = decrypt(packet.getData());
                        // Other commands reach the subclass only when decryption yields non-empty
                        // text, and anything else is dropped.
                        if (isValidMsg(content)) {
                            handleInternalMsg(packet.getCmd(), content);
                        }
                }
            } else {
                if (mCustomMsgHandler != null) {
                    mCustomMsgHandler.onReceive(channel, msg);
                }
            }
        } catch (Exception e) {
            // Any exception raised while routing, including one from a handler, is logged with its
            // message and then swallowed.
            MsgLog.error(e.getMessage());
        }
    }


    /**
     * 检验无效的sdk相关的消息，判空即可
     *
     * @param data
     * @return true，表示有效
     */
    private boolean isValidMsg(String data) {
        return data != null && data.length() > 0;
    }

    /**
     * 业务层，收到客户端类型
     *
     * @param type
     */
    public abstract void onClientInfoEvent(String type, String info);

    public String getClientType() {
        if (mClientInfoMsg != null) {
            return mClientInfoMsg.getClientType();
        }
        // "unknown" matches none of the three client constants, so all isXxxClient checks return
        // false before client info arrives.
        return "unknown";
    }

    public boolean isAndroidClient() {
        return CLIENT_ANDROID.equals(getClientType());
    }

    public boolean isIosClient() {
        return CLIENT_IOS.equals(getClientType());
    }

    public boolean isH5Client() {
        return CLIENT_H5.equals(getClientType());
    }
}
