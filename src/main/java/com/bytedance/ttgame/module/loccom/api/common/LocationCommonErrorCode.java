package com.bytedance.ttgame.module.loccom.api.common;

/**
 * Error codes of the IP location lookup.
 */
public class LocationCommonErrorCode {
    public final static int GET_IP_FAIL = -211030;
}
