/*
 * Bridges a Unity game to the shared ScreenRecorder through a lazily created singleton, which
 * initializes the recorder core and installs listeners when constructed. Start, stop and release
 * calls are passed straight to the recorder. Recorder start and stop events are relayed to a Unity
 * object named ByteREC through UnitySendMessage. Finished or failed results go to an optional
 * StopListener on the main thread. The static native entry points feed rendered textures and pause
 * events, and a start time plus accumulated pause time, reset on every recorder start, give each
 * frame a timestamp that leaves out paused spans.
 */
package com.bytedance.grecorder.adapter.unity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.impl.screenrecord.ListenerHost;
import gsdk.impl.screenrecord.RecordLogger;
import gsdk.impl.screenrecord.RecorderTrackReporter;
import gsdk.impl.screenrecord.ScreenRecorder;

@SuppressLint("NewApi")
public class UnityRecorderAdapter{
    /**
     * Volatile so a thread passing the unsynchronized check in getInstance sees a fully
     * constructed adapter.
     */
    private static volatile UnityRecorderAdapter instance;
    private final static String TAG = "UnityRecorderAdapter";
    private static final int mAndroidVersion = 8;
    private int mUnityVersion = 0;
    private ScreenRecorder mRecorder;

    public interface StopListener {
        void onSuccess(String path);

        void onError(int errorCode, String error);
    }

    private StopListener mStopListener;

    static {
        // Runs once at class initialization; a load failure is printed and reported with code
        // 30000 instead of being rethrown, so the class still loads.
        try {
            System.loadLibrary("byte_rec");
        } catch (Throwable e) {
            e.printStackTrace();
            RecorderTrackReporter.getInstance().reportOtherInfo(-1,30000,"loadlibrary byte_rec failed:" + e.getMessage());
        }
    }

    /**
     * Only stores the value for getUnityVersion; the result is always true.
     */
    public boolean setUnityVersion(int unityVersion){
        mUnityVersion = unityVersion;
        return true;
    }
    public static UnityRecorderAdapter getInstance() {
        if (instance == null) {
            synchronized (UnityRecorderAdapter.class) {
                // Second check under the lock keeps two threads that both saw null from each
                // building an adapter.
                if (instance == null) {
                    instance = new UnityRecorderAdapter();
                }
            }
        }

        return instance;
    }

    private UnityRecorderAdapter() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "UnityRecorderAdapter construct");
        }

        mRecorder = ScreenRecorder.getInstance();
        mRecorder.initCore();
        initUnityListener();
    }

    public boolean isStarted() {
        return mRecorder.isRecording();
    }

    public void startRecord() {
        RecordLogger.info(TAG, "startRecord() called");
        mRecorder.startRecord();

    }

    public void stopRecord() {
        RecordLogger.info(TAG, " stopRecord() called.");
        mRecorder.stopRecord();
    }

    public void setStopListener(StopListener listener) {
        RecordLogger.info(TAG, "#setStopListener");
        mStopListener = listener;
    }

    private void initUnityListener() {
        mRecorder.setStateListener(new ScreenRecorder.RecorderStateListener() {
            @Override
            public void onStart() {
                // Resetting here makes each new recording's timestamps start near zero and
                // discards pause time from an earlier session.
                mStartTimeNanos = System.nanoTime();
                mTotalPauseTimeNanos = 0;
                mLastPauseTimeNanos = 0;

                //开启录屏
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, " start NativeStartRecord");
                }

                UnityPlayer.UnitySendMessage("ByteREC", "NativeStartRecord", "");
            }

            @Override
            public void onStop() {
                //关闭录屏
                UnityPlayer.UnitySendMessage("ByteREC", "NativeStopRecord", "");
            }
        });

        mRecorder.setResultListener(new ListenerHost.EventListener() {
            @Override
            public void onFinished(final String result) {
                if (mStopListener != null) {
                    // Results are posted to the main looper so the listener runs on the UI thread;
                    // a result arriving while no listener is set is dropped.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            RecordLogger.info(TAG, "mStopListener.onSuccess");
                            mStopListener.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String error) {
                if (mStopListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            RecordLogger.info(TAG, "mStopListener.onError");
                            mStopListener.onError(code, error);
                        }
                    });
                }

            }
        });

    }

    public void release() {
        mRecorder.release();
    }

    public ScreenRecorder getRecorder() {
        return mRecorder;
    }




    private long mStartTimeNanos;
    /**
     * Static, unlike the start time, but both are only reached through the singleton.
     */
    private static long mLastPauseTimeNanos;
    private static long mTotalPauseTimeNanos;

    private void recordTexture(int textureId) {
        // Example: start at 0 s, pause at 2 s, resume at 5 s, so total pause is 3 s; a frame at 7
        // s gets timestamp 4 s.
        long timestampNanos = System.nanoTime() - mStartTimeNanos - mTotalPauseTimeNanos;
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "recordTexture: timestampNanos=" + timestampNanos);
        }
        mRecorder.recordTexture(textureId, timestampNanos);
    }

    private void sendApplicationPauseStatus(boolean pause, long time) {
        // The caller's time goes only to the audio side; the video clock uses its own nanoTime
        // readings.
        getRecorder().pushAudioState(pause, time);
    }

    //c++接口
    public static void nativeRecordTexture(int textureId) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "nativeRecordTexture");
        }
        getInstance().recordTexture(textureId);
    }

    public static void nativeSendApplicationPauseStatus(boolean pause, long time) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "nativeSendApplicationPauseStatus:" + pause + ", time=" + time);
        }
        getInstance().sendApplicationPauseStatus(pause, time);

        // A second pause without a resume overwrites the mark, so only the latest pause span
        // counts. A resume with no recorded pause adds nothing.
        if (pause) {
            mLastPauseTimeNanos = System.nanoTime();
        } else if (mLastPauseTimeNanos > 0) {
            mTotalPauseTimeNanos += System.nanoTime() - mLastPauseTimeNanos;
            mLastPauseTimeNanos = 0;
        }
    }

    public  int getUnityVersion(){return mUnityVersion;}

    public  int getAndroidVersion(){return mAndroidVersion;}


}
