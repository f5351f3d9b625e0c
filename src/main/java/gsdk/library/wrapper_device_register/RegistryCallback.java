package gsdk.library.wrapper_device_register;

/** The app's hook into the device register's common params, kept by CallbackRegistry. */
public interface RegistryCallback {
}
