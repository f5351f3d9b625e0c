package com.bytedance.ttgame.rocketapi.callback;

public class InitResult {
    public int code;
    public String did;
}
