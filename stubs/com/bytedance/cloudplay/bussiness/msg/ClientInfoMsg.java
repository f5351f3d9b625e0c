// Stand-in for the cloud-game message SDK's description of the player's client (android, ios, web).
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;

public class ClientInfoMsg {
    @SerializedName("client_type")
    private String clientType;

    public String getClientType() {
        return clientType;
    }
}
