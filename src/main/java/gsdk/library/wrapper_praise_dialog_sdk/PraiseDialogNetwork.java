package gsdk.library.wrapper_praise_dialog_sdk;

import java.util.Map;

/** Asks the rating server whether the dialog may show; answers are JSON text. */
public interface PraiseDialogNetwork {
    String request(int dialogType, String appId) throws Exception;

    String request(int dialogType, String requestUrl, Map<String, String> headers) throws Exception;

    int getErrorCode(Throwable error);
}
