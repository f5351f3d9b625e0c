package com.bytedance.ttgame.channel.utils;

import java.io.File;

public class FileUtil {

    /** Deletes the file, or the directory with everything in it. */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }
}
