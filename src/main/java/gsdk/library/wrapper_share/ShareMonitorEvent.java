package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * Plain holder with no validation. JSONObject values are kept and returned as the same references,
 * so changes made through a getter change this object. status is 0 until set.
 */
public class ShareMonitorEvent {
    public static ChangeQuickRedirect patchRedirect;
    private JSONObject metric;
    private JSONObject duration;
    private JSONObject extra;
    private String serviceName;
    private JSONObject category;
    private int status;

    public JSONObject getDuration() {
        return this.duration;
    }

    public void setDuration(JSONObject duration) {
        this.duration = duration;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public JSONObject getCategory() {
        return this.category;
    }

    public void setCategory(JSONObject category) {
        this.category = category;
    }

    public JSONObject getMetric() {
        return this.metric;
    }

    public void setMetric(JSONObject metric) {
        this.metric = metric;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
