// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/** Binary data with a mime type, written as a request body. */
public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
