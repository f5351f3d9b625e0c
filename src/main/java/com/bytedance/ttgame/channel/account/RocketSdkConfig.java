/*
 * Holds the current user's create time in a static field for the process lifetime, without
 * persisting it.
 */
package com.bytedance.ttgame.channel.account;

/*
 * 临时保存用户创建时间，缓存在内存中
 **/
public class RocketSdkConfig {

    /**
     * Written by FusionUserInfoDataManager when a stored login is adapted; until then the getter
     * returns this initial value.
     */
    private static String userCreateTime = "";

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        RocketSdkConfig.userCreateTime = userCreateTime;
    }


}
