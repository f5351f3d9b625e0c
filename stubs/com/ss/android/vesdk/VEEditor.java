// Stand-in for the video editor SDK's editor (com.ss.android.vesdk): keeps the timeline it is given
// (input, audio tracks, stickers, transitions) and on compile writes the input to the output file.
package com.ss.android.vesdk;

import android.graphics.Bitmap;

import com.ss.android.ttve.nativePort.TEInterface;
import com.ss.android.vesdk.clipparam.VEClipSourceParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.filterparam.VETransitionFilterParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VEEditor {
    public enum VIDEO_RATIO {
        VIDEO_OUT_RATIO_ORIGINAL
    }

    /** Scale modes (the SDK's short name). */
    public enum g_2 {
        SCALE_MODE_CENTER_INSIDE
    }

    /** A time-range mode. */
    public static class i {
        private final int mode;

        public i(int mode) {
            this.mode = mode;
        }

        public int a() {
            return mode;
        }
    }

    /** Seek flags. */
    public enum h {
        EDITOR_SEEK_FLAG_LastSeek
    }

    /** Sticker listeners. */
    public interface d {
    }

    public interface e {
    }

    /**
     * Maps the public index of an audio (type 1) or external video (type 2) track to the engine's
     * track index.
     */
    public static class TrackIndexManager {
        private final Map<Integer, Map<Integer, Integer>> tracks = new HashMap<>();

        /** Forgets every mapping. */
        public void a() {
            tracks.clear();
        }

        /** Records a track the engine added; answers its public index (the engine's error as it is). */
        public int a(int type, int nativeIndex) {
            if (nativeIndex < 0) return nativeIndex;
            Map<Integer, Integer> map = typeMap(type);
            int index = map.isEmpty() ? 1 : java.util.Collections.max(map.keySet()) + 1;
            map.put(index, nativeIndex);
            return index;
        }

        /** Forgets a track. */
        public void b(int type, int index) {
            typeMap(type).remove(index);
        }

        /** The engine's index of a public track index, -1 when unknown. */
        public int c(int type, int index) {
            Integer nativeIndex = typeMap(type).get(index);
            return nativeIndex == null ? -1 : nativeIndex;
        }

        private Map<Integer, Integer> typeMap(int type) {
            Map<Integer, Integer> map = tracks.get(type);
            if (map == null) {
                map = new HashMap<>();
                tracks.put(type, map);
            }
            return map;
        }
    }

    /** The edit's business state: d is the timeline mode (1: the range follows the whole timeline). */
    public static class BusinessManager {
        public int d;

        /** The main track's index. */
        public int b() {
            return 0;
        }
    }

    /** The edit's resources: b holds the main track's video paths. */
    public static class ResManager {
        public String[] b;
    }

    private static boolean effectTransition;

    private final String workspace;
    private String[] inputs;
    private final List<String> audioTracks = new ArrayList<>();
    private final List<float[]> stickers = new ArrayList<>();
    private final List<VETransitionFilterParam> transitions = new ArrayList<>();
    private g_2 scaleMode;
    private boolean prepared;
    private final TEInterface nativeEditor = new TEInterface();
    private final TrackIndexManager trackIndexManager = new TrackIndexManager();
    private final BusinessManager businessManager = new BusinessManager();
    private final ResManager resManager = new ResManager();
    private final VESize initSize = new VESize(0, 0);
    private int masterTrackIndex;
    private int srtFilterIndex = -1;
    private int position;

    public VEEditor(String workspace) {
        this.workspace = workspace;
    }

    public TEInterface getInternalNativeEditor() {
        return nativeEditor;
    }

    public TrackIndexManager getTrackIndexManager() {
        return trackIndexManager;
    }

    public BusinessManager getBusinessManager() {
        return businessManager;
    }

    public ResManager getResManager() {
        return resManager;
    }

    public VESize getFieldInitSize() {
        return initSize;
    }

    /** No display surface is attached in the stand-in. */
    public int getSurfaceWidth() {
        return 0;
    }

    public int getSurfaceHeight() {
        return 0;
    }

    public void updateInitDisplaySize() {
    }

    public void setMasterTrackIndex(int index) {
        masterTrackIndex = index;
    }

    public int prepareWithCallback(int flags) {
        return nativeEditor.prepareEngine(flags);
    }

    public void updateFilters() {
    }

    public void setMusicSRTEffectFilterIndex(int index) {
        srtFilterIndex = index;
    }

    public int seek(int timeMs, h flag) {
        if (timeMs < 0 || timeMs > nativeEditor.getDuration()) return -100;
        position = timeMs;
        return 0;
    }

    /** Keeps a music video's user clips in step with a clip edit. */
    public void changeMvUserVideoInfo(int trackIndex, int[] clipIndexes, VEClipTimelineParam[] timelines,
                                      VEClipSourceParam[] sources) {
    }

    public static void setEnableEffectTransition(boolean enable) {
        effectTransition = enable;
    }

    /** Sets up the main track from video files trimmed to [trimIns, trimOuts] (ms; null: whole files). */
    public int init2(String[] videos, int[] trimIns, int[] trimOuts, String[] transitions, String[] audios,
                     int[] audioTrimIns, int[] audioTrimOuts, VIDEO_RATIO ratio) {
        if (videos == null || videos.length == 0) return -100;
        int[] ins = new int[videos.length];
        int[] outs = new int[videos.length];
        for (int k = 0; k < videos.length; k++) {
            if (!new File(videos[k]).exists()) return -101;
            ins[k] = trimIns == null ? 0 : trimIns[k];
            outs[k] = trimOuts == null ? VEUtils.getVideoFileInfo(videos[k]).duration : trimOuts[k];
        }
        inputs = videos;
        resManager.b = videos;
        trackIndexManager.a();
        return nativeEditor.updateScene(videos, ins, outs);
    }

    /** As above, with a speed for each video. */
    public int init2(String[] videos, int[] trimIns, int[] trimOuts, String[] transitions, String[] audios,
                     int[] audioTrimIns, int[] audioTrimOuts, float[] speeds, float[] volumes, int[] rotations,
                     VIDEO_RATIO ratio) {
        return init2(videos, trimIns, trimOuts, transitions, audios, audioTrimIns, audioTrimOuts, ratio);
    }

    /** Sets up the main track from still images, each shown for durations[k] ms. */
    public int init2(Bitmap[] images, int[] durations, int[] unused, String[] transitions, String[] audios,
                     int[] audioTrimIns, int[] audioTrimOuts, float[] speeds, VIDEO_RATIO ratio) {
        if (images == null || images.length == 0 || durations == null || durations.length != images.length) return -100;
        String[] names = new String[images.length];
        int[] ins = new int[images.length];
        for (int k = 0; k < images.length; k++) {
            names[k] = "image" + k;
        }
        inputs = null;
        trackIndexManager.a();
        return nativeEditor.updateScene(names, ins, durations);
    }

    public void setScaleMode(g_2 mode) {
        scaleMode = mode;
    }

    public int prepare() {
        prepared = inputs != null;
        return prepared ? 0 : -1;
    }

    public int changeTransitionAt(int index, VETransitionFilterParam param) {
        transitions.add(param);
        return 0;
    }

    public int addImageSticker(String path, float offsetX, float offsetY, float width, float height) {
        if (!new File(path).exists()) return -1;
        stickers.add(new float[]{0, 0, width, height, 0, 0});
        return stickers.size() - 1;
    }

    public int addTextSticker(String json) {
        stickers.add(new float[]{0, 0, 0.3f, 0.1f, 0, 0});
        return stickers.size() - 1;
    }

    /** left, top, right, bottom, relative to the video. */
    public float[] getInfoStickerBoundingBoxWithoutRotate(int id) {
        float[] s = stickers.get(id);
        return new float[]{s[0], s[1] + s[3], s[0] + s[2], s[1]};
    }

    public int setInfoStickerPosition(int id, float x, float y) {
        if (id < 0 || id >= stickers.size()) return -1;
        stickers.get(id)[0] = x;
        stickers.get(id)[1] = y;
        return 0;
    }

    public int setInfoStickerTime(int id, int start, int end) {
        if (id < 0 || id >= stickers.size()) return -1;
        stickers.get(id)[4] = start;
        stickers.get(id)[5] = end;
        return 0;
    }

    public int addAudioTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut, boolean loop) {
        if (!new File(path).exists()) return -1;
        audioTracks.add(path);
        return audioTracks.size();
    }

    public boolean setVolume(int trackIndex, int trackType, float volume) {
        return trackIndex >= 0;
    }

    public int addSegmentVolume(int[] trackIndexes, int[] trackTypes, int[] seqIns, int[] seqOuts, float[] volumes) {
        return 0;
    }

    /** Writes the timeline's input to outputPath, then reports done (or the error). */
    public boolean compile(String outputPath, String watermark, VEVideoEncodeSettings settings,
                           VEListener.VEEditorCompileListener listener) {
        if (!prepared) {
            listener.onCompileError(-1, 0, 0f, "editor not prepared");
            return false;
        }
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(inputs[0]); OutputStream out = new FileOutputStream(outputPath)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            listener.onCompileError(-2, 0, 0f, e.toString());
            return false;
        }
        listener.onCompileProgress(1f);
        listener.onCompileDone();
        return true;
    }

    public void destroy() {
        inputs = null;
        prepared = false;
    }
}
