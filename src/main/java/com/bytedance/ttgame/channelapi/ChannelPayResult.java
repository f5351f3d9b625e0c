package com.bytedance.ttgame.channelapi;

import java.util.Map;

/** What a channel reports for one payment. */
public class ChannelPayResult {
    public String orderId;
    public int channelCode;
    public String channelMsg;
    public String amount;
    public String realAmount;
    public String currency;
    public Map<String, Object> extraInfo;
}
