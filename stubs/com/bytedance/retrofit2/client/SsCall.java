// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** One HTTP exchange made by a Client. */
public interface SsCall {
    Response execute() throws IOException;

    void cancel();
}
