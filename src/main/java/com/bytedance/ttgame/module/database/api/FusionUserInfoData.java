package com.bytedance.ttgame.module.database.api;

/**
 * The SDK account (open id and token) stored for one channel user.
 */
@NeedEncryption
public class FusionUserInfoData implements Cloneable {
    public String channelUserId;
    @NeedEncryption
    public String accessToken;
    public String sdkOpenId;
    public String createTime;
    @EncryptionMark
    public boolean isEncrypted;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
