package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;

/**
 * Maps the SDK's account data to the GMUserInfo the game reads.
 */
public class GMUserInfoMapper {

    public static GMUserInfo transform(ExtraData data) {
        if (data == null) {
            return null;
        }
        GMUserInfo info = new GMUserInfo();
        info.userId = String.valueOf(data.getUserId());
        info.userType = data.getUserType();
        info.isGuest = data.isGuest();
        info.isVerified = data.isVerified();
        info.channelId = data.getChannelId();
        info.channel = data.getChannel();
        info.accountCode = data.getAccountCode();
        info.nickname = data.getNickname();
        info.avatarUrl = data.getAvatarUrl();
        info.mobile = data.getMobile();
        info.loginTime = data.getLoginTime();
        info.identityType = data.getIdentityType();
        info.age = data.getAge();
        info.antiAddictionTips = data.getAnti_addiction_tips();
        return info;
    }

    public static GMUserInfo transform(GameUserInfo data) {
        if (data == null) {
            return null;
        }
        GMUserInfo info = new GMUserInfo();
        info.userId = data.userId;
        info.userType = data.userType;
        info.isGuest = data.isGuest;
        info.isVerified = data.isVerified;
        info.channelId = data.channelId;
        info.channel = data.channel;
        info.accountCode = data.accountCode;
        return info;
    }
}
