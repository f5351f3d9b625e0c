package gsdk.library.wrapper_device_register;

/** Tells a usable hardware id from an empty, "unknown" or all-one-character one. */
final class DeviceIdValidator {
    private DeviceIdValidator() {
    }

    static boolean isValidId(String id) {
        if (id == null) {
            return false;
        }
        String value = id.trim();
        if (value.length() < 6 || value.length() > 64 || "unknown".equalsIgnoreCase(value)) {
            return false;
        }
        for (int i = 1; i < value.length(); i++) {
            if (value.charAt(i) != value.charAt(0)) {
                return true;
            }
        }
        return false;
    }
}
