/*
 * Puts each recording segment's files in a "segments" folder under rootDir, which comes from
 * SegmentPathBase. Video and audio files are named by the segment index.
 */
package gsdk.library.wrapper_vesdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Desc: 分段录制过程中文件目录管理.
 */
public final class SegmentPaths extends SegmentPathBase {

    public SegmentPaths(String rootDir) {
        super(rootDir);
    }

    @Override
    @NonNull
    public String getSegmentDir() {
        // The path is computed once and then cached: for example, rootDir "/data/rec" gives
        // "/data/rec/segments".
        if (TextUtils.isEmpty(segmentDir)) {
            segmentDir = rootDir + File.separator + "segments";
        }
        return segmentDir;
    }

    /**
     * 获得某分段的视频存储路径
     *
     * @return 分段视频文件路径
     */
    @Override
    @NonNull
    public String getVideoSegmentPath(int segmentIndex) {
        // The index is the file name, so index 3 gives segments/3.mp4, and the audio getter gives
        // segments/3.wav for the same segment.
        return PathUtils.ensureDir(rootDir, "segments") + File.separator + segmentIndex +".mp4";
    }

    /**
     * 获得某分段的音频存储路径
     * @return 分段音频文件路径
     */
    @Override
    @NonNull
    public String getAudioSegmentPath(int segmentIndex) {
        return PathUtils.ensureDir(rootDir, "segments") + File.separator + segmentIndex +".wav";
    }
}
