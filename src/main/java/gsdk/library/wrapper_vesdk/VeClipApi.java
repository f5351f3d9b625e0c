/*
 * Declares clip operations on an editing timeline as abstract methods, many addressed by a track
 * index and a clip index and many returning an int. The interface holds no state and no default
 * behaviour, so every result and side effect comes from the implementing class. Parameters use the
 * VE SDK clip and filter parameter classes, Android Bitmap, and SceneParam from this package.
 */
package gsdk.library.wrapper_vesdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ss.android.vesdk.ROTATE_DEGREE;
import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.clipparam.VEClipAuxiliaryParam;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.clipparam.VEClipSourceParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.clipparam.VEClipVideoFileInfoParam;
import com.ss.android.vesdk.clipparam.VECommonClipParam;
import com.ss.android.vesdk.filterparam.VECanvasFilterParam;

import java.util.ArrayList;
import java.util.List;

public interface VeClipApi {
    int removeClip(int clipIndex);

    int setClipSpeed(int clipIndex, float speed);

    int setClipIndex(int trackIndex, int clipIndex);

    int moveClip(int trackIndex, int fromIndex, int toIndex);

    int setClipCrop(int trackIndex, int clipIndex, int left, int top, int width, boolean flag, int start, int end);

    int setClipFlags(int trackIndex, int clipIndex, int start, int end, int duration, boolean flag, boolean secondFlag);

    int moveClipVisible(int trackIndex, int clipIndex, int type, boolean visible);

    int rotateClip(int trackIndex, int clipIndex, ROTATE_DEGREE rotation);

    int setClipTransition(int trackIndex, int clipIndex, VEEditor.i transition);

    int setClipTiming(int trackIndex, int clipIndex, @NonNull VEClipSourceParam sourceParam, @NonNull VEClipTimelineParam timelineParam);

    /**
     * Takes lists of source and timeline parameters where setClipTiming takes single objects.
     */
    int setClipListTiming(int trackIndex, int clipIndex, @NonNull ArrayList<VEClipSourceParam> sourceParams, @NonNull ArrayList<VEClipTimelineParam> timelineParams);

    /**
     * Takes an index array beside a parameter array; the interface itself checks neither length.
     */
    int setClipSources(int trackIndex, int type, @NonNull int[] clipIndices, @NonNull VEClipSourceParam[] sourceParams);

    int setClipTimelines(int trackIndex, int type, @NonNull int[] clipIndices, @NonNull VEClipTimelineParam[] timelineParams);

    int setClipAuxiliary(int trackIndex, int clipIndex, @NonNull VEClipAuxiliaryParam[] auxiliaryParams);

    int setClipEnabled(int clipIndex, boolean enabled);

    int addCommonClip(VECommonClipParam clipParam, boolean flag);

    int setCanvasFilter(@NonNull VECanvasFilterParam canvasParam);

    int updateSceneTime(SceneParam sceneParam);

    int updateSceneTimeRange(SceneParam sceneParam, int trackIndex, int clipIndex);

    int addClipFromPath(String path, int trackIndex, int clipIndex, int start, int end, boolean flag, int width, int height);

    int addClipPath(String path, int trackIndex, int clipIndex, boolean flag);

    /**
     * This name has two overloads that match up to end; this one ends with two booleans, the other
     * with an int type, and the call resolves on those trailing arguments.
     */
    int addClipPair(String videoPath, String audioPath, int trackIndex, int clipIndex, int start, int end, boolean flag, boolean secondFlag);

    int addClipPair(String videoPath, String audioPath, int trackIndex, int clipIndex, int start, int end, int type);

    /**
     * Starts a family whose signatures grow step by step: setClipStringsRatio adds transitions,
     * audio arrays and a ratio, and setClipStringsFull adds speeds. The bitmap variants take
     * Bitmaps in place of the path array, and the sized one adds width and height.
     */
    int setClipStrings(String[] paths, int[] starts, int[] ends);

    int setClipStringsRatio(String[] videoPaths, int[] videoStarts, int[] videoEnds, String[] transitions, String[] audioPaths, int[] audioStarts, int[] audioEnds, VEEditor.VIDEO_RATIO ratio);

    int setClipStringsFull(String[] videoPaths, int[] videoStarts, int[] videoEnds, String[] transitions, String[] audioPaths, int[] audioStarts, int[] audioEnds, float[] speeds, VEEditor.VIDEO_RATIO ratio);

    int setClipBitmaps(Bitmap[] bitmaps, int[] starts, int[] ends, String[] transitions, String[] audioPaths, int[] audioStarts, int[] audioEnds, float[] speeds, VEEditor.VIDEO_RATIO ratio);

    int setClipBitmapsSized(Bitmap[] bitmaps, int[] starts, int[] ends, String[] transitions, String[] audioPaths, int[] audioStarts, int[] audioEnds, float[] speeds, VEEditor.VIDEO_RATIO ratio, int width, int height);

    String getClipText(int trackIndex, int clipIndex, int type, String key);

    List<VEClipVideoFileInfoParam> getClipList();

    boolean isClipInRange(int trackIndex, int clipIndex, float position);

    /**
     * Takes five arrays and returns an int array; the signature sets no length relation among
     * them.
     */
    int[] getClipLayout(int[] trackIndices, int[] clipIndices, int[] starts, int[] ends, float[] speeds);

    int getClipFlag(int trackIndex, int clipIndex);

    int setClipFlagAt(int trackIndex, int clipIndex, int type, boolean flag);

    int setClipTransitionAt(int trackIndex, int clipIndex, VEEditor.i transition);

    /**
     * This has the same parameter list as setClipTiming, so callers choose between the two by name
     * alone.
     */
    int updateClipTiming(int trackIndex, int clipIndex, @NonNull VEClipSourceParam sourceParam, @NonNull VEClipTimelineParam timelineParam);

    int setClipFlagOnly(int clipIndex, boolean flag);

    int updateSceneFileOrder(SceneParam sceneParam);

    /**
     * Unlike the other clip getters, this one returns a long and takes only a clip index.
     */
    long getClipLong(int clipIndex);

    String getClipFileInfoString(int trackIndex, int clipIndex, int type);

    float getClipFloat(int trackIndex, int clipIndex, int type);

    int getClipCount(int trackIndex);

    int setClipFlagWith(int trackIndex, int clipIndex, int type, boolean flag);

    /**
     * Returns a List of VEClipParam selected by a track index and an int type.
     */
    List<VEClipParam> getClipParamList(int trackIndex, int type);

    int deleteExternalVideoTrack(int clipIndex);

    int setExtVideoTrackSeqIn(int trackIndex, int clipIndex);

    int setExternalVideoTrackLayer(int trackIndex, int clipIndex);
}
