package com.bytedance.msgsdk.business.gsdk;

/**
 * Result of a payment the game hands to the cloud client: payCode 0 is paid.
 */
public interface IPayMsgListener {
    void onPayResult(int payCode, String msg, String payInfoJson);
}
