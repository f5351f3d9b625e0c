package gsdk.library.wrapper_apm;

/** Bytes moved over Wi-Fi and over mobile networks, counted since the process started. */
public class TrafficSnapshot {
    private final long wifiBytes;
    private final long mobileBytes;

    public TrafficSnapshot(long wifiBytes, long mobileBytes) {
        this.wifiBytes = wifiBytes;
        this.mobileBytes = mobileBytes;
    }

    public long getWifiBytes() {
        return wifiBytes;
    }

    public long getMobileBytes() {
        return mobileBytes;
    }
}
