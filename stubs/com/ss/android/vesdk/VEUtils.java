// Stand-in for the video editor SDK's media tools (com.ss.android.vesdk): file info comes from the
// platform's MediaMetadataRetriever; concat and the ffmpeg runner write their output files from
// their inputs (no re-encoding); thumbnails are blank frames of the asked size.
package com.ss.android.vesdk;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_vesdk.ByteBufferFrameHandler;

public class VEUtils {
    public static class VEVideoFileInfo {
        public int width;
        public int height;
        public int duration;
        public int maxDuration;
    }

    /** ffmpeg progress, in percent. */
    public interface i {
        void a(int progress);
    }

    /** Fills [0] width, [1] height, [3] duration (ms); returns 0, or -1 for a missing file. */
    public static int getVideoFileInfo(String path, int[] out) {
        VEVideoFileInfo info = getVideoFileInfo(path);
        if (info == null) return -1;
        out[0] = info.width;
        out[1] = info.height;
        out[3] = info.duration;
        return 0;
    }

    public static VEVideoFileInfo getVideoFileInfo(String path) {
        if (path == null || !new File(path).exists()) return null;
        VEVideoFileInfo info = new VEVideoFileInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.maxDuration = info.duration;
        } catch (RuntimeException ignored) {
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
        return info;
    }

    /** Fills [0] duration (ms); returns 0, or -1 for a missing file. */
    public static int getAudioFileInfo(String path, int[] out) {
        VEVideoFileInfo info = getVideoFileInfo(path);
        if (info == null) return -1;
        out[0] = info.duration;
        return 0;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Writes the inputs one after another into the output; 0 on success. */
    public static int concatVideo(String[] inputs, String output) {
        try (OutputStream out = new FileOutputStream(output)) {
            for (String input : inputs) {
                copy(input, out);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * Runs an ffmpeg command line: the values of -i are the inputs, and every word that is not an
     * option or an option's value is an output, written from the first input. 0 on success.
     */
    public static int execFFmpegCommand(String cmd, i listener) {
        String[] words = cmd.trim().split("\\s+");
        List<String> inputs = new ArrayList<>();
        List<String> outputs = new ArrayList<>();
        for (int k = 0; k < words.length; k++) {
            if (words[k].startsWith("-") && k + 1 < words.length) {
                if (words[k].equals("-i")) inputs.add(words[k + 1]);
                k++;
            } else if (!words[k].isEmpty()) {
                outputs.add(words[k]);
            }
        }
        if (inputs.isEmpty() || outputs.isEmpty() || !new File(inputs.get(0)).exists()) return -1;
        try {
            for (int k = 0; k < outputs.size(); k++) {
                try (OutputStream out = new FileOutputStream(outputs.get(k))) {
                    copy(inputs.get(0), out);
                }
                if (listener != null) listener.a((k + 1) * 100 / outputs.size());
            }
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    /** Hands the handler one blank ARGB frame of width x height; 0 when it accepted it. */
    public static int getVideoThumb(String path, int count, ByteBufferFrameHandler handler, boolean precise,
                                    int width, int height, int interval, int rotation) {
        if (!new File(path).exists()) return -1;
        ByteBuffer frame = ByteBuffer.allocate(width * height * 4);
        return handler.handle(frame, width, height, rotation) ? 0 : -1;
    }

    private static void copy(String input, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(input)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
