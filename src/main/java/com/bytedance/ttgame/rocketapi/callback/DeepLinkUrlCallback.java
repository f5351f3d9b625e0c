package com.bytedance.ttgame.rocketapi.callback;

public interface DeepLinkUrlCallback {
}
