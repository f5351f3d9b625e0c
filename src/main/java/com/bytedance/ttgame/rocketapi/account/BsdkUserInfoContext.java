package com.bytedance.ttgame.rocketapi.account;

/**
 * The logged-in user as the SDK's web and net parts see it; the account service answers from its
 * channel on each call.
 */
public abstract class BsdkUserInfoContext {
    public abstract String getUserId();

    public abstract String getUserType();
}
