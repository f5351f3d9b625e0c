/*
 * Contract for per-context bridge helpers: fetch an optional typed argument, accept events from
 * another module, and say whether a context is valid.
 */
package gsdk.impl.main;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeArgResolver {
    @Nullable
    <T> T resolveArg(JsBridgeContext webContext);

    boolean handleEvent(JsBridgeContext webContext, String fromModule, JSONObject event);

    boolean isValid(JsBridgeContext webContext);
}
