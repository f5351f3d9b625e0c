package gsdk.library.wrapper_device_register;

/** Values the app sets about itself that the register header reports: ads id, app language and region. */
public final class DeviceParams {
    private static volatile String googleAid = "";
    private static volatile String appLanguage = "";
    private static volatile String appRegion = "";

    private DeviceParams() {
    }

    public static void setGoogleAid(String aid) {
        googleAid = aid == null ? "" : aid;
    }

    public static void setAppLanguage(String language) {
        appLanguage = language == null ? "" : language;
    }

    public static void setAppRegion(String region) {
        appRegion = region == null ? "" : region;
    }

    static void fill(org.json.JSONObject header) throws org.json.JSONException {
        if (!googleAid.isEmpty()) {
            header.put("google_aid", googleAid);
        }
        if (!appLanguage.isEmpty()) {
            header.put("app_language", appLanguage);
        }
        if (!appRegion.isEmpty()) {
            header.put("app_region", appRegion);
        }
    }
}
