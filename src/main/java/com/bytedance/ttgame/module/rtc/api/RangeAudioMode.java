package com.bytedance.ttgame.module.rtc.api;

/** Who hears whom in range audio: nobody set, the team, everyone in range. */
public enum RangeAudioMode {
    RANGE_AUDIO_MODE_UNDEFINED,
    RANGE_AUDIO_MODE_TEAM,
    RANGE_AUDIO_MODE_WORLD
}
