/*
 * Times one create-order request and reports its outcome as monitor events to both the APM
 * reporter and the SDK monitor log service. Callers call beginMonitorCreateOrder before the
 * request and then one of monitorCreateOrderSuccess or monitorCreateOrderFail, each of which ends
 * the timing and resets the start. A success sends one event under the all-status name with a
 * duration metric. A failure sends the same payload under both the all-status and error names,
 * with no metric.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import gsdk.library.wrapper_apm.ApmEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderMonitor {

    private static  final String SERVICE_CREATE_ORDER_STATUS_ALL = "gsdk_union_create_order_status_all";
    private static  final String SERVICE_CREATE_ORDER_STATUS_ERROR = "gsdk_union_create_order_status_error";

    /**
     * Zero means timing has not started, which endMonitorCreateOrder checks.
     */
    private long mBeginCreateOrderMills = 0;
    private String mProductId ;
    private String mSdkOpenId ;

    public CreateOrderMonitor(String productId, String sdkOpenId) {
        this.mProductId = productId;
        this.mSdkOpenId = sdkOpenId;
    }


    public void beginMonitorCreateOrder() {
        // Uptime since boot is used, so changes to the wall clock do not skew the measured
        // duration.
        mBeginCreateOrderMills = SystemClock.uptimeMillis();
    }

    public long endMonitorCreateOrder() {
        long duration = 0;
        // Without a prior begin call the duration is 0, not the whole uptime since boot.
        if( mBeginCreateOrderMills > 0) {
            duration = SystemClock.uptimeMillis() - mBeginCreateOrderMills;
        }
        // The reset makes a repeated end call return 0. For example, a begin at 5000 and an end at
        // 5300 return 300, and a second end returns 0.
        mBeginCreateOrderMills = 0;
        return duration;
    }

    public void monitorCreateOrderSuccess() {
        long duration = endMonitorCreateOrder();

        JSONObject service = new JSONObject();
        add(service, "status", 0);

        JSONObject metric =  new JSONObject();
        add(metric, "duration", duration);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);
        JSONObject finalExtra = generateFinalExtra(extra);

        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, service, metric, finalExtra);
    }

    public void monitorCreateOrderFail(int errorCode, String errorMsg) {
        // The elapsed time is discarded here, so failure events never carry a duration.
        endMonitorCreateOrder();

        JSONObject service = new JSONObject();
        add(service, "status", 1);
        add(service, "error_code", errorCode);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);
        add(extra, "error_code", errorCode);
        add(extra, "error_msg", errorMsg);

        JSONObject finalExtra = generateFinalExtra(extra);

        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, service,  null, finalExtra);
        // Both events share the same service and extra objects.
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ERROR, service, null, finalExtra);
    }

    private void sendMonitorEvent(String serviceName, JSONObject service, JSONObject metric,
                                  JSONObject finalExtra) {
        ApmEventReporter.monitorEvent(serviceName,service, metric,finalExtra);

        // The result is used without a null check, so the monitor log service must be registered
        // before any event is sent.
        ISdkMonitorLogService sdkMonitorLogService =
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        sdkMonitorLogService.monitorEvent(serviceName,service, metric,finalExtra);
    }

     /**
      * A JSONException is printed and swallowed, so a failed put only leaves the key out. Int
      * arguments such as status and error_code widen into this long overload.
      */
     public static void add(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nests extra under the key "extra". A null extra yields an empty object, not null.
     */
    public static JSONObject generateFinalExtra(JSONObject extra) {
        JSONObject finalExtra = new JSONObject();
        if (extra != null) {
            try {
                finalExtra.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return finalExtra;
    }

}
