/*
 * Plain data holder for a real-name verification result: verification flag, age, status code,
 * messages, and the submitted name and identity number.
 */
package com.bytedance.ttgame.channelapi;

public class ChannelRealNameVerifyInfo {
    public boolean isVerify;
    public int age = 0;
    public int code;
    public String anti_messgae = "";
    public String uploadInfo = "";
    public String message = "";
    public String additionalInfo;
    public String realName = "";
    public String identityNumber = "";
    public int extraErrorCode = code;
    public String extraErrorMessage = message;
}
