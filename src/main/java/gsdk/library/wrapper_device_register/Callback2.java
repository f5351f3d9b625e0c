package gsdk.library.wrapper_device_register;

/** Told each time the device register has the device id and install id. */
public interface Callback2 {
    void onDeviceRegistered(String deviceId, String installId);
}
