/*
 * Turns a raw result code into a GSDKError with a mapped code and a fixed message, and keeps the
 * raw code, message and result in the error. Only 0, -5000, -80000 and -80001 are recognised;
 * every other code maps to the unknown-error code.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.base.GSDKError;

public class ErrorMapper2 {

    public static final String SUCCESS_MESSAGE = "success";

    public static final String NETWORK_ERROR_MESSAGE = "网络错误";

    public static final String PARAM_ERROR_MESSAGE = "必填参数错误";

    public static final String SERVER_ERROR_MESSAGE = "服务端错误";

    public static final String UNKNOWN_ERROR_MESSAGE = "未知错误";

    public static GSDKError createError(int rawCode, String rawMessage, String rawResult) {
        int errorCode;
        String errorMessage;

        switch (rawCode) {

            case 0: {
                errorCode = 0;
                errorMessage = SUCCESS_MESSAGE;
                break;
            }

            case -5000: {
                errorCode = -425000;
                errorMessage = SERVER_ERROR_MESSAGE;
                break;
            }

            case -80000: {
                errorCode = -423001;
                errorMessage = NETWORK_ERROR_MESSAGE;
                break;
            }

            case -80001: {
                errorCode = -420001;
                errorMessage = PARAM_ERROR_MESSAGE;
                break;
            }

            // Any other raw code, for example -1, becomes -429999 with the unknown-error message,
            // while -1 is still carried as the raw code.
            default: {
                errorCode = -429999;
                errorMessage = UNKNOWN_ERROR_MESSAGE;
                break;
            }
        }

        return new GSDKError(errorCode, errorMessage, rawCode, rawMessage, rawResult);
    }
}
