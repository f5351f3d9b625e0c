/*
 * Plays a timed splash sequence, then starts the configured launch or main activity and finishes.
 * In onCreate, if splashLength is positive and splashShown is false, showSplash queues every image
 * change and fade on one Handler. onResume then posts runnable to call onSplashStop after that
 * total, or calls it at once. onPause, onStop and onDestroy remove only that runnable. The static
 * splashShown, set by onSplashStop, makes later instances in the same process forward straight
 * away. Below Android P, a reflectively found start(int) is invoked with 0 after the launch and
 * with 1 on pause.
 */
package com.bytedance.ttgame.rocketapi;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.main.internal.CoreDataModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Keep
public abstract class SplashActivity extends Activity {

    private static final String TAG = "GSDK_SPLASH";
    /**
     * Static, so it lasts for the whole process and not one activity instance; only onSplashStop
     * sets it.
     */
    private static boolean splashShown = false;

    /**
     * Looked up in this order as drawable resource names; showSplash stops at the first missing
     * name, so only a leading run of these is shown.
     */
    private static final String[] GLOBAL_SPLASH_NAME = {
            "g_global_splash_icon1",
            "g_global_splash_icon2",
            "g_global_splash_icon3"
    };

    /**
     * In milliseconds; used for both animators, to time each fade-out and to delay the white
     * window background.
     */
    private static final int FADE_DURATION = 500;

    private Handler handler;
    private Runnable runnable;
    /**
     * This and mainThreadOptObj are filled only below Android P, and stay null if the reflective
     * lookup fails; mainMsgOptStart checks this one before use.
     */
    private Method mainMsgOptStartMethod = null;
    private Object mainThreadOptObj = null;
    private CoreDataModel mCoreDataModel;

