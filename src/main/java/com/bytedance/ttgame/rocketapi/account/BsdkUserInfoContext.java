package com.bytedance.ttgame.rocketapi.account;

/**
 * The logged-in user as the SDK's web and net parts see it.
 */
public class BsdkUserInfoContext {
    private String userId;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
