package gsdk.library.wrapper_share;

import com.bytedance.ug.sdk.share.api.depend.IShareImageTokenConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareQrScanConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;

/**
 * Configs the library falls back on: its own UI, and the configs kept under fixed class names in
 * com.bytedance.ug.sdk.share.keep.impl (a name that is not packaged gives null).
 */
public final class ShareConfigProvider {
    private static final String KEEP = "com.bytedance.ug.sdk.share.keep.impl.";

    private ShareConfigProvider() {
    }

    private static final IShareUIConfig UI_CONFIG = new DefaultShareUIConfig();

    public static IShareUIConfig getUiConfig() {
        return UI_CONFIG;
    }

    public static IShareQrScanConfig getQrScanConfig() {
        return (IShareQrScanConfig) newInstance(KEEP + "QrScanConfigImpl");
    }

    public static IShareImageTokenConfig getImageTokenConfig() {
        return (IShareImageTokenConfig) newInstance(KEEP + "ImageTokenConfigImpl");
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
