/*
 * Declares editor-wide getters and setters plus resource, algorithm, frame-request and rotation
 * calls as abstract methods; all but getClipAlgorithmParams return an int, and implementations
 * supply all behaviour and state.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;

import com.ss.android.vesdk.ROTATE_DEGREE;
import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.clipparam.VEAlgorithmPath;
import com.ss.android.vesdk.clipparam.VEClipAlgorithmParam;

import java.util.List;

public interface VeEditorApi {
    int getVideoState();

    int getTrackValue(int index);

    int setTrackValue(int index, int value);

    /**
     * Takes a VEListener.VEBeginVideoFrameListener along with a start, end and flag.
     */
    int requestVideoFrame(int start, int end, boolean flag, VEListener.VEBeginVideoFrameListener listener);

    int setRotation(int index, ROTATE_DEGREE rotation);

    int addResource(String path);

    int addAlgorithm(@NonNull String path, int start, int end, @NonNull VEAlgorithmPath algorithmPath);

    int addResources(String[] paths);

    int setVideoRatio(@NonNull String[] paths, VEEditor.VIDEO_RATIO ratio);

    int getCanvasMode();

    int setCanvasMode(int mode);

    int removeResource(String path);

    int getWidth();

    int setWidth(int width);

    /**
     * Speed here is an int, unlike setClipSpeed in VeClipApi, which takes a float.
     */
    int getSpeed();

    int setSpeed(int speed);

    int getTotalDuration();

    List<VEClipAlgorithmParam> getClipAlgorithmParams();

    int getCurrentPosition();
}
