// Stand-in for the Weibo SDK's post: text, image, web card and video.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
    public VideoSourceObject videoSourceObject;
}
