// Stand-in for the TTWebView SDK's prerender API: pages fetched into memory ahead of their load.
package com.bytedance.lynx.webview.glue;

public interface PrerenderManager {
    interface Client {
    }

    void prefetchToMemory(String url, int expectedNumberOfHits);

    void removePrefetchToMemory(String url);

    void clearQueuedPrefetchToMemory();

    void destroy();

    void setClient(Object client);

    void setClient(Client client);
}
