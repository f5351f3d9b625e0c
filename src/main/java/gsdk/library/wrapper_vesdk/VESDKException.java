/*
 * Unchecked exception that keeps the numeric code and the raw message apart; getMessage returns
 * the joined text, so code 5 with message "x" gives "VESDK exception ret: 5msg: x".
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

public class VESDKException extends RuntimeException {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String message;

    public VESDKException(int code, String message){
        super("VESDK exception ret: " + code + "msg: " + message);
        this.code = code;
        this.message = message;
    }

    public int getCode(){
        return this.code;
    }

    public String getErrorMessage() {
        return this.message;
    }
}
