// Stand-in for the video editor SDK's editor (com.ss.android.vesdk): keeps the timeline it is given
// (input, audio tracks, stickers, transitions) and on compile writes the input to the output file.
package com.ss.android.vesdk;

import com.ss.android.vesdk.filterparam.VETransitionFilterParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VEEditor {
    public enum VIDEO_RATIO {
        VIDEO_OUT_RATIO_ORIGINAL
    }

    /** Scale modes (the SDK's short name). */
    public enum g_2 {
        SCALE_MODE_CENTER_INSIDE
    }

    private static boolean effectTransition;

    private final String workspace;
    private String[] inputs;
    private final List<String> audioTracks = new ArrayList<>();
    private final List<float[]> stickers = new ArrayList<>();
    private final List<VETransitionFilterParam> transitions = new ArrayList<>();
    private g_2 scaleMode;
    private boolean prepared;

    public VEEditor(String workspace) {
        this.workspace = workspace;
    }

    public static void setEnableEffectTransition(boolean enable) {
        effectTransition = enable;
    }

    public int init2(String[] videos, int[] trimIns, int[] trimOuts, String[] audios, int[] audioTrimIns,
                     int[] audioTrimOuts, int[] rotations, VIDEO_RATIO ratio) {
        if (videos == null || videos.length == 0) return -100;
        for (String video : videos) {
            if (!new File(video).exists()) return -101;
        }
        inputs = videos;
        return 0;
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
