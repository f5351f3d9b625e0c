/*
 * Login error codes shared across channel login; isFailNeedDialog is true only for BANNED (-1011)
 * and REGISTRATION_RESTRICTIONS (-1016), so every other code, including the network ones, returns
 * false.
 */
package com.bytedance.ttgame.channel.account;

public class ChannelLoginErrorCode {
    public static final int NETWORK_ERROR_CODE = -3000; //错误码:网络错误
    public static final int ACTIVATE_ERROR_CODE = -3001; //错误码:未激活
    public static final int SECURITY_ERROR_CODE = -4001; //错误码:安全类错误码
    public static final int CAN_NOT_AUTO_LOGIN_CODE = -16000; //不能自动登录
    public static final int NOT_LOGING = -109800; //未登录
    public static final int BANNED = -1011; //封禁账号
    public static final int REGISTRATION_RESTRICTIONS = -1016; //注册限制
    public static boolean isFailNeedDialog(int code){
        return code == REGISTRATION_RESTRICTIONS || code == BANNED;
    }

}
