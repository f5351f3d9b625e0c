/*
 * Mutable holder for the share tracking values that ShareContent keeps as its trackParams. Each
 * value has a plain getter and setter and starts as null.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Tracking values held as plain Object references with no validation. ShareContent.copy() creates
 * a new ShareExtras but copies these eight references unchanged. Any field added here must also be
 * copied there, or copies lose it.
 */
public class ShareExtras {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Values are typed Object, so readers must cast, and a getter returns whatever type was
     * stored, including null.
     */
    private Object channelExtra;
    private Object pageName;
    private Object shareSource;
    private Object eventName;
    private Object eventParams;
    private Object refer;
    private Object trackId;
    private Object reportTag;

    public Object getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(Object channelExtra) {
        this.channelExtra = channelExtra;
    }

    public Object getShareSource() {
        return shareSource;
    }

    public void setShareSource(Object shareSource) {
        this.shareSource = shareSource;
    }

    public Object getPageName() {
        return pageName;
    }

    public void setPageName(Object pageName) {
        this.pageName = pageName;
    }

    public Object getTrackId() {
        return trackId;
    }

    public void setTrackId(Object trackId) {
        this.trackId = trackId;
    }

    public Object getEventName() {
        return eventName;
    }

    public void setEventName(Object eventName) {
        this.eventName = eventName;
    }

    public Object getEventParams() {
        return eventParams;
    }

    public void setEventParams(Object eventParams) {
        this.eventParams = eventParams;
    }

    public Object getRefer() {
        return refer;
    }

    public void setRefer(Object refer) {
        this.refer = refer;
    }

    public Object getReportTag() {
        return reportTag;
    }

    public void setReportTag(Object reportTag) {
        this.reportTag = reportTag;
    }
}
