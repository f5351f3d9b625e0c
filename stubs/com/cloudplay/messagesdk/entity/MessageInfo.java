// Stand-in for the cloud phone message SDK's message entity (com.cloudplay.messagesdk): one
// message with its id and payload.
package com.cloudplay.messagesdk.entity;

public class MessageInfo {
    private final String mid;
    private final String payload;

    public MessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
