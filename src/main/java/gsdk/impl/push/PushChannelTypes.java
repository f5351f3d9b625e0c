package gsdk.impl.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The push channels this app carries, by adapter class, with the type number each one's
 * messages are tagged with. The self push is type 1, the type MessageHelper checks against the
 * self-push switch.
 */
public final class PushChannelTypes {
    private static PushChannelTypes instance;
    private final Map<String, Integer> types = new HashMap<>();

    private PushChannelTypes() {
        types.put("com.bytedance.push.self.SelfPushAdapter", 1);
    }

    public static synchronized PushChannelTypes getInstance(Context context) {
        if (instance == null) {
            instance = new PushChannelTypes();
        }
        return instance;
    }

    /** The type of the channel served by that adapter class, or -1 when the app has none. */
    public int getPushType(String adapterClassName) {
        Integer type = types.get(adapterClassName);
        return type == null ? -1 : type;
    }
}
