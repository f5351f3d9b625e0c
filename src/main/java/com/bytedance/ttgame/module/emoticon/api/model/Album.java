package com.bytedance.ttgame.module.emoticon.api.model;

import java.util.List;

/** An emoticon album and the emoticons in it. */
public class Album {
    public String albumId;
    public String name;
    public List<Emoticon> emoticons;
}
