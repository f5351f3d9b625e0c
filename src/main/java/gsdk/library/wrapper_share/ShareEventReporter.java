/*
 * Builds monitoring events for the share feature and hands each one to EventLogger.monitorEvent
 * under a fixed event name. Each report method first offers the call to the patch proxy and
 * returns early if a patch handled it. Otherwise it fills a category JSON object with
 * event-specific fields plus the shared fields from addCommonParams, and in some methods a metric
 * object holding total_duration. Boolean outcomes become status 0 for success and 1 for failure,
 * while int-status methods pass the caller's code through. All methods are static and independent,
 * so no call order is required.
 */
package gsdk.library.wrapper_share;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEventReporter {
    // Robust hot-patch hook; a non-null proxy result means a patch handled the call
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long lastDuration = 0;

    public static void reportPanelShow(int status_code, long duration) {
        // The argument array lists the parameters in declaration order, boxed, and the string
        // after it is a per-method constant; both must stay in step with the signature if it
        // changes.
        if (PatchProxy.proxy(new Object[]{new Integer(status_code), new Long(duration)}, null, changeQuickRedirect, true,
                "248a2ed57776d073274244ac58a6c008") != null) {
            return;
        }
        // JSONObject.put declares JSONException, so the build sits in a try; on failure the trace
        // is printed and no event is sent.
        try {
            JSONObject categoryObject = new JSONObject();
            addCommonParams(categoryObject);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            // The caller's status_code is forwarded unchanged, and the null slots are left empty
            // as in every call in this class.
            EventLogger.monitorEvent("ug_sdk_share_panel_show", status_code, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportChannelClickFailed(int status_code, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(status_code), new Long(duration)}, null, changeQuickRedirect, true,
                "7341f15e9ba3e75bb6a73668dd31fa00") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            addCommonParams(categoryObject);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            // Same shape as reportPanelShow; only the event name differs, so the two events can be
            // told apart downstream.
            EventLogger.monitorEvent("ug_sdk_share_channel_clicked_failed", status_code, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFileDownload(int status_code, String url, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(status_code), url, new Long(duration)}, null, changeQuickRedirect, true,
                "8473cce3fe746516f39b8f6e89aed0f5") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            // If url is null, put removes the key instead of storing it, so the event is sent
            // without a url field.
            categoryObject.put("url", url);
            addCommonParams(categoryObject);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            EventLogger.monitorEvent("ug_sdk_share_file_download", status_code, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportVideoDownload(int status_code, String url, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(status_code), url, new Long(duration)}, null, changeQuickRedirect, true,
                "129c81cc0e5975eeb3bbf22240850017") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            // The url is added before the common params, but key order in a JSONObject carries no
            // meaning, so either order gives the same event.
            categoryObject.put("url", url);
            addCommonParams(categoryObject);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            EventLogger.monitorEvent("ug_sdk_share_video_download", status_code, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportVideoDownloadDuration(int status_code, String url, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(status_code), url, new Long(duration)}, null, changeQuickRedirect, true,
                "de589d7f4d0137b0dbd283356bfd380b") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            categoryObject.put("url", url);
            // Here the duration goes into the category as a string, for example 1500 becomes
            // "1500", and no metric object is sent.
            categoryObject.put("duration", String.valueOf(duration));
            addCommonParams(categoryObject);
            EventLogger.monitorEvent("ug_sdk_share_video_download_duration", status_code, null, categoryObject, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportImageDownload(boolean isSuccess, String url, long duration) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the proxy takes an
        // Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), url, new Long(duration)}, null, changeQuickRedirect, true,
                "0fcf08898ab2799ef9242b2ce8b17379") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            addCommonParams(categoryObject);
            categoryObject.put("url", url);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            // Success maps to status 0 and failure to 1, the reverse of the Byte used for the
            // proxy above.
            EventLogger.monitorEvent("ug_sdk_share_image_download", isSuccess ? 0 : 1, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportInitialRequest(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "dc850d53b4f302cca0bc19bdd86aa5bf") != null) {
            return;
        }
        // No try is needed here: addCommonParams catches its own JSONException and nothing else in
        // this method calls put.
        JSONObject categoryObject = new JSONObject();
        addCommonParams(categoryObject);
        EventLogger.monitorEvent("ug_sdk_share_initial_interface_request", isSuccess ? 0 : 1, null, categoryObject, null, null);
    }

    public static void reportInfoRequest(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "db6d8dedfbb7a35905291e1bd0715ffa") != null) {
            return;
        }
        JSONObject categoryObject = new JSONObject();
        addCommonParams(categoryObject);
        // Same shape as reportInitialRequest; only the event name differs.
        EventLogger.monitorEvent("ug_sdk_share_info_interface_request", isSuccess ? 0 : 1, null, categoryObject, null, null);
    }

    public static void reportRecognizeRequest(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "4db56672995c1f9c29b2dbc94f2c093b") != null) {
            return;
        }
        JSONObject categoryObject = new JSONObject();
        addCommonParams(categoryObject);
        EventLogger.monitorEvent("ug_sdk_share_recognize_interface_request", isSuccess ? 0 : 1, null, categoryObject, null, null);
    }

    public static void reportHiddenWrite(boolean isSuccess, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Long(duration)}, null, changeQuickRedirect, true,
                "5b3ed84c7ba363fba0127e964c6619b2") != null) {
            return;
        }
        try {
            JSONObject categoryObject = new JSONObject();
            addCommonParams(categoryObject);
            JSONObject metricObject = new JSONObject();
            metricObject.put("total_duration", duration);
            // Unlike the other boolean reports, this one also records total_duration in a metric
            // object.
            EventLogger.monitorEvent("ug_sdk_share_hidden_interface_write", isSuccess ? 0 : 1, null, categoryObject, metricObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportHiddenRead() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "843325258c8bb3a4b1fad169ccc53f67") != null) {
            return;
        }
        JSONObject categoryObject = new JSONObject();
        addCommonParams(categoryObject);
        // The status is always 0, so this event records only that a read took place, not its
        // outcome.
        EventLogger.monitorEvent("ug_sdk_share_hidden_interface_read", 0, null, categoryObject, null, null);
    }

    public static void reportQrcodeRead() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4d5d26d567170dfccead905d6f19a708") != null) {
            return;
        }
        JSONObject categoryObject = new JSONObject();
        addCommonParams(categoryObject);
        // Same shape as reportHiddenRead, with status fixed at 0 and only common params in the
        // category.
        EventLogger.monitorEvent("ug_sdk_share_qrcode_interface_read", 0, null, categoryObject, null, null);
    }

    /**
     * Writes the shared fields into the caller's object in place; every report method relies on
     * this to tag its category before sending.
     */
    public static void addCommonParams(JSONObject categoryObject) {
        if (PatchProxy.proxy(new Object[]{categoryObject}, null, changeQuickRedirect, true, "b9078b050f2383e82ba20b7c394e59cd") != null) {
            return;
        }
        if (categoryObject == null) {
            categoryObject = new JSONObject();
        }
        try {
            String did = ShareConfigManager.getInstance().getDeviceId();
            // TextUtils.isEmpty is true for both null and "", so a missing device id leaves the
            // key out instead of storing an empty value.
            if (!TextUtils.isEmpty(did)) {
                categoryObject.put("ug_share_did", did);
            }
            String aid = ShareConfigManager.getInstance().getAppId();
            // The app id follows the same rule as the device id: added only when non-empty.
            if (!TextUtils.isEmpty(aid)) {
                categoryObject.put("ug_share_aid", aid);
            }
            // These keys are always written, whatever the device or app id state.
            categoryObject.put("tag", "ug_sdk_share");
            categoryObject.put("ug_share_v_code", String.valueOf(220008));
            categoryObject.put("ug_share_v_name", "2.2.0-rc.8");
            // The SDK level is stored as a string, for example 30 becomes "30", matching the
            // string form used for the version code.
            categoryObject.put("ug_share_os_api", String.valueOf(Build.VERSION.SDK_INT));
            categoryObject.put("ug_share_platform", "android");
        } catch (JSONException e) {
            // Keys already put before the failure stay in the object, so the event may still go
            // out with partial common params.
            ShareLogcat.e(e.toString());
        }
    }
}
