package com.bytedance.ttgame.rocketapi.account;

public class RealNameResult {
    public boolean hasRealName;
    public int age;
}
