package com.bytedance.ttgame.module.share.api.depend;

/** The share settings the game provides: app info and platform keys. */
public interface ITTShareConfig {
    ITTShareAppConfig getAppConfig();

    ITTShareKeyConfig getKeyConfig();
}
