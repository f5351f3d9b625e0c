package com.bytedance.ttgame.main.internal.emulator;

import com.google.gson.annotations.SerializedName;

/** The server's emulator verdict: code 0 with data on success. */
public class EmulatorResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        @SerializedName("is_emulator")
        public boolean isEmulator;
    }
}
