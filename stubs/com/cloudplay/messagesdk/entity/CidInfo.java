// Stand-in for the cloud phone message SDK's cloud instance entity (com.cloudplay.messagesdk).
package com.cloudplay.messagesdk.entity;

public class CidInfo {
    private final String cid;
    private final String pubSysType;
    private final String api;

    public CidInfo(String cid, String pubSysType, String api) {
        this.cid = cid;
        this.pubSysType = pubSysType;
        this.api = api;
    }

    public String getCid() {
        return cid;
    }

    public String getPubSysType() {
        return pubSysType;
    }

    public String getApi() {
        return api;
    }
}
