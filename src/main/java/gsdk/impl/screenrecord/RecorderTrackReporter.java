/*
 * Reports per-recording frame events and miscellaneous status events through
 * MonitorReporter.reportEvent, using a single lazily created instance. setTrackId clears all
 * per-recording state before it stores the id that frame events carry. A map of last report times,
 * keyed by status, lets the once and throttled variants drop repeats, while reportFrameInfo sends
 * on every call.
 */
package gsdk.impl.screenrecord;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 录屏过程中的帧信息等上报，本类使用单例模式
 */
public class RecorderTrackReporter {
    private String trackId;
    private Map<String, Object> attributes = new ConcurrentHashMap();
    private Map<String, Object> extras = new ConcurrentHashMap();
    /**
     * Last report time in milliseconds for each status. The once and throttled methods share this
     * map, so a status reported by one method also counts for the other.
     */
    private Map<Integer, Long> lastReportTimes = new ConcurrentHashMap();

    private static volatile RecorderTrackReporter instance;

    /**
     * 获取本类实例
     *
     * @return 本类实例
     */
    public static RecorderTrackReporter getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (RecorderTrackReporter.class) {
                if (instance == null) {
                    instance = new RecorderTrackReporter();
                }
            }
        }

        return instance;
    }

    /**
     * 设置指定录屏ID
     *
     * @param trackId 录屏ID
     */
    public void setTrackId(String trackId) {
        // reset runs first, so statuses that were suppressed during the previous recording can be
        // reported again under the new id.
        reset();
        this.trackId = trackId;
    }

    /**
     * 对应status的帧信息仅上报一次
     *
     * @param frameIndex 帧时间戳
     * @param type       帧类型
     * @param status     帧状态
     * @param errorMsg   帧状态伴随的错误信息
     */
    public void reportFrameInfoOnce(long frameIndex, int type, int status, String errorMsg) {
        // Only the first call for each status since the last reset sends anything; later calls
        // with that status are dropped, whatever their frame or message.
        if (!lastReportTimes.containsKey(status)) {
            lastReportTimes.put(status, System.currentTimeMillis());
            reportFrameInfo(frameIndex, type, status, errorMsg);
        }
    }

    /**
     * 限流上报对应status的帧信息，每秒最多上报一次
     *
     * @param frameIndex 帧时间戳
     * @param type       帧类型
     * @param status     帧状态
     * @param errorMsg   帧状态伴随的错误信息
     */
    public void reportFrameInfoThrottled(long frameIndex, int type, int status, String errorMsg) {
        Long lastReportTime = null;
        if (lastReportTimes.containsKey(status)) {
            lastReportTime = lastReportTimes.get(status);
        }
        // A status with no entry counts as last reported at time 0, so its first call always
        // passes the check. Example: after a report at t, a call at t+400 ms returns early, and a
        // call at t+1000 ms reports and starts a new window.
        if (lastReportTime == null) {
            lastReportTime = 0L;
        }

        if (System.currentTimeMillis() - lastReportTime < 1000) {
            return;
        }

        lastReportTimes.put(status, System.currentTimeMillis());
        reportFrameInfo(frameIndex, type, status, errorMsg);
    }

    /**
     * 上报帧信息
     *
     * @param frameIndex 帧时间戳
     * @param type       帧类型
     * @param status     帧状态
     * @param errorMsg   帧状态伴随的错误信息
     */
    public void reportFrameInfo(long frameIndex, int type, int status, String errorMsg) {
        try {
            JSONObject monitorExtra = new JSONObject();
            // frameIndex is sent as the timestamp metric, and a null trackId leaves track_id out.
            monitorExtra.put("track_id", trackId);

            if (!TextUtils.isEmpty(errorMsg)) {
                monitorExtra.put("error_msg", errorMsg);
            }

            JSONObject monitorMetric = new JSONObject();
            monitorMetric.put("type", type);
            monitorMetric.put("status", status);
            monitorMetric.put("timestamp", frameIndex);

            MonitorReporter.reportEvent("grecorder_frame_info", monitorMetric, null, monitorExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报其他信息
     *
     * @param tag      信息类型
     * @param status   信息状态
     * @param errorMsg 信息伴随的错误信息
     */
    public void reportOtherInfo(int tag, int status, String errorMsg) {
        try {
            JSONObject monitorExtra = new JSONObject();

            // Unlike frame events, these carry no track id.
            if (!TextUtils.isEmpty(errorMsg)) {
                monitorExtra.put("error_msg", errorMsg);
            }

            JSONObject monitorMetric = new JSONObject();
            monitorMetric.put("type", tag);
            monitorMetric.put("status", status);

            MonitorReporter.reportEvent("grecorder_other_info", monitorMetric, null, monitorExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        attributes.clear();
        extras.clear();
        lastReportTimes.clear();
    }
}
