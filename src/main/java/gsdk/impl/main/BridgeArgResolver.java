package gsdk.impl.main;

import gsdk.library.wrapper_jsbridge.bq;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * resolveArg may return null, so callers check before use.
 */
public interface BridgeArgResolver {
    @Nullable
    <T> T resolveArg(bq webContext);

    boolean handleEvent(bq webContext, String fromModule, JSONObject event);

    boolean isValid(bq webContext);
}
