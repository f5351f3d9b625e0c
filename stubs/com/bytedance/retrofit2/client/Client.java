// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** Does the HTTP work for a Retrofit. */
public interface Client {
    SsCall newSsCall(Request request) throws IOException;

    /** Supplies the client lazily, when the first request is made. */
    interface Provider {
        Client get();
    }
}
