package com.bytedance.ttgame.module.loccom.api.common;

import com.bytedance.ttgame.base.ErrorCode;

/**
 * Error codes of the IP location lookup.
 */
public class LocationCommonErrorCode extends ErrorCode {
    public final static int GET_IP_FAIL = -211030;
}
