/*
 * Defines integer result codes; GSDKErrorFactory.buildError matches 0 and -231001 to -231004 (plus
 * the short forms -1 to -4), while -239999 equals the code it produces for anything unrecognised.
 */
package gsdk.impl.main;

public class ErrorCodes {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_PACKET_INVALID = -231001;
    public static final int CODE_STORAGE_MALLOC_FAILED = -231002;
    public static final int CODE_NOT_INITIALIZED = -231003;
    public static final int CODE_BASE64_PARSE_FAILED = -231004;
    public static final int CODE_UNKNOWN_CHANNEL_ERROR = -239999;
}
