// Stand-in for the cloud-game message SDK's packet: a command number and its (encoded) data.
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;

public class MsgPacket {
    @SerializedName("cmd")
    private int cmd;
    @SerializedName("data")
    private String data;

    public MsgPacket(int cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }
}
