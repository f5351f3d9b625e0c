package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Outcome of pinging one host: packets sent and received and the average round trip.
 */
public class PingIPResult {
    private String host;
    private int sent;
    private int received;
    private double avgRttMs = -1;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public double getAvgRttMs() {
        return avgRttMs;
    }

    public void setAvgRttMs(double avgRttMs) {
        this.avgRttMs = avgRttMs;
    }
}
