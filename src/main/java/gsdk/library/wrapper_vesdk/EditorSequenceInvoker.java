/*
 * Implements VeClipApi by passing clip, track, scene and volume operations to the native editor
 * taken from a VEEditor, and adds argument checks, logging and analytics events around those
 * calls. Each public method first asks PatchProxy for a replacement result and runs its own body
 * only when that result is null. Most editing methods lock the VEEditor, stop the native engine,
 * apply one native edit, reset the master track index to 0, set a time range and prepare the
 * engine again. They usually return the first negative or non-zero code they meet. Public audio
 * and external-video indexes go through the editor's track index manager before native calls;
 * additions pass the native index to its a method and return that result, and deletions call its b
 * method. Arguments rejected before any native call return -100.
 */
package gsdk.library.wrapper_vesdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ttve.nativePort.TEInterface;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EditorSequenceInvoker implements VeClipApi {
    // Robust hot-patch redirect; every method first offers its call to a patch
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "VEEditor_VESequenceInvoker";
    /**
     * Filter parameter key for volume. getClipLayout writes it on each filter it creates, and
     * setClipSpeed writes it on one existing filter index.
     */
    private static final String AUDIO_VOLUME_KEY = "audio volume";
    /**
     * The wrapped editor. It supplies the track index, business and resource managers and
     * prepareWithCallback, and it is the monitor for every synchronized block here, so these calls
     * serialize with any other code that locks the same VEEditor instance.
     */
    private final VEEditor editor;
    /**
     * Native engine handle, fetched once at construction and held final. Every native call goes
     * through this reference, so the editor must already hold its internal native editor when the
     * constructor runs.
     */
    private final TEInterface nativeEditor;

    public EditorSequenceInvoker(@NonNull VEEditor editor) {
        this.editor = editor;
        this.nativeEditor = editor.getInternalNativeEditor();
    }


    /**
     * Despite its name, passes the three values straight to setTrackDurationType and returns the
     * native code. It takes no lock and does not stop or re-prepare the engine.
     */
    @Override
    public int moveClip(int trackType, int inPoint, int outPoint) {
        // Arguments are boxed into an Object array in parameter order. A non-null PatchProxyResult
        // means the call was handled elsewhere, and its result is unboxed and returned in place of
        // the body's work.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(inPoint), Integer.valueOf(outPoint)}, this, patchRedirect, false, "cbf02931003c74bf328b494d7c389a3d");
        return proxy != null ? ((Integer) proxy.result).intValue() : this.nativeEditor.setTrackDurationType(trackType, inPoint, outPoint);
    }

    /**
     * Sets the play range to [inPoint, outPoint] with mode 0. It reports the cut length as an
     * event, stops the engine, sets the range, then calls prepareEngine(0) and returns its code.
     * The return value of setTimeRange is ignored.
     */
    @Override
    public int setClipIndex(int inPoint, int outPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(inPoint), Integer.valueOf(outPoint)}, this, patchRedirect, false, "76fb9cc06f8351836c35d75ade051f72");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            JsonBuilder jsonBuilder = new JsonBuilder();
            // The event value is the cut length, e.g. inPoint 1000 and outPoint 4000 give 3000.
            jsonBuilder.putInt("iesve_veeditor_cut_duration", outPoint - inPoint);
            EventReporter2.reportEvent("iesve_veeditor_cut_duration", 1, jsonBuilder);
            LogUtils.info(TAG, "setInOut... " + inPoint + " " + outPoint);
            // Stop, setTimeRange, then prepareEngine is the same order used by the other
            // range-changing methods here, and the whole sequence runs under the editor lock.
            this.nativeEditor.stop();
            this.nativeEditor.setTimeRange(inPoint, outPoint, 0);
            return this.nativeEditor.prepareEngine(0);
        }
    }

    /**
     * Same sequence as setClipIndex, except that the range mode comes from iState.a() instead of
     * 0. The first two parameters are the range start and end, and their difference is the
     * reported cut length, e.g. 500 and 2500 report 2000. iState must be non-null because a() is
     * already called while the log message is built.
     */
    @Override
    public int setClipTransition(int transitionType, int transitionDuration, VEEditor.i iState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(transitionType), Integer.valueOf(transitionDuration), iState}, this, patchRedirect, false, "447c607122301b1b1d43e73045843aa2");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder.putInt("iesve_veeditor_cut_duration", transitionDuration - transitionType);
            EventReporter2.reportEvent("iesve_veeditor_cut_duration", 1, jsonBuilder);
            LogUtils.info(TAG, "setInOut... " + transitionType + " " + transitionDuration + " mode " + iState.a());
            this.nativeEditor.stop();
            this.nativeEditor.setTimeRange(transitionType, transitionDuration, iState.a());
            return this.nativeEditor.prepareEngine(0);
        }
    }

    /**
     * Sets the range with mode iState.a() under the lock and returns setTimeRange's own code.
     * Unlike setClipTransition it sends no event and does not stop or re-prepare the engine.
     */
    @Override
    public int setClipTransitionAt(int transitionType, int transitionDuration, VEEditor.i iState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(transitionType), Integer.valueOf(transitionDuration), iState}, this, patchRedirect, false, "1b157b28a0647038d704360b4efa4349");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            return this.nativeEditor.setTimeRange(transitionType, transitionDuration, iState.a());
        }
    }

    /**
     * Sends new scene timing to the native editor and, on success, rebuilds playback over the
     * scene. The non-negative result of updateSenceTime becomes the range end, so a result of
     * 12000 gives setTimeRange(0, 12000, 0). A negative result is reported, logged and returned
     * before setMasterTrackIndex or updateFilters run.
     */
    @Override
    public int updateSceneTime(SceneParam sceneParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sceneParam}, this, patchRedirect, false, "e4b0e26d8f716b27bbe6b295217e92bd");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.debug(TAG, "updateSceneTime... " + sceneParam.toString());
        synchronized (this.editor) {
            this.nativeEditor.stop();
            int updateSenceTime = this.nativeEditor.updateSenceTime(sceneParam);
            try {
                JSONObject jSONObject = new JSONObject();
                // Any non-negative result is sent as the string "0" and a negative one as its own
                // value, e.g. 12000 becomes "0" and -3 becomes "-3".
                jSONObject.put("resultCode", String.valueOf(updateSenceTime >= 0 ? 0 : updateSenceTime));
                jSONObject.put("sceneTime", sceneParam == null ? "" : sceneParam.toString());
                ApplogEvents.reportEventObject("vesdk_event_editor_update_scene_time", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (updateSenceTime < 0) {
                LogUtils.error(TAG, "updateSceneTime failed, ret = " + updateSenceTime);
                return updateSenceTime;
            }
            // Runs only when updateSenceTime succeeded, so a failed update leaves the master track
            // index and the filters untouched.
            this.editor.setMasterTrackIndex(0);
            this.editor.updateFilters();
            this.nativeEditor.setTimeRange(0, updateSenceTime, 0);
            int prepareEngine = this.nativeEditor.prepareEngine(0);
            // Any non-zero prepareEngine code is returned as is; the method returns 0 only when
            // both the update and the prepare succeed.
            if (prepareEngine != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareEngine);
                return prepareEngine;
            }
            return 0;
        }
    }

    /**
     * Variant of updateSceneTime that takes the range from the caller instead of the native
     * result, skips updateFilters and sends no event. For example, inPoint 2000 and outPoint 8000
     * give setTimeRange(2000, 8000, 0) whatever non-negative value updateSenceTime returned. A
     * negative value is returned before the range is touched.
     */
    @Override
    public int updateSceneTimeRange(SceneParam sceneParam, int inPoint, int outPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sceneParam, Integer.valueOf(inPoint), Integer.valueOf(outPoint)}, this, patchRedirect, false, "53ceb4b5fab2ff8d734a17ea4bd133b9");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.debug(TAG, "updateSceneTime with start/end time" + sceneParam.toString() + " startTime: " + inPoint + " endTime: " + outPoint);
        synchronized (this.editor) {
            this.nativeEditor.stop();
            int updateSenceTime = this.nativeEditor.updateSenceTime(sceneParam);
            if (updateSenceTime < 0) {
                LogUtils.error(TAG, "updateSceneTime failed, ret = " + updateSenceTime);
                return updateSenceTime;
            }
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.setTimeRange(inPoint, outPoint, 0);
            int prepareEngine = this.nativeEditor.prepareEngine(0);
            if (prepareEngine != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareEngine);
                return prepareEngine;
            }
            return 0;
        }
    }

    /**
     * Despite its name, sets the track min/max duration: trackIndex is the third argument of
     * setTrackMinMaxDuration(0, 0, trackIndex, -1), and that call's code is the method's result.
     * The range is then reset to the full current duration with mode 1. With needPrepare the
     * engine is stopped first and re-prepared through prepareWithCallback; without it the engine
     * is neither stopped nor prepared here.
     */
    @Override
    public int setClipEnabled(int trackIndex, boolean needPrepare) {
        // Booleans reach the patch proxy boxed as a Byte of 1 or 0, the same convention every
        // boolean method in this class uses.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex), Byte.valueOf(needPrepare ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8ba80d90ebeaa7932d6406ff95091bd4");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "setCanvasMinDuration: " + trackIndex + ", needPrepare: " + needPrepare);
            if (needPrepare) {
                this.nativeEditor.stop();
            }
            int trackMinMaxDuration = this.nativeEditor.setTrackMinMaxDuration(0, 0, trackIndex, -1);
            // getDuration is read after the min/max call returns, so the range end reflects the
            // native state at that point, with mode 1 as in the other full-duration resets.
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            if (needPrepare) {
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                // A non-zero prepare code replaces the setTrackMinMaxDuration result as the return
                // value.
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "addAudioTrack Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
            }
            return trackMinMaxDuration;
        }
    }

    /**
     * Despite its name, calls expandTimeline with the single argument and returns its code. It
     * takes no lock and does not stop the engine.
     */
    @Override
    public int removeClip(int trackType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType)}, this, patchRedirect, false, "67ef833fed5ba41f6efeb6574f422a05");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.debug(TAG, "expandTimeline: " + trackType);
        return this.nativeEditor.expandTimeline(trackType);
    }

    /**
     * Reorders scene files natively, then rebuilds the timeline and prepares again. On success the
     * range depends on the business manager's d field. When d equals 1 the range covers
     * getDuration() with mode 1. Otherwise it runs from 0 to the updateSceneFileOrder result with
     * mode 0, e.g. a result of 9000 gives setTimeRange(0, 9000, 0).
     */
    @Override
    public int updateSceneFileOrder(SceneParam sceneParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sceneParam}, this, patchRedirect, false, "44a8791d3962b51a7d76dbaee4de7107");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            this.nativeEditor.stop();
            int updateSceneFileOrder = this.nativeEditor.updateSceneFileOrder(sceneParam);
            if (updateSceneFileOrder < 0) {
                LogUtils.error(TAG, "updateSceneFileOrder failed, ret = " + updateSceneFileOrder);
                return updateSceneFileOrder;
            }
            this.editor.setMasterTrackIndex(0);
            // createTimeline runs before the range is chosen, so getDuration in the d == 1 branch
            // is read after the rebuild.
            this.nativeEditor.createTimeline();
            if (this.editor.getBusinessManager().d == 1) {
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            } else {
                this.nativeEditor.setTimeRange(0, updateSceneFileOrder, 0);
            }
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Re-initializes the editor with a new file list and layout arrays in the order stop,
     * VEEditor.init2, createTimeline, prepareEngine(-1). Unlike most editing methods here it takes
     * no editor lock. A non-zero stop code is collapsed to -1, and an init2 failure returns
     * init2's code before the timeline is rebuilt. The track index manager's a() runs only when
     * the prepare returns 0, and the prepare code is returned whenever the method gets that far.
     */
    @Override
    public int setClipStringsRatio(String[] videoList, int[] durationList, int[] fillMode, String[] bgColor, String[] backgroundBlurSigmas, int[] backgroundBlurAlphas, int[] backgroundBlurRadiuses, VEEditor.VIDEO_RATIO ratio) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoList, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurRadiuses, ratio}, this, patchRedirect, false, "b88745ca6d4802432921fff9ab18e6fa");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.info(TAG, "changeRes reInit...");
        int stop = this.nativeEditor.stop();
        if (stop != 0) {
            LogUtils.info(TAG, "stop in changeRes failed, ret = " + stop);
            return -1;
        }
        int init2 = this.editor.init2(videoList, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurRadiuses, ratio);
        if (init2 != 0) {
            LogUtils.error(TAG, "init2 in changeRes failed, ret = " + init2);
            return init2;
        }
        this.nativeEditor.createTimeline();
        int prepareEngine = this.nativeEditor.prepareEngine(-1);
        if (prepareEngine == 0) {
            // Skipped when the prepare fails, so the manager's a() is only reached after a
            // complete re-init.
            this.editor.getTrackIndexManager().a();
        }
        return prepareEngine;
    }

    /**
     * Same re-init sequence as setClipStringsRatio but with the longer init2 overload. The
     * brightness array fills two consecutive argument slots, followed by null, before ratio.
     */
    @Override
    public int setClipStringsFull(String[] videoList, int[] durationList, int[] fillMode, String[] bgColor, String[] backgroundBlurSigmas, int[] backgroundBlurAlphas, int[] backgroundBlurSaturations, float[] brightnesses, VEEditor.VIDEO_RATIO ratio) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoList, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, ratio}, this, patchRedirect, false, "a4c7ad2cd1e13aa6349bc4d7c422cb45");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.info(TAG, "changeRes2 reInit...");
        int stop = this.nativeEditor.stop();
        if (stop != 0) {
            LogUtils.info(TAG, "stop in changeRes failed, ret = " + stop);
            return -1;
        }
        int init2 = this.editor.init2(videoList, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, brightnesses, null, ratio);
        if (init2 != 0) {
            LogUtils.error(TAG, "init2 in changeRes failed, ret = " + init2);
            return init2;
        }
        this.nativeEditor.createTimeline();
        int prepareEngine = this.nativeEditor.prepareEngine(-1);
        if (prepareEngine == 0) {
            this.editor.getTrackIndexManager().a();
        }
        return prepareEngine;
    }

    /**
     * Bitmap counterpart of setClipStringsFull: stop, init2 with the bitmaps, createTimeline, then
     * prepareEngine(-1). It returns the prepare code directly and, unlike the string versions,
     * does not call the track index manager's a() afterwards.
     */
    @Override
    public int setClipBitmaps(Bitmap[] imageBitmaps, int[] durationList, int[] fillMode, String[] bgColor, String[] backgroundBlurSigmas, int[] backgroundBlurAlphas, int[] backgroundBlurSaturations, float[] brightnesses, VEEditor.VIDEO_RATIO ratio) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageBitmaps, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, ratio}, this, patchRedirect, false, "90b9669956e143179b957806c1f32894");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.info(TAG, "changeBitmapRes reInit...");
        int stop = this.nativeEditor.stop();
        if (stop != 0) {
            LogUtils.info(TAG, "stop in changeRes failed, ret = " + stop);
            return -1;
        }
        int init2 = this.editor.init2(imageBitmaps, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, ratio);
        if (init2 != 0) {
            LogUtils.error(TAG, "init2 in changeRes failed, ret = " + init2);
            return init2;
        }
        this.nativeEditor.createTimeline();
        return this.nativeEditor.prepareEngine(-1);
    }

    /**
     * Same as setClipBitmaps, but sets the native width and height between createTimeline and
     * prepareEngine, so the size is in place before the engine is prepared. The return value of
     * setWidthHeight is ignored.
     */
    @Override
    public int setClipBitmapsSized(Bitmap[] imageBitmaps, int[] durationList, int[] fillMode, String[] bgColor, String[] backgroundBlurSigmas, int[] backgroundBlurAlphas, int[] backgroundBlurSaturations, float[] brightnesses, VEEditor.VIDEO_RATIO ratio, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageBitmaps, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, ratio, Integer.valueOf(width), Integer.valueOf(height)}, this, patchRedirect, false, "3d11962d01c9d1cafc726a5636423df9");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.info(TAG, "changeBitmapRes reInit...");
        int stop = this.nativeEditor.stop();
        if (stop != 0) {
            LogUtils.info(TAG, "stop in changeRes failed, ret = " + stop);
            return -1;
        }
        int init2 = this.editor.init2(imageBitmaps, durationList, fillMode, bgColor, backgroundBlurSigmas, backgroundBlurAlphas, backgroundBlurSaturations, brightnesses, ratio);
        if (init2 != 0) {
            LogUtils.error(TAG, "init2 in changeRes failed, ret = " + init2);
            return init2;
        }
        this.nativeEditor.createTimeline();
        this.nativeEditor.setWidthHeight(width, height);
        return this.nativeEditor.prepareEngine(-1);
    }

    /**
     * Inserts one clip with maxFeeds as the clip index and 0 as the second insertClip argument. An
     * insert event carrying the source and timeline fields and the raw result is sent whether or
     * not the insert succeeded. A negative result is then returned before the master track reset
     * and re-prepare. On success the range spans the full duration with mode 1, and the method
     * returns 0 or the prepare failure code.
     */
    @Override
    public int setClipTiming(int trackIndex, int maxFeeds, @NonNull VEClipSourceParam clipSourceParam, @NonNull VEClipTimelineParam clipTimelineParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex), Integer.valueOf(maxFeeds), clipSourceParam, clipTimelineParam}, this, patchRedirect, false, "9c9542be1db0893075198eb52107d8a4");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "insertClip, trackType:" + trackIndex + "clipIndex:" + maxFeeds);
            this.nativeEditor.stop();
            int insertClip = this.nativeEditor.insertClip(trackIndex, 0, maxFeeds, clipSourceParam, clipTimelineParam);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("trackType", trackIndex);
                jSONObject.put("clipIndex", maxFeeds);
                jSONObject.put("clipFilePath", clipSourceParam.clipFilePath);
                jSONObject.put("sourceType", clipSourceParam.sourceType);
                jSONObject.put("clipHeight", clipSourceParam.clipHeight);
                jSONObject.put("clipWidth", clipSourceParam.clipWidth);
                jSONObject.put("trimIn", clipTimelineParam.trimIn);
                jSONObject.put("trimOut", clipTimelineParam.trimOut);
                jSONObject.put("speed", clipTimelineParam.speed);
                jSONObject.put("resultCode", insertClip);
                ApplogEvents.reportEventObject("vesdk_event_editor_clip_insert", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (insertClip < 0) {
                LogUtils.error(TAG, "insertClip failed, ret = " + insertClip);
                return insertClip;
            }
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Inserts clips in list order at consecutive indexes. For example, maxFeeds 2 with three
     * sources gives indexes 2, 3 and 4. Sources and timelines are paired by position, so
     * clipTimelineParams needs at least as many entries as clipSourceParams. Otherwise get(i)
     * throws IndexOutOfBoundsException.
     */
    @Override
    public int setClipListTiming(int trackIndex, int maxFeeds, @NonNull ArrayList<VEClipSourceParam> clipSourceParams, @NonNull ArrayList<VEClipTimelineParam> clipTimelineParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex), Integer.valueOf(maxFeeds), clipSourceParams, clipTimelineParams}, this, patchRedirect, false, "69f123fbdefc6d504468f28e28bf43a8");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "insertClip, trackType:" + trackIndex + "clipIndex:" + maxFeeds);
            // Both lists are logged in full before the engine is stopped, so the log shows the
            // exact pairs that the loop below will insert.
            for (int i = 0; i < clipSourceParams.size(); i++) {
                LogUtils.debug(TAG, "index: " + i + "clipSourceParams: " + clipSourceParams.get(i).toString());
            }
            for (int i = 0; i < clipTimelineParams.size(); i++) {
                LogUtils.debug(TAG, "index: " + i + "clipTimelineParams: " + clipTimelineParams.get(i).toString());
            }
            this.nativeEditor.stop();
            // The loop stops at the first negative insert and returns that code. Nothing undoes
            // the earlier inserts, and no prepare follows on that path. With an empty source list
            // no insert runs, and the method still resets the master track, sets the range and
            // prepares.
            for (int i = 0; i < clipSourceParams.size(); i++) {
                int insertClip = this.nativeEditor.insertClip(trackIndex, 0, maxFeeds, clipSourceParams.get(i), clipTimelineParams.get(i));
                if (insertClip < 0) {
                    LogUtils.error(TAG, "insertClip failed, ret = " + insertClip);
                    return insertClip;
                }
                maxFeeds++;
            }
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Moves a clip from index from to index to on the given track type and passes isMoveEffect
     * through. Unlike the insert, replace and delete paths, it does not reset the time range
     * before prepareWithCallback.
     */
    @Override
    public int moveClipVisible(int trackType, int from, int to, boolean isMoveEffect) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(from), Integer.valueOf(to), Byte.valueOf(isMoveEffect ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c5636d4a45a48af863671a1879acf7fc");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "moveClip, trackType:" + trackType + " from:" + from + " to:" + to + " isMoveEffect:" + isMoveEffect);
            this.nativeEditor.stop();
            int moveClip = this.nativeEditor.moveClip(trackType, from, to, isMoveEffect);
            if (moveClip < 0) {
                LogUtils.error(TAG, "moveClip failed, ret = " + moveClip);
                return moveClip;
            }
            this.editor.setMasterTrackIndex(0);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Replaces the clip at index maxFeeds on trackIndex with new source and timeline params. It
     * then runs the same master track reset, full-duration range and prepareWithCallback as
     * setClipTiming, but sends no event.
     */
    @Override
    public int updateClipTiming(int trackIndex, int maxFeeds, @NonNull VEClipSourceParam clipSourceParam, @NonNull VEClipTimelineParam clipTimelineParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex), Integer.valueOf(maxFeeds), clipSourceParam, clipTimelineParam}, this, patchRedirect, false, "84c16dbf3f1492828ecb52603b66bed1");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "replaceClip, trackType:" + trackIndex + "clipIndex:" + maxFeeds);
            this.nativeEditor.stop();
            int replaceClip = this.nativeEditor.replaceClip(trackIndex, maxFeeds, clipSourceParam, clipTimelineParam);
            if (replaceClip < 0) {
                LogUtils.error(TAG, "replaceClip failed, ret = " + replaceClip);
                return replaceClip;
            }
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Despite its name, deletes a clip: inPoint is passed as the clip index, with 0 as the second
     * deleteClip argument. It returns the negative delete code, a prepare failure code, or 0.
     */
    @Override
    public int getClipFlag(int trackType, int inPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(inPoint)}, this, patchRedirect, false, "c5161fc778c6aad3c8c794ccd5ab1035");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "deleteClip, trackType:" + trackType + "clipIndex:" + inPoint);
            this.nativeEditor.stop();
            int deleteClip = this.nativeEditor.deleteClip(trackType, 0, inPoint);
            if (deleteClip < 0) {
                LogUtils.error(TAG, "deleteClip failed, ret = " + deleteClip);
                return deleteClip;
            }
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return 0;
        }
    }

    /**
     * Updates timeline params for several clips of one track. The editor's changeMvUserVideoInfo
     * runs first, with the timeline array and a null source array, before any argument check, so
     * it is called even when the method then returns -100. The arrays must have equal, non-zero
     * length and every entry must pass the trim check; otherwise -100 is returned before the
     * engine is stopped.
     */
    @Override
    public int setClipTimelines(int trackType, int trackIndex, @NonNull int[] clipIndexes, @NonNull VEClipTimelineParam[] clipTimelineParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(trackIndex), clipIndexes, clipTimelineParams}, this, patchRedirect, false, "5799a3990de7fff968903a706d7854c9");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            this.editor.changeMvUserVideoInfo(trackIndex, clipIndexes, clipTimelineParams, null);
            LogUtils.info(TAG, "updateClipsTimelineParam, trackType:" + trackType + " trackIndex:" + trackIndex);
            if (clipIndexes.length == clipTimelineParams.length && clipIndexes.length > 0) {
                for (int i = 0; i < clipTimelineParams.length; i++) {
                    // An entry is rejected only when trimOut is non-negative and not after trimIn.
                    // For example, trimIn 500 with trimOut 500 or 300 is rejected, while trimOut
                    // -1 passes. The scan returns at the first bad entry.
                    if (clipTimelineParams[i].trimOut >= 0 && clipTimelineParams[i].trimOut <= clipTimelineParams[i].trimIn) {
                        LogUtils.error(TAG, "updateClipsTimelineParam invalid param trimIn[" + i + "]=" + clipTimelineParams[i].trimIn + ", trimOut[" + i + "]=" + clipTimelineParams[i].trimOut);
                        return -100;
                    }
                }
                this.nativeEditor.stop();
                // map the public track index to the native one (1: audio, 2: external video)
                if (trackType == 1) {
                    trackIndex = this.editor.getTrackIndexManager().c(1, trackIndex);
                } else if (trackType == 0) {
                    trackIndex = this.editor.getTrackIndexManager().c(2, trackIndex);
                }
                // For track types 1 and 0, trackIndex now holds the value from the track index
                // manager's c; any other trackType sends the caller's index unchanged.
                int updateClipsTimelineParam = this.nativeEditor.updateClipsTimelineParam(trackType, trackIndex, clipIndexes, clipTimelineParams);
                if (updateClipsTimelineParam < 0) {
                    LogUtils.error(TAG, "updateClipsTimelineParam failed, ret = " + updateClipsTimelineParam);
                    return updateClipsTimelineParam;
                }
                this.editor.setMasterTrackIndex(0);
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
                return 0;
            }
            // Reached when the lengths differ or both arrays are empty. No native call has run
            // yet, but changeMvUserVideoInfo already has.
            LogUtils.error(TAG, "updateClipsTimelineParam failed, clipIndexes not match clipTimelineParams");
            return -100;
        }
    }

    /**
     * Source-param counterpart of setClipTimelines. changeMvUserVideoInfo gets the source array
     * and a null timeline array, the arrays must have equal non-zero length, and there is no
     * per-entry check. The track index is translated the same way for types 1 and 0.
     */
    @Override
    public int setClipSources(int trackType, int trackIndex, @NonNull int[] clipIndexes, @NonNull VEClipSourceParam[] clipSourceParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(trackIndex), clipIndexes, clipSourceParams}, this, patchRedirect, false, "832ac838618e5d5cce051a1152cd195b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "updateClipSourceParam, trackType:" + trackType + " trackIndex:" + trackIndex);
            this.editor.changeMvUserVideoInfo(trackIndex, clipIndexes, null, clipSourceParams);
            if (clipIndexes.length == clipSourceParams.length && clipIndexes.length > 0) {
                this.nativeEditor.stop();
                if (trackType == 1) {
                    trackIndex = this.editor.getTrackIndexManager().c(1, trackIndex);
                } else if (trackType == 0) {
                    trackIndex = this.editor.getTrackIndexManager().c(2, trackIndex);
                }
                int updateClipsSourceParam = this.nativeEditor.updateClipsSourceParam(trackType, trackIndex, clipIndexes, clipSourceParams);
                // A negative update result is only logged. The method goes on to reset, prepare
                // and return 0 unless the prepare fails.
                if (updateClipsSourceParam < 0) {
                    LogUtils.error(TAG, "updateClipSourceParam failed, ret = " + updateClipsSourceParam);
                }
                this.editor.setMasterTrackIndex(0);
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
                return 0;
            }
            LogUtils.error(TAG, "updateClipSourceParam failed, clipIndexes not match clipSourceParams");
            return -100;
        }
    }

    /**
     * Sets the canvas resolution from the filter's width and height without stopping the engine,
     * then copies the native init resolution into the editor's init size, reading index 0 as width
     * and index 1 as height. The display size is updated only when both surface dimensions are
     * positive, so before that only the stored init size changes. The resolution code is reported
     * in an event together with the other filter fields, and then returned.
     */
    @Override
    public int setCanvasFilter(@NonNull VECanvasFilterParam canvasFilterParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvasFilterParam}, this, patchRedirect, false, "6478df65300348b8d669f0fb46438da1");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "updateCanvasResolutionParam " + canvasFilterParam.width + ", " + canvasFilterParam.height);
            int updateCanvasResolution = this.nativeEditor.updateCanvasResolution(canvasFilterParam.width, canvasFilterParam.height);
            int[] initResolution = this.nativeEditor.getInitResolution();
            this.editor.getFieldInitSize().width = initResolution[0];
            this.editor.getFieldInitSize().height = initResolution[1];
            if (this.editor.getSurfaceWidth() > 0 && this.editor.getSurfaceHeight() > 0) {
                this.editor.updateInitDisplaySize();
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("sourceType", canvasFilterParam.sourceType);
                jSONObject.put("color", canvasFilterParam.color);
                jSONObject.put("radius", canvasFilterParam.radius);
                jSONObject.put("imagePath", canvasFilterParam.imagePath);
                jSONObject.put("height", canvasFilterParam.height);
                jSONObject.put("width", canvasFilterParam.width);
                jSONObject.put("resultCode", updateCanvasResolution);
                ApplogEvents.reportEventObject("vesdk_event_editor_canvas", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return updateCanvasResolution;
        }
    }

    /**
     * Replaces the scene's video list. It stops the engine, sets the editor's music SRT effect
     * filter index to -1, updates the native scene with the paths and in/out arrays, stores the
     * path array in the resource manager's b field, resets the master track and rebuilds the
     * timeline. The result of updateScene is not checked; only prepareEngine(0) decides between an
     * error return and success.
     */
    @Override
    public int setClipStrings(String[] videoPath, int[] inPoints, int[] outPoints) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath, inPoints, outPoints}, this, patchRedirect, false, "23ef2157fbb00349ed68f11e513e3742");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "update video clips reinit...");
            this.nativeEditor.stop();
            this.editor.setMusicSRTEffectFilterIndex(-1);
            this.nativeEditor.updateScene(videoPath, inPoints, outPoints);
            // The array reference itself is assigned, so later changes to the caller's videoPath
            // elements are visible through that field.
            this.editor.getResManager().b = videoPath;
            this.editor.setMasterTrackIndex(0);
            this.nativeEditor.createTimeline();
            int prepareEngine = this.nativeEditor.prepareEngine(0);
            if (prepareEngine != 0) {
                LogUtils.error(TAG, "Prepare Engine failed, ret = " + prepareEngine);
                return prepareEngine;
            }
            // The seek to 0 with the last-seek flag happens only after a successful prepare; a
            // prepare failure returns before it.
            this.editor.seek(0, VEEditor.h.EDITOR_SEEK_FLAG_LastSeek);
            return 0;
        }
    }

    /**
     * Sets the "clip rotate" attribute on clip inPoint of trackType through setClipAttr, with 0 as
     * the first argument. The value is the enum's ordinal as a string, so reordering the
     * ROTATE_DEGREE constants changes what is sent. It takes no lock and does not stop the engine.
     */
    @Override
    public int rotateClip(int trackType, int inPoint, ROTATE_DEGREE degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(inPoint), degree}, this, patchRedirect, false, "f8d6042ddd4250654ad3ab49bbf6dba6");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        LogUtils.info(TAG, "setFileRotate..." + trackType + " " + inPoint + " " + degree);
        return this.nativeEditor.setClipAttr(0, trackType, inPoint, "clip rotate", degree.ordinal() + "");
    }

    /**
     * Fetches all clips of a track natively, logs each one and returns the list as received,
     * without taking a lock. The native list must be non-null because size() is called on it.
     */
    @Override
    public List<VEClipParam> getClipParamList(int trackType, int trackIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(trackIndex)}, this, patchRedirect, false, "26ba0afa1898b436e74e203289ef37a2");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<VEClipParam> allClips = this.nativeEditor.getAllClips(trackType, trackIndex);
        for (int i = 0; i < allClips.size(); i++) {
            LogUtils.debug(TAG, "getAllClips: " + allClips.get(i).toString());
        }
        return allClips;
    }

    /**
     * Under the lock, asks the native editor for a clip info string, logs the request and the
     * result, and returns the value unchanged.
     */
    @Override
    public String getClipFileInfoString(int trackType, int inPoint, int outPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(inPoint), Integer.valueOf(outPoint)}, this, patchRedirect, false, "3c3058ab46c9474b58a356019d8b3be7");
        if (proxy != null) {
            return (String) proxy.result;
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "getClipFileInfoString... " + trackType + ", " + inPoint + ", " + outPoint);
            String clipInfoString = this.nativeEditor.getClipInfoString(trackType, inPoint, outPoint);
            LogUtils.info(TAG, "getClipFileInfoString result " + clipInfoString);
            return clipInfoString;
        }
    }

    /**
     * Like getClipFileInfoString but uses getClipInfoStringWithPath. clipIndex and outPoint go as
     * the second and third arguments, and customizedInfo is passed through last.
     */
    @Override
    public String getClipText(int trackType, int clipIndex, int outPoint, String customizedInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(clipIndex), Integer.valueOf(outPoint), customizedInfo}, this, patchRedirect, false, "b67e7a1c770426f930a9bd7c8a257dfa");
        if (proxy != null) {
            return (String) proxy.result;
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "getClipFileInfoStringWithPath... " + trackType + ", " + clipIndex + ", " + outPoint);
            String clipInfoStringWithPath = this.nativeEditor.getClipInfoStringWithPath(trackType, clipIndex, outPoint, customizedInfo);
            LogUtils.info(TAG, "getClipInfoStringWithPath result " + clipInfoStringWithPath);
            return clipInfoStringWithPath;
        }
    }

    /**
     * Returns the native video file infos under the lock, with no logging or conversion.
     */
    @Override
    public List<VEClipVideoFileInfoParam> getClipList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9c2063c5a12c08c267ce64d9a5c6ea1a");
        if (proxy != null) {
            return (List) proxy.result;
        }
        synchronized (this.editor) {
            return this.nativeEditor.getAllVideoFileInfos();
        }
    }

    /**
     * Despite its name, sets the "audio reserve pitch" clip attribute to "1.0" for true and "0.0"
     * for false. The three ints go to setClipAttr in order, whereas rotateClip passes 0 first and
     * shifts its arguments one place.
     */
    @Override
    public int setClipFlagAt(int trackType, int clipIndex, int outPoint, boolean reservePitch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(clipIndex), Integer.valueOf(outPoint), Byte.valueOf(reservePitch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3c1b7e720adfd7ea5c79a130db88d6ab");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "setClipReservePitch " + trackType + ", " + clipIndex + ", " + outPoint + ", " + reservePitch);
            return this.nativeEditor.setClipAttr(trackType, clipIndex, outPoint, "audio reserve pitch", reservePitch ? "1.0" : "0.0");
        }
    }

    /**
     * Adds an audio track from a VECommonClipParam. The path must be non-empty and trimIn must be
     * 0 or more and below trimOut; otherwise -100 is returned before anything native runs. An
     * invalid sequence range is corrected in place on the param object, so the caller sees the new
     * seqIn and seqOut afterwards. The native index from addAudioTrackWithStruct goes through the
     * manager's a(1, …) and that value is returned, with no engine stop or prepare.
     */
    @Override
    public int addCommonClip(VECommonClipParam commonClipParam, boolean reservePitch) {
        int i;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commonClipParam, Byte.valueOf(reservePitch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8cf45b141a58ccefa44403a1dc1d9a8a");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            if (TextUtils.isEmpty(commonClipParam.path) || commonClipParam.trimOut <= commonClipParam.trimIn || commonClipParam.trimIn < 0) {
                return -100;
            }
            // an invalid sequence range falls back to the trimmed length starting at 0
            if (commonClipParam.seqOut <= commonClipParam.seqIn || commonClipParam.seqIn < 0) {
                // For example, trimIn 1000 and trimOut 4000 with seqIn 5 and seqOut 2 become seqIn
                // 0 and seqOut 3000. A seqIn of -1 triggers the same reset even when seqOut is
                // larger.
                commonClipParam.seqIn = 0;
                commonClipParam.seqOut = commonClipParam.trimOut - commonClipParam.trimIn;
            }
            int addAudioTrackWithStruct = this.nativeEditor.addAudioTrackWithStruct(commonClipParam, reservePitch);
            int trackIndexResult = this.editor.getTrackIndexManager().a(1, addAudioTrackWithStruct);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("path", commonClipParam.path);
                jSONObject.put("sequenceIn", commonClipParam.seqIn);
                jSONObject.put("sequenceOut", commonClipParam.seqOut);
                jSONObject.put("trimIn", commonClipParam.trimIn);
                jSONObject.put("trimOut", commonClipParam.trimOut);
                // The event gets 0 for any non-negative index and the negative value otherwise,
                // e.g. index 2 reports 0 and -5 reports -5.
                if (trackIndexResult < 0) {
                    i = trackIndexResult;
                } else {
                    i = 0;
                }
                jSONObject.put("resultCode", i);
                ApplogEvents.reportEventObject("vesdk_event_editor_audio_track", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.debug(TAG, "addAudioTrackWithStruct, trackIndexNative: " + addAudioTrackWithStruct + ", trackIndex: " + trackIndexResult);
            return trackIndexResult;
        }
    }

    /**
     * Adds auxiliary params to a track of type 1 or 0 only, and needs a non-negative trackIndex
     * and a non-empty array; any other input returns -100 without taking the lock. Validation and
     * its logs run outside the lock, while the index translation and the native call run inside
     * it, and the native result is returned.
     */
    @Override
    public int setClipAuxiliary(int clipTrackType, int trackIndex, @NonNull VEClipAuxiliaryParam[] auxiliaryParamArray) {
        int nativeTrackType;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(clipTrackType), Integer.valueOf(trackIndex), auxiliaryParamArray}, this, patchRedirect, false, "915221140c8c73a75188fac973109b77");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if ((clipTrackType != 1 && clipTrackType != 0) || trackIndex < 0) {
            LogUtils.error(TAG, "addClipAuxiliaryParam, invalid trackType: " + clipTrackType + ", trackIndex: " + trackIndex);
            return -100;
        } else if (auxiliaryParamArray == null || auxiliaryParamArray.length <= 0) {
            LogUtils.error(TAG, "addClipAuxiliaryParam, auxiliaryParamArray is empty");
            return -100;
        } else {
            LogUtils.info(TAG, "addClipAuxiliaryParam, trackType: " + clipTrackType + ", trackIndex: " + trackIndex + ", auxiliaryParamArray size: " + auxiliaryParamArray.length);
            int addClipAuxiliaryParam;
            synchronized (this.editor) {
                if (clipTrackType == 1) {
                    nativeTrackType = this.editor.getTrackIndexManager().c(1, trackIndex);
                } else if (clipTrackType == 0) {
                    nativeTrackType = this.editor.getTrackIndexManager().c(2, trackIndex);
                } else {
                    nativeTrackType = trackIndex;
                }
                LogUtils.info(TAG, "addClipAuxiliaryParam, trackIndex: " + trackIndex + ", nativeTrackType: " + nativeTrackType);
                addClipAuxiliaryParam = this.nativeEditor.addClipAuxiliaryParam(clipTrackType, nativeTrackType, auxiliaryParamArray);
            }
            return addClipAuxiliaryParam;
        }
    }

    /**
     * Returns getClipSequenceOut(0, b(), trackIndex), where the middle argument comes from the
     * business manager's b(). It has no checks and takes no lock.
     */
    @Override
    public long getClipLong(int trackIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex)}, this, patchRedirect, false, "33daf6964af754e3e01948a721dd1e6e");
        return proxy != null ? ((Long) proxy.result).longValue() : this.nativeEditor.getClipSequenceOut(0, this.editor.getBusinessManager().b(), trackIndex);
    }

    /**
     * Adds an audio track from a path, trimmed to [inPoint, outPoint] and placed at sequence 0 for
     * the trimmed length. An empty path or an invalid trim range returns -100 before the import
     * event. The native index goes through the manager's a(1, …) and that value is returned, with
     * no engine stop or prepare.
     */
    @Override
    public int addClipPath(String videoPath, int inPoint, int outPoint, boolean update) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath, Integer.valueOf(inPoint), Integer.valueOf(outPoint), Byte.valueOf(update ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c1e9bef64bcc704b979517040b7529b6");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "addAudioTrack... " + videoPath + " In " + inPoint + " Out " + outPoint + " " + update);
            if (TextUtils.isEmpty(videoPath)) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            // The import event is sent before the native call, so it counts calls that passed the
            // checks, whether or not the add then succeeds.
            EventReporter2.reportEvent("iesve_veeditor_import_music", 1, (JsonBuilder) null);
            // For example, inPoint 2000 and outPoint 5000 give addAudioTrack(path, 0, 3000, 2000,
            // 5000, update).
            int addAudioTrack = this.nativeEditor.addAudioTrack(videoPath, 0, outPoint - inPoint, inPoint, outPoint, update);
            LogUtils.error(TAG, "trackIndexNative=" + addAudioTrack);
            int trackIndexResult = this.editor.getTrackIndexManager().a(1, addAudioTrack);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("path", videoPath);
                jSONObject.put("trimIn", inPoint);
                jSONObject.put("trimOut", outPoint);
                // This event turns any failure into -1, while addCommonClip, addClipFromPath and
                // addClipPair report the actual negative value.
                jSONObject.put("resultCode", trackIndexResult < 0 ? -1 : 0);
                ApplogEvents.reportEventObject("vesdk_event_editor_audio_track", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.debug(TAG, "addAudioTrack... " + trackIndexResult);
            return trackIndexResult;
        }
    }

    /**
     * Adds an audio track with a caller-given sequence range and passes onlineResolution and res
     * to the longer addAudioTrack overload. The path must be non-empty, and both the trim and
     * sequence ranges must start at 0 or later and be non-empty, e.g. sequenceIn 0 with
     * sequenceOut 0 returns -100. The two extra ints are not checked here, and the engine is not
     * stopped or prepared.
     */
    @Override
    public int addClipFromPath(String videoPath, int inPoint, int outPoint, int sequenceIn, int sequenceOut, boolean update, int onlineResolution, int res) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath, Integer.valueOf(inPoint), Integer.valueOf(outPoint), Integer.valueOf(sequenceIn), Integer.valueOf(sequenceOut), Byte.valueOf(update ? (byte) 1 : (byte) 0), Integer.valueOf(onlineResolution), Integer.valueOf(res)}, this, patchRedirect, false, "89f4ae395acf3b2f2ab560e519f6db44");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "addAudioTrack... " + videoPath + " In " + inPoint + " Out " + outPoint + " SeqIn " + sequenceIn + " seqOut " + sequenceOut + " " + update + " " + onlineResolution + " " + res);
            if (TextUtils.isEmpty(videoPath)) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            if (sequenceOut <= sequenceIn || sequenceIn < 0) {
                return -100;
            }
            int addAudioTrack = this.nativeEditor.addAudioTrack(videoPath, sequenceIn, sequenceOut, inPoint, outPoint, update, onlineResolution, res);
            int trackIndexResult = this.editor.getTrackIndexManager().a(1, addAudioTrack);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("path", videoPath);
                jSONObject.put("sequenceIn", sequenceIn);
                jSONObject.put("sequenceOut", sequenceOut);
                jSONObject.put("trimIn", inPoint);
                jSONObject.put("trimOut", outPoint);
                jSONObject.put("resultCode", trackIndexResult < 0 ? trackIndexResult : 0);
                ApplogEvents.reportEventObject("vesdk_event_editor_audio_track", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.debug(TAG, "addAudioTrack... " + trackIndexResult);
            return trackIndexResult;
        }
    }

    /**
     * Adds an audio track from videoPath and the second string init, with the same checks as
     * addClipFromPath. inReInit is passed to the native add and also controls the engine cycle.
     * When it is true, the engine is stopped before the add, and after the event the range is
     * reset to the full duration with mode 1 and prepareWithCallback runs; a prepare failure then
     * replaces the track index as the result.
     */
    @Override
    public int addClipPair(String videoPath, String init, int inPoint, int outPoint, int sequenceIn, int sequenceOut, boolean update, boolean inReInit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath, init, Integer.valueOf(inPoint), Integer.valueOf(outPoint), Integer.valueOf(sequenceIn), Integer.valueOf(sequenceOut), Byte.valueOf(update ? (byte) 1 : (byte) 0), Byte.valueOf(inReInit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ab570c53291fd8e36086942444687c86");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "addAudioTrack... " + videoPath + " In " + inPoint + " Out " + outPoint + " SeqIn " + sequenceIn + " seqOut " + sequenceOut + " " + update);
            if (TextUtils.isEmpty(videoPath)) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            if (sequenceOut <= sequenceIn || sequenceIn < 0) {
                return -100;
            }
            if (inReInit) {
                this.nativeEditor.stop();
            }
            int addAudioTrack = this.nativeEditor.addAudioTrack(videoPath, init, sequenceIn, sequenceOut, inPoint, outPoint, update, inReInit);
            int trackIndexResult = this.editor.getTrackIndexManager().a(1, addAudioTrack);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("path", videoPath);
                jSONObject.put("sequenceIn", sequenceIn);
                jSONObject.put("sequenceOut", sequenceOut);
                jSONObject.put("trimIn", inPoint);
                jSONObject.put("trimOut", outPoint);
                jSONObject.put("resultCode", trackIndexResult < 0 ? trackIndexResult : 0);
                ApplogEvents.reportEventObject("vesdk_event_editor_audio_track", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (inReInit) {
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "addAudioTrack Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
            }
            LogUtils.debug(TAG, "addAudioTrack... " + trackIndexResult);
            return trackIndexResult;
        }
    }

    /**
     * Despite its name, updates an audio track's trim. The public index trackType goes through the
     * manager's c(1, …), and the sequence range is 0 to outPoint - inPoint, e.g. 1500 and 2500
     * give sequence 0 to 1000. needPrepare is passed as the native update flag and false as the
     * last argument; this method never stops or prepares the engine itself.
     */
    @Override
    public int setClipFlagWith(int trackType, int inPoint, int outPoint, boolean needPrepare) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(inPoint), Integer.valueOf(outPoint), Byte.valueOf(needPrepare ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b5e57722ac40bc4e61c29b494d9404e8");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "updateAudioTrack...  Index " + trackType + " In " + inPoint + " Out " + outPoint + " " + needPrepare);
            if (trackType < 0) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            return this.nativeEditor.updateAudioTrack(this.editor.getTrackIndexManager().c(1, trackType), 0, outPoint - inPoint, inPoint, outPoint, needPrepare, false);
        }
    }

    /**
     * Updates an audio track with explicit sequence and trim ranges; each range must be non-empty
     * with a non-negative start, and indexType must not be negative. With inReInit true the engine
     * is stopped before the update and prepared afterwards over the full-duration range. A prepare
     * failure replaces the update result, which is otherwise returned as is.
     */
    @Override
    public int setClipFlags(int indexType, int inPoint, int outPoint, int sequenceIn, int sequenceOut, boolean update, boolean inReInit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(indexType), Integer.valueOf(inPoint), Integer.valueOf(outPoint), Integer.valueOf(sequenceIn), Integer.valueOf(sequenceOut), Byte.valueOf(update ? (byte) 1 : (byte) 0), Byte.valueOf(inReInit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "dbbb71e4368ea1d15c91ee3142a64ae1");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "updateAudioTrack...");
            if (indexType < 0) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            if (sequenceOut <= sequenceIn || sequenceIn < 0) {
                return -100;
            }
            if (inReInit) {
                this.nativeEditor.stop();
            }
            int updateAudioTrack = this.nativeEditor.updateAudioTrack(this.editor.getTrackIndexManager().c(1, indexType), sequenceIn, sequenceOut, inPoint, outPoint, update, inReInit);
            if (inReInit) {
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "updateAudioTrack Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
            }
            return updateAudioTrack;
        }
    }

    /**
     * Applies the same checks as setClipFlags, and onlineResolution must also be 0 or more and
     * strictly below res, e.g. 0 and 100 pass while 100 and 100 return -100. It calls the
     * updateAudioTrack overload that takes the two extra ints, with no engine stop or prepare.
     */
    @Override
    public int setClipCrop(int indexType, int inPoint, int outPoint, int sequenceIn, int sequenceOut, boolean update, int onlineResolution, int res) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(indexType), Integer.valueOf(inPoint), Integer.valueOf(outPoint), Integer.valueOf(sequenceIn), Integer.valueOf(sequenceOut), Byte.valueOf(update ? (byte) 1 : (byte) 0), Integer.valueOf(onlineResolution), Integer.valueOf(res)}, this, patchRedirect, false, "76f692a199f779b854c4b935fbab0508");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "updateAudioTrack...");
            if (indexType < 0) {
                return -100;
            }
            if (outPoint <= inPoint || inPoint < 0) {
                return -100;
            }
            if (sequenceOut <= sequenceIn || sequenceIn < 0) {
                return -100;
            }
            if (res <= onlineResolution || onlineResolution < 0) {
                return -100;
            }
            return this.nativeEditor.updateAudioTrack(this.editor.getTrackIndexManager().c(1, indexType), sequenceIn, sequenceOut, inPoint, outPoint, update, onlineResolution, res);
        }
    }

    /**
     * Deletes an audio track by public index, and a negative index returns -100. The native index
     * is read with c(1, …) before b(1, …) is called on the same manager, so the delete uses the
     * value read before that call. With needPrepare the engine is stopped first and prepared
     * afterwards over the full-duration range, and a prepare failure overrides the delete result.
     */
    @Override
    public int setClipFlagOnly(int trackType, boolean needPrepare) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Byte.valueOf(needPrepare ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e6f75198ce44cff67c1f0befef15a4b3");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "deleteAudioTrack... trackIndex:" + trackType + " needPrepare:" + needPrepare);
            if (trackType < 0) {
                return -100;
            }
            if (needPrepare) {
                this.nativeEditor.stop();
            }
            int nativeTrackIndex = this.editor.getTrackIndexManager().c(1, trackType);
            this.editor.getTrackIndexManager().b(1, trackType);
            int deleteAudioTrack = this.nativeEditor.deleteAudioTrack(nativeTrackIndex, needPrepare);
            if (needPrepare) {
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "deleteAudioTrack Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
            }
            return deleteAudioTrack;
        }
    }

    /**
     * Despite its name, sets a track volume and returns setTrackVolume's boolean. clipIndex is
     * sent as the first native argument, and the public index trackType, translated through c(1,
     * …), as the second.
     */
    @Override
    public boolean isClipInRange(int trackType, int clipIndex, float volume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(clipIndex), Float.valueOf(volume)}, this, patchRedirect, false, "20428dfea30b5a12118267ea5415640f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.editor) {
            LogUtils.debug(TAG, "setVolume... index:" + trackType + " type:" + clipIndex + " volume:" + volume);
            return this.nativeEditor.setTrackVolume(clipIndex, this.editor.getTrackIndexManager().c(1, trackType), volume);
        }
    }

    /**
     * Adds one audio volume filter per entry and sets each filter's volume. The count comes from
     * endTimes.length, so volumes needs at least that many entries and addFilters must return as
     * many indexes. The native call receives trackIndexes, the filter names, endTimes,
     * renderTimes, startTimes and an all-ones array in that order, and the returned indexes are
     * used for setFilterParam and also returned. Two entries with volumes 0.5 and 1.0 give two
     * filters whose volume params are "0.5" and "1.0".
     */
    @Override
    public int[] getClipLayout(int[] trackIndexes, int[] startTimes, int[] endTimes, int[] renderTimes, float[] volumes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trackIndexes, startTimes, endTimes, renderTimes, volumes}, this, patchRedirect, false, "b59b54c39c527d696f03133bb4fd8fc8");
        if (proxy != null) {
            return (int[]) proxy.result;
        }
        int length = endTimes.length;
        String[] strArr = new String[length];
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = "audio volume filter";
            iArr[i] = 1;
        }
        int[] addFilters = this.nativeEditor.addFilters(trackIndexes, strArr, endTimes, renderTimes, startTimes, iArr);
        for (int i = 0; i < length; i++) {
            this.nativeEditor.setFilterParam(addFilters[i], AUDIO_VOLUME_KEY, "" + volumes[i]);
        }
        return addFilters;
    }

    /**
     * Despite its name, sets the volume param of the filter at index trackIndex; a negative index
     * returns -100 before the native call. Traced values: -0.5 is sent as "0.0", 1.7 as "1.0" and
     * 0.25 as "0.25".
     */
    @Override
    public int setClipSpeed(int trackIndex, float volume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex), Float.valueOf(volume)}, this, patchRedirect, false, "27b60d9f380aeb3919fc39615e3e0937");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (trackIndex < 0) {
            return -100;
        }
        // clamp the volume to [0, 1]
        float clampedVolume = volume < 0.0f ? 0.0f : volume;
        if (volume > 1.0f) {
            clampedVolume = 1.0f;
        }
        return this.nativeEditor.setFilterParam(trackIndex, AUDIO_VOLUME_KEY, "" + clampedVolume);
    }

    /**
     * Despite its name, removes the single filter at trackIndex through removeFilter and returns
     * its code. A negative index returns -100 before the native call.
     */
    @Override
    public int getClipCount(int trackIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackIndex)}, this, patchRedirect, false, "9eac9730f2c11062648fa14362f10d1d");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (trackIndex < 0) {
            return -100;
        }
        return this.nativeEditor.removeFilter(new int[]{trackIndex});
    }

    /**
     * Reads a track volume at time outPoint, which must lie in [0, getDuration()] with both ends
     * included; otherwise -100.0f is returned. With a duration of 10000, for example, 10000 is
     * accepted and 10001 is not. clipIndex goes first to getTrackVolume, and trackType is
     * translated through the manager's c(1, …).
     */
    @Override
    public float getClipFloat(int trackType, int clipIndex, int outPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(trackType), Integer.valueOf(clipIndex), Integer.valueOf(outPoint)}, this, patchRedirect, false, "630881cca57f7a9ea5d14562c967dc02");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        LogUtils.debug(TAG, "getVolume...");
        if (outPoint < 0 || outPoint > this.nativeEditor.getDuration()) {
            return -100.0f;
        }
        return this.nativeEditor.getTrackVolume(clipIndex, this.editor.getTrackIndexManager().c(1, trackType), outPoint);
    }

    /**
     * Adds an external video track from one file, wrapping each scalar in a one-element array. By
     * position, addExternalVideoTrack gets filePath, the file info, then absoluteIn,
     * absoluteTimeOut, absolutePath and absoluteOut, and relativeOut last. The event logs
     * absolutePath and absoluteOut as trimIn and trimOut, absoluteIn and absoluteTimeOut as
     * sequenceIn and sequenceOut, and relativeOut as layer. There are no argument checks; the
     * engine is always stopped and prepared, and the native index goes through the manager's a(2,
     * …).
     */
    @Override
    public int addClipPair(String filePath, String relativePath, int absolutePath, int absoluteOut, int absoluteIn, int absoluteTimeOut, int relativeOut) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, relativePath, Integer.valueOf(absolutePath), Integer.valueOf(absoluteOut), Integer.valueOf(absoluteIn), Integer.valueOf(absoluteTimeOut), Integer.valueOf(relativeOut)}, this, patchRedirect, false, "e5e24dd5d292076c8f931cd1b6060088");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "addExternalVideoTrack... " + filePath + ", " + absolutePath + ", " + absoluteOut + ", " + absoluteIn + ", " + absoluteTimeOut + ", " + relativeOut);
            this.nativeEditor.stop();
            // A null relativePath sends null in place of the file info array, not an array that
            // holds null.
            String[] fileInfos = relativePath != null ? new String[]{relativePath} : null;
            int addExternalVideoTrack = this.nativeEditor.addExternalVideoTrack(new String[]{filePath}, fileInfos, new int[]{absoluteIn}, new int[]{absoluteTimeOut}, new int[]{absolutePath}, new int[]{absoluteOut}, relativeOut);
            int trackIndexResult = this.editor.getTrackIndexManager().a(2, addExternalVideoTrack);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "addExternalVideoTrack Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            // The event is sent only after a successful prepare, so a prepare failure returns
            // before anything is reported.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("file", filePath);
                jSONObject.put("fileInfo", relativePath);
                jSONObject.put("trimIn", absolutePath);
                jSONObject.put("trimOut", absoluteOut);
                jSONObject.put("sequenceIn", absoluteIn);
                jSONObject.put("sequenceOut", absoluteTimeOut);
                jSONObject.put("layer", relativeOut);
                ApplogEvents.reportEventObject("vesdk_event_editor_external_video_track", jSONObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.info(TAG, "addExternalVideoTrack success index:" + trackIndexResult);
            return trackIndexResult;
        }
    }

    /**
     * Sets the sequence start of an external video track. index must be above 0 and seqIn 0 or
     * more, so index 0 returns -100 here although deleteExternalVideoTrack accepts it. On valid
     * input the engine is stopped, the index goes through c(2, …), setExtTrackSeqIn runs with 0
     * first, and the full-duration range and prepareWithCallback follow. The seq-in code is
     * returned unless the prepare fails.
     */
    @Override
    public int setExtVideoTrackSeqIn(int index, int seqIn) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(index), Integer.valueOf(seqIn)}, this, patchRedirect, false, "4b5a4ba16b50feefeb46819836408a58");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "setExtVideoTrackSeqIn trackIndex:" + index + ", sequenceIn:" + seqIn);
            if (index > 0 && seqIn >= 0) {
                this.nativeEditor.stop();
                int nativeTrackIndex = this.editor.getTrackIndexManager().c(2, index);
                int extTrackSeqIn = this.nativeEditor.setExtTrackSeqIn(0, nativeTrackIndex, seqIn);
                this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
                int prepareWithCallback = this.editor.prepareWithCallback(0);
                if (prepareWithCallback != 0) {
                    LogUtils.error(TAG, "setExtVideoTrackSeqIn Prepare Engine failed, ret = " + prepareWithCallback);
                    return prepareWithCallback;
                }
                return extTrackSeqIn;
            }
            LogUtils.error(TAG, "setExtVideoTrackSeqIn invalid param");
            return -100;
        }
    }

    /**
     * Sets the layer order of an external video track. Both index and order must be above 0,
     * otherwise -100 is returned. It neither stops nor prepares the engine and returns
     * setTrackLayer's code.
     */
    @Override
    public int setExternalVideoTrackLayer(int index, int order) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(index), Integer.valueOf(order)}, this, patchRedirect, false, "b1ebc1e01b87b2f1b7aa27916d212ac8");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "setExternalVideoTrackLayer trackIndex:" + index + ", layer:" + order);
            if (index > 0 && order > 0) {
                return this.nativeEditor.setTrackLayer(0, this.editor.getTrackIndexManager().c(2, index), order);
            }
            LogUtils.error(TAG, "setExternalVideoTrackLayer invalid param");
            return -100;
        }
    }

    /**
     * Deletes an external video track by public index, and a negative index returns -100.
     * Otherwise the engine is stopped, the native index is read with c(2, …) before b(2, …) is
     * called, the native delete runs, and the full-duration range and prepareWithCallback follow.
     * A prepare failure overrides the delete code.
     */
    @Override
    public int deleteExternalVideoTrack(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, patchRedirect, false, "28315b3b041744635453dc8464872598");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.editor) {
            LogUtils.info(TAG, "deleteExternalVideoTrack... trackIndex:" + index);
            if (index < 0) {
                return -100;
            }
            this.nativeEditor.stop();
            int nativeTrackIndex = this.editor.getTrackIndexManager().c(2, index);
            this.editor.getTrackIndexManager().b(2, index);
            int deleteExternalVideoTrack = this.nativeEditor.deleteExternalVideoTrack(nativeTrackIndex);
            this.nativeEditor.setTimeRange(0, this.nativeEditor.getDuration(), 1);
            int prepareWithCallback = this.editor.prepareWithCallback(0);
            if (prepareWithCallback != 0) {
                LogUtils.error(TAG, "deleteExternalVideoTrack Prepare Engine failed, ret = " + prepareWithCallback);
                return prepareWithCallback;
            }
            return deleteExternalVideoTrack;
        }
    }
}
