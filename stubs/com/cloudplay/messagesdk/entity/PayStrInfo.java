// Stand-in for the cloud phone message SDK's payment entity (com.cloudplay.messagesdk).
package com.cloudplay.messagesdk.entity;

public class PayStrInfo {
    private final int clientType;
    private final String payStr;

    public PayStrInfo(int clientType, String payStr) {
        this.clientType = clientType;
        this.payStr = payStr;
    }

    public int getClientType() {
        return clientType;
    }

    public String getPayStr() {
        return payStr;
    }
}
