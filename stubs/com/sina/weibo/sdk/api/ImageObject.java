// Stand-in for the Weibo SDK's image of a post: JPEG bytes or a local path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
