// Stand-in for the cloud game message SDK's envelope (com.bytedance.cloudplay.bytemsgsdk): the
// JSON frame exchanged with the cloud host's message service. type 0 is a text message, 1 an ack
// of message ackId, 2 a command.
package com.bytedance.cloudplay.bytemsgsdk;

import com.google.gson.annotations.SerializedName;

public class MessageInfo<T> {
    @SerializedName("type")
    private int type;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("ack_id")
    private String ackId;
    @SerializedName("message")
    private T message;

    public MessageInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAckId() {
        return ackId;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageInfo{type=" + type + ", userId=" + userId + ", ackId=" + ackId + ", message=" + message + "}";
    }
}
