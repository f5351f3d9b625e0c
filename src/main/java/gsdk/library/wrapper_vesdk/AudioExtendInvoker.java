package gsdk.library.wrapper_vesdk;

import com.ss.android.vesdk.VEListener;

/**
 * Extends an audio file to a target duration, written to another file.
 */
public interface AudioExtendInvoker {
    int initAudioExtendToFile();

    int beginAudioExtendToFile(String audioFilePath, String audioOutPath, String callBackFolderPath, float durationMs, float startTimeMs, float endTimeMs, VEListener.VEProcessAudioExtendListener listener);

    int cancelAudioExtendToFile();

    int uninitAudioExtendToFile();

    boolean isAudioExtendToFileProcessing();
}
