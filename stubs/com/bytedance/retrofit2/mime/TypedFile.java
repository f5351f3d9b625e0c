// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): a file sent as a request body
// or multipart part, under its own file name.
package com.bytedance.retrofit2.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TypedFile implements TypedOutput {
    private final String mimeType;
    private final File file;

    public TypedFile(String mimeType, File file) {
        this.mimeType = mimeType;
        this.file = file;
    }

    @Override
    public String fileName() {
        return file.getName();
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
