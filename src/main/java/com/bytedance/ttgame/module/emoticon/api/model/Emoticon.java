package com.bytedance.ttgame.module.emoticon.api.model;

/** One emoticon; localPath is set once its file is downloaded. */
public class Emoticon {
    public String albumId;
    public String emoticonId;
    public String name;
    public String url;
    public String localPath;
}
