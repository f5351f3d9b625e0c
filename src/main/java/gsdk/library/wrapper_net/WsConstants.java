/*
 * Constants for a WebSocket client: integer connection states from 0 to 6, close codes with
 * matching reason strings, and a set of status codes. They are read as static fields, so the inner
 * classes and their package-private constructors are not needed to use them.
 */
package gsdk.library.wrapper_net;

public class WsConstants {

    /**
     * The states are consecutive ints, so code may compare them as numbers as well as by name.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_CLOSING = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_RETRYING = 6;

    public class CloseCode {

        /**
         * 1000 and 1001 are the WebSocket close codes for a normal closure and for an endpoint
         * going away.
         */
        public static final int NORMAL_CLOSE = 1000;
        public static final int GOING_AWAY = 1001;

        CloseCode() {}

    }

    public class CloseReason {

        public static final String NORMAL_CLOSE_REASON = "normal close";
        public static final String ABNORMAL_CLOSE_REASON = "abnormal close";

        CloseReason() {}

    }

    public class HttpStatus {

        /**
         * Success is 0 here rather than the HTTP 200.
         */
        public static final int OK = 0;
        public static final int NOT_FOUND = 404;
        public static final int CONFLICT = 409;
        public static final int GONE = 410;
        public static final int LENGTH_REQUIRED = 411;
        public static final int PRECONDITION_FAILED = 412;
        public static final int PAYLOAD_TOO_LARGE = 413;
        public static final int URI_TOO_LONG = 414;
        public static final int UNSUPPORTED_MEDIA_TYPE = 415;
        public static final int RANGE_NOT_SATISFIABLE = 416;
        public static final int EXPECTATION_FAILED = 417;
        public static final int NOT_EXTENDED = 510;
        public static final int NETWORK_AUTH_REQUIRED = 511;
        public static final int CODE_512 = 512;
        public static final int CODE_513 = 513;
        public static final int CODE_514 = 514;

    }

}
