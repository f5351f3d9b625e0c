package gsdk.impl.main;

/** The SDK settings switches the web view reports obey. */
public enum SdkConfigKey {
    ENABLE_UPLOAD_DATA("sdk_enable_upload_data"),
    ENABLE_UPLOAD_EVENT("sdk_enable_upload_event");

    private final String key;

    SdkConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
