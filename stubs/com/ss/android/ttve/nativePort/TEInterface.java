// Stand-in for the video editor SDK's native editing engine (com.ss.android.ttve.nativePort): it
// renders nothing; it keeps the timeline it is told about (video clips of the main track, audio
// and external video tracks with their ranges, filters and their parameters, the play range and
// canvas size) so that the lengths and indexes it answers follow from the edits. Negative answers
// are errors, as in the engine.
package com.ss.android.ttve.nativePort;

import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.clipparam.VEClipAuxiliaryParam;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.clipparam.VEClipSourceParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.clipparam.VEClipVideoFileInfoParam;
import com.ss.android.vesdk.clipparam.VECommonClipParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import gsdk.library.wrapper_vesdk.SceneParam;

public class TEInterface {
    /** A track range: sequence in/out on the timeline, trim in/out in the file (ms). */
    private static class Track {
        String path;
        int seqIn;
        int seqOut;
        int trimIn;
        int trimOut;
        int layer;
        float volume = 1f;

        Track(String path, int seqIn, int seqOut, int trimIn, int trimOut) {
            this.path = path;
            this.seqIn = seqIn;
            this.seqOut = seqOut;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
        }
    }

    private final List<VEClipParam> clips = new ArrayList<>();
    private final Map<Integer, Track> audioTracks = new TreeMap<>();
    private final Map<Integer, Track> externalTracks = new TreeMap<>();
    private final Map<Integer, Map<String, String>> filters = new HashMap<>();
    private final Map<String, String> clipAttrs = new HashMap<>();
    private int nextAudioTrack = 1;
    private int nextExternalTrack = 1;
    private int nextFilter;
    private int[] timeRange = new int[3];
    private int width;
    private int height;
    private int minDuration;
    private boolean audioExtending;

    private static int length(VEClipTimelineParam t) {
        return (int) ((t.trimOut - t.trimIn) / (t.speed <= 0 ? 1.0 : t.speed));
    }

    /** The timeline length (ms): the main track's clips, or the furthest track end, at least the set minimum. */
    public int getDuration() {
        int duration = 0;
        for (VEClipParam clip : clips) duration += length(clip.timelineParam);
        for (Track t : audioTracks.values()) duration = Math.max(duration, t.seqOut);
        for (Track t : externalTracks.values()) duration = Math.max(duration, t.seqOut);
        return Math.max(duration, minDuration);
    }

    public int stop() {
        return 0;
    }

    public int prepareEngine(int flags) {
        return 0;
    }

    public int createTimeline() {
        timeRange = new int[]{0, getDuration(), 0};
        return 0;
    }

    public int setTimeRange(int start, int end, int mode) {
        if (start < 0 || end < start) return -100;
        timeRange = new int[]{start, end, mode};
        return 0;
    }

    public int setTrackDurationType(int trackType, int trackIndex, int durationType) {
        return 0;
    }

    public int setTrackMinMaxDuration(int trackType, int trackIndex, int minDuration, int maxDuration) {
        this.minDuration = Math.max(minDuration, 0);
        return 0;
    }

    public int expandTimeline(int trackType) {
        return getDuration();
    }

