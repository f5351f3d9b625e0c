// Stand-in for the Douyin open SDK's video media (local video paths).
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putStringArrayList("_dyobject_video_path", mVideoPaths);
    }
}