    /**
     * Only used while showSplash queues its steps; that method resets it to 0.
     */
    private int playingDrawIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler uses the current thread's Looper, here the main thread, so every
        // posted step touches views on the UI thread.
        handler = new Handler();
        // Window features must be requested before setContentView, which showSplash may call next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // May be null; splashLength then returns 0, so showSplash, which reads this model without
        // a check, is never reached.
        mCoreDataModel = CoreDataModel.getInstance(SplashActivity.this);
        if (splashLength() > 0 && !splashShown) {
            showSplash();
        }
        // One shared instance, so the removeCallbacks calls in the lifecycle methods cancel
        // exactly what onResume posted.
        runnable = () -> onSplashStop();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getMainMsgOptMethod();
        }
    }

    private void showSplash() {

        setContentView(R.layout.activity_splash);

        // Insertion order is play order: the channel image first, then the global images; a key
        // equal to an earlier one would replace its duration.
        Map<Drawable, Integer> drawAndLengthMap = new LinkedHashMap<>();
        final ImageView imgView = findViewById(R.id.img_splash);

        // Same condition splashLength uses, so the scheduled images and the forwarding delay
        // agree.
        if (mCoreDataModel.hasSplash && mCoreDataModel.splashLength > 0) {
            Drawable channelDraw = getResources().getDrawable(R.drawable.splash_icon);
            drawAndLengthMap.put(channelDraw, mCoreDataModel.splashLength);
            Log.d(TAG, "Anim for channel splash: " + mCoreDataModel.splashLength + " ms");
        }

        if (mCoreDataModel.globalSplashInterval > 0) {
            List<Drawable> drawableList = new ArrayList<>();
            for (int i = 0; i < GLOBAL_SPLASH_NAME.length; i++) {
                int resId = getResources().getIdentifier(GLOBAL_SPLASH_NAME[i], "drawable", getPackageName());
                if (resId == 0) {
                    break;
                }
                drawableList.add(getResources().getDrawable(resId));
            }
            if (drawableList.size() > 0) {
                // The global interval is split evenly with integer division, e.g. 3000 ms over 2
                // images gives 1500 each, while 1000 over 3 gives 333 each and drops 1 ms.
                int length = mCoreDataModel.globalSplashInterval / drawableList.size();
                for (Drawable drawable : drawableList) {
                    drawAndLengthMap.put(drawable, length);
                }
                Log.d(TAG, "Anim for global splash, count: " + drawableList.size() + ", duration: " + length + " ms");
            }
        }

        // delay adds each entry's duration, so each image starts when the one before it ends.
        playingDrawIndex = 0;
        int delay = 0;
        for (Map.Entry<Drawable, Integer> entry : drawAndLengthMap.entrySet()) {
            final Drawable drawable = entry.getKey();
            final int duration = entry.getValue();
            // Copied into a final local because playingDrawIndex keeps changing after the lambda
            // is queued.
            final int beginShowIndex = playingDrawIndex;
            handler.postDelayed(() -> {
                Log.d(TAG, "Begin show image at index: " + beginShowIndex);
                // The first image appears fully opaque at once; each later image starts
                // transparent and fades in.
                if (beginShowIndex <= 0) {
                    imgView.setAlpha(1f);
                } else {
                    imgView.setAlpha(0f);
                    fadeIn(imgView);
                }
                imgView.setImageDrawable(drawable);
            }, delay);

            // if is last image, not execute to fade out
            if (playingDrawIndex < drawAndLengthMap.size() - 1) {
                final int beginHideIndex = playingDrawIndex;
                // Starts the fade-out FADE_DURATION before the image's slot ends, so it is gone as
                // the next one fades in; e.g. channel 2000 and two global images of 1500:
                // fade-outs at 1500 and 3000, images at 0, 2000 and 3500, and none after the last.
                handler.postDelayed(() -> {
                    Log.d(TAG, "Begin hide image at index: " + beginHideIndex);
                    imgView.setAlpha(1f);
                    fadeOut(imgView);
                }, delay + duration - FADE_DURATION);
            }

            // Queued only with the first image, so the window background turns white once,
            // FADE_DURATION after the splash begins.
            if (playingDrawIndex == 0) {
                handler.postDelayed(() -> SplashActivity.this.getWindow().setBackgroundDrawable(
                        new ColorDrawable(SplashActivity.this.getResources().getColor(android.R.color.white))),
                        FADE_DURATION);
            }
            playingDrawIndex++;
            delay += duration;
        }
    }

    private void fadeIn(ImageView imgView) {
        ObjectAnimator.ofFloat(imgView, "alpha", 0f, 1f)
                .setDuration(FADE_DURATION)
                .start();
    }

    private void fadeOut(ImageView imageView) {
        ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
                .setDuration(FADE_DURATION)
                .start();
    }

    /**
     * Protected so subclasses can change where the splash leads. The target comes from the
     * RocketCn component's core data, not mCoreDataModel: launchActivityName if non-empty,
     * otherwise mainActivityName.
     */
    protected void onSplashStop() {
        Intent intent = new Intent();

        // 判断启动状态自动适配 Activity
        CoreDataModel coreDataModel = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
        intent.setClassName(SplashActivity.this,
                TextUtils.isEmpty(coreDataModel.launchActivityName)
                        ? coreDataModel.mainActivityName
                        : coreDataModel.launchActivityName
        );

        // Forwards the incoming URI and any extras so the target activity sees what started the
        // splash.
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mainMsgOptStart(0);
        }
        finish();
        // Set only after finish, so every later instance skips the images.
        splashShown = true;
    }

    /**
     * Total splash time in milliseconds; e.g. a channel splash of 2000 plus a global interval of
     * 3000 with the first global icon present gives 5000. The global part counts only if that
     * first icon exists, matching showSplash.
     */
    private int splashLength() {
        int length = 0;
        // Without a readable config.json there is no model, and so no splash.
        if (mCoreDataModel == null) {
            return length;
        }
        if (mCoreDataModel.hasSplash && mCoreDataModel.splashLength > 0) {
            length += mCoreDataModel.splashLength;
        }

        if (mCoreDataModel.globalSplashInterval > 0) {
            int resId = getResources().getIdentifier(GLOBAL_SPLASH_NAME[0], "drawable", getPackageName());
            if (resId != 0) {
                length += mCoreDataModel.globalSplashInterval;
            }
        }

        return length;
    }

    /**
     * Looks the optimizer up by class name, takes its singleton through the static getInstance and
     * keeps its start(int) method; any failure is logged and leaves mainMsgOptStartMethod null.
     */
    private void getMainMsgOptMethod() {
        try {
            Class<?> clazz = Class.forName("com.bytedance.ttgame.main.internal.init.MainThreadMessageOptimizer");
            Method method = clazz.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            mainThreadOptObj = method.invoke(null);
            mainMsgOptStartMethod = clazz.getDeclaredMethod("start", int.class);
            mainMsgOptStartMethod.setAccessible(true);

        } catch (Throwable t) {
            Log.e(TAG, "getMainMsgOptMethod failed, " + t);
        }
    }

    /**
     * Does nothing when the lookup failed; errors raised by the call are logged and not rethrown.
     */
    private void mainMsgOptStart(int action) {
        try {
            if (mainMsgOptStartMethod != null) {
                mainMsgOptStartMethod.invoke(mainThreadOptObj, action);
            }
        } catch (Throwable t) {
            Log.e(TAG, "mainMsgOptStart failed, " + action + ", " + t);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume; because onPause removed the earlier post, the wait restarts
        // from the full length after the activity comes back.
        int length = splashLength();
        if (length > 0 && !splashShown) {
            handler.postDelayed(runnable, length);
        } else {
            // No splash configured or already shown: forward right away.
            onSplashStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending forward from launching the next activity while this one is in the
        // background.
        handler.removeCallbacks(runnable);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mainMsgOptStart(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending forward when the activity goes away; onStop does the same.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }
}
