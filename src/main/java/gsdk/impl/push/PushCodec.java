package gsdk.impl.push;

import java.util.LinkedHashMap;
import java.util.Map;

/** The self-push wire message: named fields that MessageSerializer writes and reads. */
public final class PushCodec {
    private PushCodec() {
    }

    public static class EncodedMessage {
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** How a message is coded; only the default is used. */
    public static class CodecOptions {
    }

    public static void logError(Throwable t) {
        PushErrorLogger.logError(t);
    }
}
