package gsdk.library.wrapper_device_register;

/** Lets an EventListener stand where a RegisterListener is expected. */
class EventListenerAdapter implements DeviceRegisterManager.RegisterListener {
    private final EventListener listener;

    EventListenerAdapter(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String deviceId, String installId) {
        listener.onDeviceRegistered(deviceId, installId);
    }

    @Override
    public void onStateChanged(boolean key) {
    }

    @Override
    public void onStateChangedWithFlag(boolean suc, boolean isDefault) {
    }
}
