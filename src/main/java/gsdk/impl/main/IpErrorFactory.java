/*
 * Builds GSDKError values for IP lookup results. Raw code 0 gives a plain success error with no
 * raw details attached. Every other code, -211030 included, maps to GET_IP_FAIL with the
 * IP-failure message and keeps the raw code, message and result.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.loccom.api.common.LocationCommonErrorCode;

public class IpErrorFactory {

    public static final String SUCCESS_MESSAGE = "成功";

    public static final String IP_FAIL_MESSAGE = "IP获取失败";

    public static GSDKError createError(int rawCode, String rawMessage, String rawResult) {
        int errorCode;
        String errorMessage;
        switch (rawCode) {
            case 0: {
                return new GSDKError(0, SUCCESS_MESSAGE);
            }
            case -211030: {
                errorCode = LocationCommonErrorCode.GET_IP_FAIL;
                errorMessage = IP_FAIL_MESSAGE;
                break;
            }
            default: {
                errorCode = LocationCommonErrorCode.GET_IP_FAIL;
                errorMessage = IP_FAIL_MESSAGE;
                break;
            }
        }
        return new GSDKError(errorCode, errorMessage, rawCode, rawMessage, rawResult);
    }

    /**
     * Same mapping, with an empty string passed as the raw result.
     */
    public static GSDKError createError(int rawCode, String rawMessage) {
        return createError(rawCode, rawMessage, "");
    }
}
