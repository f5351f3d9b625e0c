/*
 * Builds the output and temporary file paths used when recorded segments are composed, all under
 * the root directory given at construction. Paths from the two reversed-segment getters are
 * recorded in a shared list, and deleteTempFiles later removes those files. Callers set the public
 * fields for reverse flags, frame size, segment count, names and the input and output files.
 */
package gsdk.library.wrapper_vesdk;

import java.io.File;
import java.util.ArrayList;

/**
 * Desc: 音视频文件合成逻辑控制.
 */
public class MediaComposer {

    private String rootDir;

    /** 是否对视频片段执行倒放操作 */
    public boolean reverseVideo = false;

    /** 是否对音频片段执行倒放操作 */
    public boolean reverseAudio = false;

    private String outputDir;
    private String tempDir;
    private String cacheDir;

    /**
     * 输出目标宽度
     */
    public int frameWidth;

    /**
     * 输出目标高度
     */
    public int frameHeight;

    /**
     * Only paths from the reversed getters are added here. The list is never cleared, so a later
     * deleteTempFiles call checks the same names again.
     */
    private ArrayList<String> tempFiles;

    /**
     * 视频片段数量
     */
    public int segmentCount = 0;

    public String[] segmentNames;

    public String[] inputVideos;
    public String[] inputAudios;

    public String[] outputVideos;
    public String[] outputAudios;

    public MediaComposer(String rootDir) {
        this.rootDir = rootDir;
        tempFiles = new ArrayList<>();
    }

    public String getRootDir() {
        return rootDir;
    }

    public String createComposedPath() {
        // The name comes from the millisecond clock, so two calls in the same millisecond return
        // the same path.
        return PathUtils.ensureDir(rootDir, "compose") + File.separator + System.currentTimeMillis() + "_composed.mp4";
    }

    public String getReversedVideoPath(String segName) {
        String fileName = PathUtils.ensureDir(rootDir, "concat") + File.separator + segName + "_reverse.mp4";
        // Registering the path here is what lets deleteTempFiles remove it. The same segName
        // always maps to one name: for example, "seg1" gives concat/seg1_reverse.mp4.
        tempFiles.add(fileName);
        return fileName;
    }

    public String getReversedAudioPath(String segName) {
        String fileName = PathUtils.ensureDir(rootDir, "concat") + File.separator + segName + "_reverse.wav";
        tempFiles.add(fileName);
        return fileName;
    }

    /**
     * 删除临时文件
     */
    public void deleteTempFiles() {
        if (tempFiles != null && tempFiles.size() > 0) {
            for (String name : tempFiles) {
                File file = new File(name);
                // Missing files are skipped, and the result of delete is ignored, so a failed
                // deletion goes unreported.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
