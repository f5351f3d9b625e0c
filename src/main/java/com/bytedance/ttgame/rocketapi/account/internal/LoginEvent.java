package com.bytedance.ttgame.rocketapi.account.internal;

public class LoginEvent {
}
