// Stand-in for the Douyin open SDK's media wrapper of a share request.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
