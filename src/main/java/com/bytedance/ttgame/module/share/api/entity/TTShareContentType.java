package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareContentType {
    ALL,
    TEXT,
    IMAGE,
    H5,
    VIDEO,
    FILE,
    MINI_APP,
    TEXT_IMAGE
}
