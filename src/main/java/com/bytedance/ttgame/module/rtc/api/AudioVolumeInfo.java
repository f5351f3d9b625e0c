package com.bytedance.ttgame.module.rtc.api;

/** How loud one speaker is (0-255). */
public class AudioVolumeInfo {
    public String uid;
    public int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
