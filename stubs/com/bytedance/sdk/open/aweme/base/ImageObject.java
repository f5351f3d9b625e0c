// Stand-in for the Douyin open SDK's image media (local image paths).
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putStringArrayList("_dyobject_image_path", mImagePaths);
    }
}
