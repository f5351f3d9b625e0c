package gsdk.library.wrapper_net;

import java.util.Map;

/** The network layer's hooks that an SDK part supplies. */
public class NetworkParams {
    /**
     * Supplies the common request parameters (as a map, or added to a URL) and hears of each
     * request's success or failure through the client T it went through.
     */
    public interface ApiProcessHook<T> {
        /** The common parameters for a network mode, or null for none. */
        Map<String, String> getCommonParams(int netMode);

        /** Adds the common parameters to a request's parameter map. */
        void putCommonParams(Map map, boolean post);

        /** The URL with the common parameters added. */
        String addCommonParams(String url, boolean post);

        /** Told when the network layer's configuration has been refreshed. */
        void onConfigRefreshed();

        /** A request for the event succeeded after delayMills. */
        void handleApiOk(String event, long delayMills, T client);

        /** A request for the event failed with throwable after delayMills. */
        void handleApiError(String event, Throwable throwable, long delayMills, T client);

        /** The URL with the given parameters added (after the fragment when hashFragment). */
        String addRequestParams(String url, boolean hashFragment, Object... params);
    }
}
