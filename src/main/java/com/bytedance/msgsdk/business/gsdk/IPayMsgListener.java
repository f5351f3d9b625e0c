package com.bytedance.msgsdk.business.gsdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * Result of a payment the game hands to the cloud client: payCode 0 is paid.
 */
public interface IPayMsgListener {
    void onPayResult(int payCode, String msg, String payInfoJson);

    /** A pay log event with its extra values. */
    void onPayEvent(String event, Map<String, String> logExtra);

    /** A pay monitor record: the service, its status and extra values. */
    void onPayMonitor(String serviceName, int status, JSONObject logExtra);
}
