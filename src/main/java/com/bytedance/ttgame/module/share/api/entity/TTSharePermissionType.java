package com.bytedance.ttgame.module.share.api.entity;

public enum TTSharePermissionType {
    SHOW,
    GRANTED,
    DENIED
}
