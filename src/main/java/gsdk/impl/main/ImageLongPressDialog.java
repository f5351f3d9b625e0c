/*
 * Shows a full-width dialog, pinned to the bottom of the screen, with a save-image button and a
 * cancel button for one image URL. The static showDialog tracks one instance: it dismisses a
 * dialog that is showing, then builds and shows a new one. Both buttons share one click handler.
 * It passes the URL to the listener only for the save button, then dismisses. The overridden
 * dismiss calls the listener's onDismiss and clears the static state.
 */
package gsdk.impl.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bytedance.ttgame.main.R;

import timber.log.Timber;

public class ImageLongPressDialog extends Dialog {

    private static final String TAG = "ImageLongPressDialog";
    /**
     * Holds the most recently shown dialog; showDialog replaces it and every dismiss sets it back
     * to null.
     */
    private static volatile ImageLongPressDialog instance;
    private static volatile boolean pending = false;
    private String imageUrl;
    private DialogListener listener;
    private View contentView;

    /**
     * initWindow must run before bindClickListeners, because the buttons are looked up inside the
     * contentView that initWindow inflates.
     */
    public ImageLongPressDialog(Context context, String imageUrl) {
        super(context);

        this.imageUrl = imageUrl;

        initWindow();
        bindClickListeners();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @SuppressLint({ "ResourceType", "InflateParams" })
    private void initWindow() {
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the window attributes set below control the size.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.qr_remind_dialog, null);
        setContentView(contentView);

        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        // 去掉dialog默认的padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;
        window.setAttributes(params);

        // 设置宽度等于屏幕宽度
        decorView.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        decorView.setBackgroundColor(Color.TRANSPARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindClickListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Cancel only dismisses; save also reports the URL. The listener is read when the
                // click happens, so one set after construction through setListener is still used.
                if (v.getId() == R.id.tv_save_image && listener != null) {
                    listener.onSaveImage(imageUrl);
                }
                dismiss();
            }
        };
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_save_image).setOnClickListener(onClickListener);
    }

    public static void show(Context context, String url, final DialogListener listener) {
        showDialog(context, url, pending, listener);
    }

    public synchronized static void showDialog(Context context, String url, boolean pending, final DialogListener listener) {
        if (context == null) {
            Timber.tag("gsdk_showdialog").e("%s [showDialog] context is null", TAG);
            return;
        }

        if (instance != null && instance.isShowing()) {
            Timber.tag("gsdk_showdialog").w("%s [showDialog] dialog is showing", TAG);
            // The old dialog's dismiss override runs here and nulls instance; the new dialog is
            // then assigned on the next line.
            instance.dismiss();
        }

        instance = new ImageLongPressDialog(context, url);
        instance.setListener(listener);
        instance.show();
    }

    @Override
    public void dismiss() {
        // onDismiss runs inside the try, so an exception from it or from the super call is logged
        // rather than thrown, and the finally block still resets the static fields.
        try {
            super.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        } catch (Exception e) {
            Timber.tag("gsdk_showdialog").w("%s [dismiss] %s", TAG, e.toString());
        } finally {
            pending = false;
            instance = null;
        }
    }

    /**
     * Subclasses must implement onSaveImage and onAction; onDismiss does nothing unless
     * overridden.
     */
    public static abstract class DialogListener {

        public abstract void onSaveImage(String url);

        public abstract void onAction(String imageUrl);

        public void onDismiss() { }
    }
}
