// Stand-in for the video editor SDK (com.ss.android.vesdk): editor callbacks.
package com.ss.android.vesdk;

public class VEListener {
    public interface VEEditorCompileListener {
        void onCompileDone();

        void onCompileProgress(float progress);

        void onCompileError(int error, int ext, float extFloat, String msg);
    }

    public interface VEBeginVideoFrameListener {
    }

    public interface VEProcessAudioExtendListener {
    }

    public interface AudioCommonFilterListener {
    }

    public interface VEInfoStickerBufferListener {
    }

    public interface VEMVInitListener {
    }
}
