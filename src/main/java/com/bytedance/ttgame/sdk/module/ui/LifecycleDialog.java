/*
 * Dialog that ties itself to its activity's lifecycle and plays a scale-and-fade animation on show
 * and dismiss. On an AppCompatActivity it observes the lifecycle; the destroy event dismisses it
 * and marks it destroyed, after which showLifecycleDialog and dismissLifecycleDialog do nothing.
 * When a content view for animation is set, dismissal waits for the exit animation to end. onStart
 * registers the window's decor view with SkinManager each time the dialog starts.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.ttgame.sdk.module.skin.SkinManager;

/**
 * dialog的生命周期跟activity绑定
 */
public abstract class LifecycleDialog extends Dialog implements LifecycleObserver {
    protected Activity mActivity;
    /**
     * Static, so it is shared by every LifecycleDialog; the end of the exit animation resets it to
     * null.
     */
    protected static LifecycleDialog sDialog;
    /**
     * Duration in milliseconds for both the enter and the exit animation sets.
     */
    private final int animationDuration = 100;
    /**
     * Set once on activity destroy and never cleared, so the dialog cannot be shown again
     * afterwards.
     */
    private boolean mStatusDestroyed;
    protected View contentViewForAnimation = null;

    public LifecycleDialog(@NonNull Activity activity) {
        super(activity);
        init(activity);
    }

    public LifecycleDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        init(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        // Dismissed directly, because dismissLifecycleDialog returns early once the activity is
        // finishing or destroyed.
        if (isShowing()) {
            dismiss();
        }
        mStatusDestroyed = true;
    }

    private void init(@NonNull Activity activity) {
        this.mActivity = activity;
        // Only an AppCompatActivity is observed; with any other activity the destroy flag stays
        // false, and the guards rely on isFinishing alone.
        if (mActivity instanceof AppCompatActivity) {
            ((AppCompatActivity) mActivity).getLifecycle().addObserver(this);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract int getRootResId();

    @Override
    protected void onStart() {
        // Skin registration runs before the base onStart and is keyed by the subclass's root
        // resource id.
        if(getWindow() != null){
            SkinManager.INSTANCE.registerDialogView(mActivity, getWindow().getDecorView(), getRootResId());
        }
        super.onStart();
    }

    public void showLifecycleDialog() {
        if (mActivity == null || mActivity.isFinishing() || mStatusDestroyed || isShowing()) {
            return;
        }

        // The enter animation is started before show, so the view is already animating when the
        // window appears.
        if (getContentViewForAnimation() != null) {
            getContentViewForAnimation().startAnimation(getEnterAnimation());
        }

        show();
    }

    public void dismissLifecycleDialog() {
        if (mActivity == null || mActivity.isFinishing() || mStatusDestroyed || !isShowing()) {
            return;
        }
        // With an animation view, the real dismiss is deferred until the exit animation ends;
        // without one, the dialog closes at once.
        if (getContentViewForAnimation() != null) {
            getContentViewForAnimation().startAnimation(getExitAnimation());
        } else {
            dismiss();
        }
    }

    public Animation getEnterAnimation() {
        AnimationSet enterAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));
        enterAnimation.addAnimation(scaleAnimation);
        enterAnimation.addAnimation(alphaAnimation);
        enterAnimation.setDuration(animationDuration);
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        AnimationSet exitAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));
        exitAnimation.addAnimation(scaleAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(animationDuration);
        // Keeps the view at zero scale and alpha after the animation, so it does not snap back
        // before the posted dismiss runs.
        exitAnimation.setFillAfter(true);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getContentViewForAnimation() != null) {
                    // Posted to the view's queue rather than run inside the animation callback. It
                    // calls Dialog.dismiss directly, which skips any dismiss override in
                    // subclasses.
                    getContentViewForAnimation().post(() -> {
                        LifecycleDialog.super.dismiss();
                    });
                    sDialog = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return exitAnimation;
    }

    public View getContentViewForAnimation() {
        return contentViewForAnimation;
    }

    public void setContentViewForAnimation(View contentView) {
        this.contentViewForAnimation = contentView;
    }

    /**
     * Reports the activity-destroy flag, not whether the dialog is showing.
     */
    public boolean isDestroyed() {
        return this.mStatusDestroyed;
    }
}
