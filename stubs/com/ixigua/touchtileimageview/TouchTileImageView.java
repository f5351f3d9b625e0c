// Stand-in for the tile image view library's TouchTileImageView (com.ixigua.touchtileimageview): a
// picture view that shows a large image read from a stream; here it decodes the whole picture once.
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TouchTileImageView extends ImageView {
    public TouchTileImageView(Context context) {
        super(context);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture the source opens; nothing changes when it opens none or is no picture. */
    public void setImageFile(InputStreamProvider source) {
        InputStream in = source.openStream();
        if (in == null) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            source.close();
        }
    }
}
