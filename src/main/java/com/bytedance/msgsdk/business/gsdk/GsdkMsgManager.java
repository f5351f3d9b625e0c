package com.bytedance.msgsdk.business.gsdk;

import com.bytedance.cloudplay.bussiness.msg.MsgPacket;
import com.bytedance.cloudplay.bussiness.msg.OauthResultMsg;
import com.bytedance.msgsdk.business.BaseMsgManager;

import gsdk.impl.account.MsgSdkFacade;
import gsdk.impl.account.GsonUtils;
import gsdk.impl.account.MsgSdkMessage;
import gsdk.impl.account.MsgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GSDK's messages with the cloud client while the game runs in a cloud runtime: it asks the
 * client for an auth code to log in with, reports the login result, and hands payments to the
 * client. Internal messages travel as encoded MsgPackets.
 */
public class GsdkMsgManager extends BaseMsgManager {
    public static final int CMD_REQUEST_AUTH = 10002;
    public static final int CMD_AUTH_RESULT = 10003;
    public static final int CMD_LOGIN_RESULT = 10004;
    public static final int CMD_PAY = 10005;
    public static final int CMD_PAY_RESULT = 10006;

    private static volatile GsdkMsgManager sInstance;

    private IAuthListener mAuthListener;
    private IPayMsgListener mPayListener;

    public static GsdkMsgManager inst() {
        if (sInstance == null) {
            synchronized (GsdkMsgManager.class) {
                if (sInstance == null) {
                    sInstance = new GsdkMsgManager();
                }
            }
        }
        return sInstance;
    }

    /** Asks the cloud client for an auth code; the answer goes to the listener. */
    public void requestAuth(IAuthListener listener) {
        mAuthListener = listener;
        sendInternalMsg(CMD_REQUEST_AUTH, "{}");
    }

    public void loginResult(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            MsgLog.error(e.getMessage());
        }
        sendInternalMsg(CMD_LOGIN_RESULT, json.toString());
    }

    /** Hands the order to the cloud client to pay; its answer goes to the listener. */
    public void pay(String payInfoJson, IPayMsgListener listener) {
        mPayListener = listener;
        sendInternalMsg(CMD_PAY, payInfoJson);
    }

    private void sendInternalMsg(int cmd, String content) {
        MsgPacket packet = new MsgPacket(cmd, encrypt(content));
        MsgSdkMessage msg = MsgSdkFacade.getInstance().sendMessage(GsonUtils.toJson(packet));
        if (msg != null) {
            mInternalMsgList.add(msg);
        } else {
            MsgLog.error("GsdkMsgManager send failed, cmd=" + cmd);
        }
    }

    @Override
    public void handleInternalMsg(int cmd, String message) {
        switch (cmd) {
            case CMD_AUTH_RESULT:
                if (mAuthListener != null) {
                    mAuthListener.onAuthResult(GsonUtils.fromJson(message, OauthResultMsg.class));
                }
                break;
            case CMD_PAY_RESULT:
                if (mPayListener != null) {
                    try {
                        JSONObject json = new JSONObject(message);
                        mPayListener.onPayResult(json.optInt("code", -1), json.optString("msg"), json.optString("pay_info"));
                    } catch (JSONException e) {
                        mPayListener.onPayResult(-1, e.getMessage(), "");
                    }
                }
                break;
            default:
                MsgLog.debug("GsdkMsgManager unknown cmd " + cmd);
        }
    }

    @Override
    public void onClientInfoEvent(String type, String info) {
        MsgLog.info("cloud client: " + type);
    }

    public interface IAuthListener {
        void onAuthResult(OauthResultMsg msg);
    }
}
