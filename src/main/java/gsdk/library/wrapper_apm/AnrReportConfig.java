package gsdk.library.wrapper_apm;

/** What an ANR report is filled through. */
public final class AnrReportConfig {
    private AnrReportConfig() {
    }

    /** Takes the report's fields (put) and its custom fields (putCustom). */
    public interface AnrCallback {
        void put(String key, String value);

        void putCustom(String key, String value);
    }
}
