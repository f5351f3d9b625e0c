package gsdk.library.wrapper_device_register;

/**
 * The app's own parameters that the device register and the event log read: the app id and release
 * channel it registers under, and its update version code.
 */
public interface DeviceIdProvider {
    String getAppId();

    String getChannel();

    int getUpdateVersionCode();
}
