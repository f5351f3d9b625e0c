package gsdk.library.wrapper_apm;

/** One traffic reading: bytes on one network, taken while the app was in front (active) or not. */
public class TrafficState {
    private final boolean mobile;
    private final boolean active;
    private final long value;

    public TrafficState(boolean mobile, boolean active, long value) {
        this.mobile = mobile;
        this.active = active;
        this.value = value;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isActive() {
        return active;
    }

    public long getValue() {
        return value;
    }
}
