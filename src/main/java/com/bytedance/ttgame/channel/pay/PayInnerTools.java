/*
 * Holds the codes the pay flow recognizes and maps server, channel and payment codes into
 * GSDKError values. Each converter passes code 0 through as a plain error with the message, maps
 * known codes to a fixed SDK code and sends every other code to a default. The original code and
 * message are kept as the error's secondary code and message.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

public class PayInnerTools {
    public static final int CN_PAY_PROCESS_ERROR = 101;
    public static final int CN_PAY_CANCEL_ERROR = 104;
    public static final int GOOGLE_PAY_ERROR = 203;
    public static final int I18N_PAY_CANCEL_ERROR = 206;
    public static final int I18N_PAY_PROCESS_ERROR = 208;

    public static final int ERROR_CHANNEL_ERROR = -1;
    public static final int ERROR_CREATE_ORDER = -2;
    public static final int ERROR_NO_PREREGISTER_AWARD = 1001;

    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;
    public static final int ERROR_CODE_PAY_NEED_VERIFY = -2022;
    public static final int ERROR_CODE_PAY_MINOR_LIMIT = -2023;

    public static final int SHARK_BLOCK_CODE = -4001;
    public static final int LOCAL_SHARK_BLOCK_CODE = -40001;

    /**
     * -393001 and -390001 keep their value, the verify, minor-limit and visitor codes get their
     * own -39000x codes, both block codes share -390005, and any other nonzero code becomes
     * -397000.
     */
    public static GSDKError convertOrderError(int code, String msg) {
        if (code == 0) {
            return new GSDKError(0, msg);
        }
        GSDKError error;
        int gsdkCode;
        switch (code) {
            case -393001:
                gsdkCode = -393001;
                break;
            case -390001:
                gsdkCode = -390001;
                break;
            case ERROR_CODE_PAY_NEED_VERIFY:
                gsdkCode = -390007;
                break;
            case ERROR_CODE_PAY_MINOR_LIMIT:
                gsdkCode = -390008;
                break;
            case ERROR_VISITOR_NOT_ALLOW_PAY:
                gsdkCode = -390006;
                break;
            case SHARK_BLOCK_CODE:
            case LOCAL_SHARK_BLOCK_CODE:
                gsdkCode = -390005;
                break;
            default:
                gsdkCode = -397000;
                break;
        }
        // For example, code -2022 with msg m yields GSDKError(-390007, m, -2022, m).
        error = new GSDKError(gsdkCode, msg, code, msg);
        return error;
    }

    /**
     * Only the pre-register award code 1001 is mapped, to -390011; every other nonzero code
     * becomes -397000.
     */
    public static GSDKError convertOtherError(int code, String msg) {
        if (code == 0) {
            return new GSDKError(code, msg);
        }

        GSDKError gsdkError;
        int gsdkCode;

        switch (code) {
            case ERROR_NO_PREREGISTER_AWARD:
                gsdkCode = -390011;
                break;
            default:
                gsdkCode = -397000;
        }
        gsdkError = new GSDKError(gsdkCode, msg, code, msg);
        return gsdkError;
    }

    /**
     * Both cancel codes and -390009 give -390009, both process codes give -390010, 203 gives
     * -399000, block codes give -390005 and any other code gives -398000; for example, 206 becomes
     * -390009.
     */
    public static GSDKError convertPayError(int code, String msg) {
        if (code == 0) {
            return new GSDKError(code, msg);
        }

        GSDKError gsdkError;
        int gsdkCode;

        switch (code) {
            case CN_PAY_CANCEL_ERROR:
            case I18N_PAY_CANCEL_ERROR:
                gsdkCode = -390009;
                break;
            case CN_PAY_PROCESS_ERROR:
            case I18N_PAY_PROCESS_ERROR:
                gsdkCode = -390010;
                break;
            case GOOGLE_PAY_ERROR:
                gsdkCode = -399000;
                break;
            case -390009:
                gsdkCode = -390009;
                break;
            case SHARK_BLOCK_CODE:
            case LOCAL_SHARK_BLOCK_CODE:
                gsdkCode = -390005;
                break;
            default:
                gsdkCode = -398000;
        }
        gsdkError = new GSDKError(gsdkCode, msg, code, msg);
        return gsdkError;
    }

    /**
     * The error comes from convertPayError, so code 0 yields a success error.
     */
    public static RocketPayResult newPayResult(int code, String msg, String payOrderId) {
        RocketPayResult payResult = new RocketPayResult();
        payResult.gsdkError = convertPayError(code, msg);
        payResult.setGameOrderId(payOrderId);
        return payResult;
    }

    /**
     * A null body yields -390001 with no goods; body code 0 keeps the server message; any other
     * code becomes -397000, with the server code and message kept as secondary values. getCode
     * must be non-null, because intValue is called on it.
     */
    public static RocketGoods convertToGoods(RocketGoodsResponse body) {
        if (body == null) {
            return new RocketGoods(new GSDKError(-390001, "RocketGoodsResponse is null"), null);
        }

        GSDKError error;
        if (body.getCode().intValue() == 0) {
            error = new GSDKError(body.getCode().intValue(), body.getMsg());
        } else {
            error = new GSDKError(-397000, "server error.", body.getCode().intValue(), body.getMsg());
        }

        return new RocketGoods(error, body.getRocketGoods());
    }
}
