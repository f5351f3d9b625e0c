// Stand-in for the video editor SDK's image content detector (com.ss.android.vesdk): it has no
// detection model, so it reads each image's size and reports that none of the asked types was found.
package com.ss.android.vesdk;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VEImageDetectUtils {
    public interface IDetectImageResultListener {
        /** found: the asked types seen in the image; width/height 0 when the file is not an image. */
        void onDetectResult(String path, List<String> found, int width, int height);
    }

    public interface IDetectImageResultWithNumListener {
        /** counts: how many of each asked type the image shows. */
        void onDetectResult(String path, Map<String, Integer> counts);
    }

    private IDetectImageResultListener listener;
    private IDetectImageResultWithNumListener numListener;
    private volatile boolean stopped;

    public void init() {
        stopped = false;
    }

    public void setDetectImageContentListener(IDetectImageResultListener listener) {
        this.listener = listener;
    }

    public void setDetectImageContentWithNumListener(IDetectImageResultWithNumListener listener) {
        this.numListener = listener;
    }

    public void detectImagesContent(String modelDir, List<String> paths, List<String> types) {
        for (String path : paths) {
            if (stopped) return;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            report(path, types, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        }
    }

    public void detectImageContent(String modelDir, String path, List<String> types, int width, int height) {
        if (!stopped) report(path, types, width, height);
    }

    private void report(String path, List<String> types, int width, int height) {
        if (listener != null) listener.onDetectResult(path, new ArrayList<>(), width, height);
        if (numListener != null) {
            Map<String, Integer> counts = new HashMap<>();
            for (String type : types) counts.put(type, 0);
            numListener.onDetectResult(path, counts);
        }
    }

    public void stopDetectImagesContentIfNeed() {
        stopped = true;
    }

    public void destroy() {
        listener = null;
        numListener = null;
    }
}
