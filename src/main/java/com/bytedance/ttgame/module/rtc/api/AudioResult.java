package com.bytedance.ttgame.module.rtc.api;

/** A joined room: its id, the user and the milliseconds the join took. */
public class AudioResult {
    private final String roomId;
    private final String uid;
    private final int elapsed;

    public AudioResult(String roomId, String uid, int elapsed) {
        this.roomId = roomId;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public int getElapsed() {
        return elapsed;
    }
}
