package com.bytedance.ttgame.module.loccom.api.model;

/**
 * Raw codes of the location answer.
 */
public class ResponseCode {
    public static final int SUCCESS = 0;
    public static final int ERROR = -211030;
}
