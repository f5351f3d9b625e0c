package gsdk.library.wrapper_push;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

/** Push server URLs: the SDK's server base URL and a path. */
public final class PushUrlHelper {
    private PushUrlHelper() {
    }

    public static String buildUrl(String path) {
        return ChannelConstants.serverUrl() + path;
    }
}
