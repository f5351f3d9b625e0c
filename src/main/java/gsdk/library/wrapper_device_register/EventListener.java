package gsdk.library.wrapper_device_register;

/** A simple register listener: told the ids once registration answers. */
public interface EventListener {
    void onDeviceRegistered(String deviceId, String installId);
}
