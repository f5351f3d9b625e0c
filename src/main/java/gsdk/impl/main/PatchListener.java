/*
 * Receives patch events: error messages, a download result code, the raw patch-info response, and
 * whether a given Patch was applied.
 */
package gsdk.impl.main;

import com.meituan.robust.Patch;

public interface PatchListener {
    void exceptionLog(String message);

    void onPatchDownloadResult(int code, String message);

    void onPatchInfoResponse(String response);

    void onPatchResult(boolean success, Patch patch);
}
