package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareDownloadStatus {
    START,
    SUCCESS,
    FAILED,
    CANCELED
}
