// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** Binary data with a mime type, read from a response. */
public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
