/*
 * Translates a raw server error code into one of the SDK's own account error codes, which lie from
 * -101000 to -101024 plus -104998 and -104999. The single static method is a stateless switch, so
 * it can be called from any thread. Several server codes can collapse onto one SDK code, and any
 * unlisted code falls to a catch-all.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

public class ServerErrorCodeMapping {

    /**
     * Each of these is private, so callers compare against the returned numbers, such as -101017,
     * rather than these names.
     */
    private final static int AccountNotStartRegisterError = -101017;
    private final static int AccountRealNameHasVerifiedError = -101019;
    private final static int AccountNotFoundThirdPlatfromError = -101012;
    private final static int AccountNotConfigParamError = -101011;
    private final static int AccountNotSupportUnBindError = -101010;
    private final static int AccountBindCountLimitError = -101009;
    private final static int AccountThirdAlreadyBindNoUnBindError = -101008;
    private final static int AccountRegisterLimitError = -101007;
    private final static int AccountThirdAleardyBindError = -101006;
    private final static int AccountCreateGuestLimitError = -101005;
    private final static int AccountDeviceOrAccountBanError = -101004;
    private final static int AccountGuestBindThirdInGuestLoginError = -101003;
    private final static int AccountWithUINoSupportBindError = -101002;
    private final static int AccountTokenError = -101001;
    private final static int AccountParameterError = -101000;

    private final static int AccountUserNoHaveGuestForResetError = -101023;
    private final static int AccountIsBeingCancelError = -101022;
    private final static int AccountRishControllerSliderError = -101021;
    private final static int AccountRishControllerPickError = -101020;
    private final static int AccountQuerySdkOpenIdNotUseUserIDError = -101018;
    private final static int AccountServerError = -101016;
    private final static int AccountRishControlForPhoneError = -101015;
    private final static int AccountRiskControlError = -101014;
    private final static int AccountActiveAboutError = -101013;
    private final static int AccountActiveCodeRegisterLimitError = -101024;
    /**
     * These two are the only codes outside the -1010xx range: -104998 covers one listed group of
     * server codes, and -104999 covers everything else.
     */
    private final static int AccountChannelError = -104998;
    private final static int AccountServerOther = -104999;

    /**
     * Maps a server code to an SDK code; for example, -1003 returns AccountTokenError, which is
     * -101001. The mapping is many-to-one and has no throwing path.
     */
    public static int convertServerErrorCode(int serverErrorCode) {
        switch (serverErrorCode) {
            case -1001:
                return AccountParameterError;

            case -1003:
            case -1002:
            case -1004:
                return AccountTokenError;

            case -1005:
                return AccountWithUINoSupportBindError;

            case -1007:
                return AccountGuestBindThirdInGuestLoginError;

            case -1011:
                return AccountDeviceOrAccountBanError;

            case -1013:
                return AccountCreateGuestLimitError;

            // Five server codes, including -1398, all become AccountChannelError (-104998), which
            // is distinct from the default -104999.
            case -1301:
            case -1302:
            case -1303:
            case -1398:
            case -1399:
                return AccountChannelError;

            case -1016:
                return AccountRegisterLimitError;

            case -1020:
                return AccountThirdAlreadyBindNoUnBindError;

            case -1022:
                return AccountBindCountLimitError;

            case -1023:
                return AccountNotSupportUnBindError;

            case -1024:
                return AccountNotConfigParamError;

            case -1204:
                return AccountNotFoundThirdPlatfromError;

            case -1202:
                return AccountRealNameHasVerifiedError;

            case -1503:
                return AccountIsBeingCancelError;

            // The five codes from -3002 to -3006 share AccountActiveAboutError (-101013), while
            // -3001 is mapped separately below.
            case -3005:
            case -3006:
            case -3004:
            case -3003:
            case -3002:
                return AccountActiveAboutError;

            case -3001:
                return AccountActiveCodeRegisterLimitError;

            // Codes from different ranges collapse here: -4001, -4010, -4204 and -30103 all yield
            // AccountRiskControlError (-101014).
            case -4001:
            case -4010:
            case -4204:
            case -30103:
                return AccountRiskControlError;

            case -30002:
                return AccountRishControllerSliderError;

            case -4003:
                return AccountRishControlForPhoneError;

            case -30001:
                return AccountRishControllerPickError;
            case -30102:
                return AccountQuerySdkOpenIdNotUseUserIDError;
            case -30101:
                return AccountNotStartRegisterError;
            case -5000:
                return AccountServerError;
            case -30204:
                return AccountUserNoHaveGuestForResetError;
            // Any unlisted value, including 0 or a positive number, returns AccountServerOther
            // (-104999), so every result of this method is negative.
            default:
                return AccountServerOther;
        }
    }
}