    public int setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return 0;
    }

    public int updateCanvasResolution(int width, int height) {
        if (width <= 0 || height <= 0) return -100;
        return setWidthHeight(width, height);
    }

    public int[] getInitResolution() {
        return new int[]{width, height};
    }

    /** Replaces the main track with the given files and trims. */
    public int updateScene(String[] paths, int[] trimIns, int[] trimOuts) {
        clips.clear();
        for (int k = 0; k < paths.length; k++) {
            VEClipSourceParam source = new VEClipSourceParam();
            source.clipFilePath = paths[k];
            VEClipTimelineParam timeline = new VEClipTimelineParam();
            timeline.trimIn = trimIns[k];
            timeline.trimOut = trimOuts[k];
            clips.add(new VEClipParam(source, timeline));
        }
        return 0;
    }

    /** Applies the scene's trims to the main track's clips; answers the new length. */
    public int updateSenceTime(SceneParam scene) {
        if (scene == null || scene.trimIns.length != clips.size() || scene.trimOuts.length != clips.size()) return -100;
        for (int k = 0; k < clips.size(); k++) {
            clips.get(k).timelineParam.trimIn = scene.trimIns[k];
            clips.get(k).timelineParam.trimOut = scene.trimOuts[k];
        }
        return getDuration();
    }

    /** Puts the main track's clips in the scene's file order; answers the new length. */
    public int updateSceneFileOrder(SceneParam scene) {
        if (scene == null || scene.fileOrder.length != clips.size()) return -100;
        List<VEClipParam> old = new ArrayList<>(clips);
        for (int k = 0; k < old.size(); k++) {
            if (scene.fileOrder[k] < 0 || scene.fileOrder[k] >= old.size()) return -100;
            clips.set(k, old.get(scene.fileOrder[k]));
        }
        return getDuration();
    }

    public int insertClip(int trackType, int trackIndex, int clipIndex, VEClipSourceParam source, VEClipTimelineParam timeline) {
        if (trackIndex != 0 || clipIndex < 0 || clipIndex > clips.size()) return -100;
        if (source.clipFilePath == null || !new File(source.clipFilePath).exists()) return -101;
        clips.add(clipIndex, new VEClipParam(source, timeline));
        return 0;
    }

    public int replaceClip(int trackType, int clipIndex, VEClipSourceParam source, VEClipTimelineParam timeline) {
        if (clipIndex < 0 || clipIndex >= clips.size()) return -100;
        clips.set(clipIndex, new VEClipParam(source, timeline));
        return 0;
    }

    public int deleteClip(int trackType, int trackIndex, int clipIndex) {
        if (clipIndex < 0 || clipIndex >= clips.size()) return -100;
        clips.remove(clipIndex);
        return 0;
    }

    public int moveClip(int trackType, int from, int to, boolean moveEffects) {
        if (from < 0 || from >= clips.size() || to < 0 || to >= clips.size()) return -100;
        clips.add(to, clips.remove(from));
        return 0;
    }

    public int updateClipsTimelineParam(int trackType, int trackIndex, int[] clipIndexes, VEClipTimelineParam[] params) {
        for (int k = 0; k < clipIndexes.length; k++) {
            if (clipIndexes[k] < 0 || clipIndexes[k] >= clips.size()) return -100;
            clips.get(clipIndexes[k]).timelineParam = params[k];
        }
        return 0;
    }

    public int updateClipsSourceParam(int trackType, int trackIndex, int[] clipIndexes, VEClipSourceParam[] params) {
        for (int k = 0; k < clipIndexes.length; k++) {
            if (clipIndexes[k] < 0 || clipIndexes[k] >= clips.size()) return -100;
            clips.get(clipIndexes[k]).sourceParam = params[k];
        }
        return 0;
    }

    public List<VEClipParam> getAllClips(int trackType, int trackIndex) {
        return new ArrayList<>(clips);
    }

    public List<VEClipVideoFileInfoParam> getAllVideoFileInfos() {
        List<VEClipVideoFileInfoParam> infos = new ArrayList<>();
        for (VEClipParam clip : clips) {
            VEClipVideoFileInfoParam info = new VEClipVideoFileInfoParam();
            info.path = clip.sourceParam.clipFilePath;
            info.width = clip.sourceParam.clipWidth;
            info.height = clip.sourceParam.clipHeight;
            info.duration = length(clip.timelineParam);
            infos.add(info);
        }
        return infos;
    }

    public String getClipInfoString(int trackType, int trackIndex, int clipIndex) {
        if (clipIndex < 0 || clipIndex >= clips.size()) return null;
        VEClipParam clip = clips.get(clipIndex);
        return "{\"path\":\"" + clip.sourceParam.clipFilePath + "\",\"trimIn\":" + clip.timelineParam.trimIn
                + ",\"trimOut\":" + clip.timelineParam.trimOut + "}";
    }

    public String getClipInfoStringWithPath(int trackType, int trackIndex, int clipIndex, String customizedInfo) {
        String info = getClipInfoString(trackType, trackIndex, clipIndex);
        return info == null ? null : info.substring(0, info.length() - 1) + ",\"info\":\"" + customizedInfo + "\"}";
    }

    public int setClipAttr(int trackType, int trackIndex, int clipIndex, String key, String value) {
        clipAttrs.put(trackType + "/" + trackIndex + "/" + clipIndex + "/" + key, value);
        return 0;
    }

    public int addClipAuxiliaryParam(int trackType, int trackIndex, VEClipAuxiliaryParam[] params) {
        return 0;
    }

    public long getClipSequenceOut(int trackType, int trackIndex, int clipIndex) {
        if (clipIndex < 0 || clipIndex >= clips.size()) return -100;
        long out = 0;
        for (int k = 0; k <= clipIndex; k++) out += length(clips.get(k).timelineParam);
        return out;
    }

    private int addAudio(String path, int seqIn, int seqOut, int trimIn, int trimOut) {
        if (path == null || !new File(path).exists()) return -101;
        audioTracks.put(nextAudioTrack, new Track(path, seqIn, seqOut, trimIn, trimOut));
        return nextAudioTrack++;
    }

    public int addAudioTrack(String path, int seqIn, int seqOut, int trimIn, int trimOut, boolean loop) {
        return addAudio(path, seqIn, seqOut, trimIn, trimOut);
    }

    public int addAudioTrack(String path, int seqIn, int seqOut, int trimIn, int trimOut, boolean loop, int fadeIn, int fadeOut) {
        return addAudio(path, seqIn, seqOut, trimIn, trimOut);
    }

    public int addAudioTrack(String path, String init, int seqIn, int seqOut, int trimIn, int trimOut, boolean loop, boolean reinit) {
        return addAudio(path, seqIn, seqOut, trimIn, trimOut);
    }

    public int addAudioTrackWithStruct(VECommonClipParam param, boolean reservePitch) {
        return addAudio(param.path, param.seqIn, param.seqOut, param.trimIn, param.trimOut);
    }

    public int updateAudioTrack(int track, int seqIn, int seqOut, int trimIn, int trimOut, boolean loop, boolean reinit) {
        Track t = audioTracks.get(track);
        if (t == null) return -100;
        t.seqIn = seqIn;
        t.seqOut = seqOut;
        t.trimIn = trimIn;
        t.trimOut = trimOut;
        return 0;
    }

    public int updateAudioTrack(int track, int seqIn, int seqOut, int trimIn, int trimOut, boolean loop, int fadeIn, int fadeOut) {
        return updateAudioTrack(track, seqIn, seqOut, trimIn, trimOut, loop, false);
    }

    public int deleteAudioTrack(int track, boolean reinit) {
        return audioTracks.remove(track) == null ? -100 : 0;
    }

    public boolean setTrackVolume(int clipIndex, int track, float volume) {
        Track t = audioTracks.get(track);
        if (t == null) return false;
        t.volume = volume;
        return true;
    }

    public float getTrackVolume(int clipIndex, int track, int position) {
        Track t = audioTracks.get(track);
        return t == null ? -100f : t.volume;
    }

    public int addExternalVideoTrack(String[] paths, String[] fileInfos, int[] seqIns, int[] seqOuts, int[] trimIns, int[] trimOuts, int layer) {
        if (paths[0] == null || !new File(paths[0]).exists()) return -101;
        Track t = new Track(paths[0], seqIns[0], seqOuts[0], trimIns[0], trimOuts[0]);
        t.layer = layer;
        externalTracks.put(nextExternalTrack, t);
        return nextExternalTrack++;
    }

    public int setExtTrackSeqIn(int trackType, int track, int seqIn) {
        Track t = externalTracks.get(track);
        if (t == null) return -100;
        t.seqOut += seqIn - t.seqIn;
        t.seqIn = seqIn;
        return 0;
    }

    public int setTrackLayer(int trackType, int track, int layer) {
        Track t = externalTracks.get(track);
        if (t == null) return -100;
        t.layer = layer;
        return 0;
    }

    public int deleteExternalVideoTrack(int track) {
        return externalTracks.remove(track) == null ? -100 : 0;
    }

    /** Adds one filter a name; answers their indexes. */
    public int[] addFilters(int[] tracks, String[] names, int[] seqIns, int[] seqOuts, int[] trackTypes, int[] layers) {
        int[] ids = new int[names.length];
        for (int k = 0; k < names.length; k++) {
            Map<String, String> params = new HashMap<>();
            params.put("name", names[k]);
            ids[k] = nextFilter++;
            filters.put(ids[k], params);
        }
        return ids;
    }

    public int setFilterParam(int filter, String key, String value) {
        Map<String, String> params = filters.get(filter);
        if (params == null) return -100;
        params.put(key, value);
        return 0;
    }

    public int removeFilter(int[] ids) {
        int ret = 0;
        for (int id : ids) {
            if (filters.remove(id) == null) ret = -100;
        }
        return ret;
    }

    public int initAudioExtendToFile() {
        return 0;
    }

    /** Extends the audio by writing it to the output (the stand-in copies it as it is); 0 on success. */
    public int beginAudioExtendToFile(String audioPath, String outPath, String callbackFolder, float durationMs,
                                      float startMs, float endMs, VEListener.VEProcessAudioExtendListener listener) {
        if (!new File(audioPath).exists()) return -101;
        audioExtending = true;
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(audioPath); OutputStream out = new FileOutputStream(outPath)) {
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return 0;
        } catch (IOException e) {
            return -2;
        } finally {
            audioExtending = false;
        }
    }

    public int cancelAudioExtendToFile() {
        audioExtending = false;
        return 0;
    }

    public int uninitAudioExtendToFile() {
        return 0;
    }

    public boolean isAudioExtendToFileProcessing() {
        return audioExtending;
    }
}
