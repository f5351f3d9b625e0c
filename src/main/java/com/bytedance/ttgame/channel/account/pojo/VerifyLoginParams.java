package com.bytedance.ttgame.channel.account.pojo;

/**
 * 渠道登录结果交给服务端校验的参数：channel_id、渠道返回的 data（JSON 串）以及渠道用户信息
 */
public class VerifyLoginParams {
    private String channelId;
    private String data;
    private boolean quote;
    private int userType;
    private long userId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isQuote() {
        return quote;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
