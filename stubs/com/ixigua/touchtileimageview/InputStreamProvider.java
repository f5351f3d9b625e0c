// Stand-in for the tile image view library's image source: how the view opens the picture's bytes.
package com.ixigua.touchtileimageview;

import java.io.InputStream;

public interface InputStreamProvider {
    InputStream openStream();

    void close();
}
