/*
 * Implements the AudioExtendInvoker contract for extending an audio file over a start-to-end time
 * range toward a target duration. Each call is delegated to the native editor, which is fetched
 * once at construction. Every method logs its call. Only init checks the native return code, and
 * it logs a warning when that code is non-zero. The listener given to begin is handed straight to
 * the native layer.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;

import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEInterface;
import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEListener;

public class VESmartBGMInvoker implements AudioExtendInvoker {

    private static final String TAG = "VEEditor_VESmartBGMInvoker";

    private final TEInterface nativeEditor;
    private final VEEditor editor;
    NativeCallbacks.a callbacks;

    public VESmartBGMInvoker(@NonNull VEEditor editor) {
        this.editor = editor;
        // The native editor is captured once here, so later calls keep using this same instance.
        nativeEditor = editor.getInternalNativeEditor();
    }

    @Override
    public int initAudioExtendToFile() {
        EditorLog.debug(TAG,"initAudioExtendToFile");

        int initAudioExtendToFile = nativeEditor.initAudioExtendToFile();
        // A zero return counts as success. Any other value is logged as a warning but still
        // returned unchanged.
        if (initAudioExtendToFile != 0) {
            EditorLog.warn(TAG, "initAudioExtendToFile failed, ret = " + initAudioExtendToFile);
        }
        return initAudioExtendToFile;
    }

    @Override
    public int beginAudioExtendToFile(String audioFilePath, String audioOutPath, String callBackFolderPath, float durationMs, float startTimeMs, float endTimeMs, VEListener.VEProcessAudioExtendListener listener) {

        EditorLog.info(TAG, "audioExtendToFile start from " + startTimeMs + " TO " + endTimeMs + ". Target to(seconds):" + durationMs);

        // The native result is returned with no check, unlike in init.
        return  nativeEditor.beginAudioExtendToFile(
                audioFilePath,
                audioOutPath,
                callBackFolderPath,
                durationMs,
                startTimeMs,
                endTimeMs,
                listener);
    }

    @Override
    public int cancelAudioExtendToFile() {
        EditorLog.info(TAG,"cancelAudioExtendToFile");
        return nativeEditor.cancelAudioExtendToFile();
    }

    @Override
    public int uninitAudioExtendToFile() {
        EditorLog.info(TAG,"uninitAudioExtendToFile");
        return nativeEditor.uninitAudioExtendToFile();
    }

    @Override
    public boolean isAudioExtendToFileProcessing() {
        EditorLog.info(TAG,"isAudioExtendToFileProcessing");
        // This logs at info level on every poll, so frequent polling adds one log line per call.
        return nativeEditor.isAudioExtendToFileProcessing();
    }
}
