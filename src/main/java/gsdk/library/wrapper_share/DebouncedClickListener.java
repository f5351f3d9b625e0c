package gsdk.library.wrapper_share;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击事件防抖监听
 * <p>
 * 使用示例：
 * <pre>
 *     1. 使用默认的点击防抖间隔
 *     new DebouncedClickListener(){
 *       {@code @Override}
 *       public void onSafeClick(View v){
 *         ...
 *       }
 *     }
 *     2. 自定义点击防抖间隔
 *     new DebouncedClickListener(1000){
 *       {@code @Override}
 *       public void onSafeClick(View v){
 *         ...
 *       }
 *     }
 * </pre>
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    // 默认的防抖间隔为 500 毫秒
    private static final long DEFAULT_DELAY_MS = 500;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 和主线程绑定的 Handler
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 是否允许点击
    private boolean clickable = true;
    // 重新允许点击的延时任务
    private final Runnable resetRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dece32ea836da606d5c6d7775b3ebb41") != null) {
                return;
            }
            // This runs on the main looper. With a delay of 0 or less, it still waits until the
            // queue reaches it, so taps handled before then are dropped.
            clickable = true;
        }
    };
    // 防抖间隔
    private long delayMillis;

    /**
     * 默认的构造函数
     */
    public DebouncedClickListener() {
        this(DEFAULT_DELAY_MS);
    }

    /**
     * 自定义防抖间隔
     *
     * @param delayMillis 自定义的防抖间隔
     */
    public DebouncedClickListener(long delayMillis) {
        // There is no range check. The value is read at each accepted click.
        this.delayMillis = delayMillis;
    }

    /**
     * 最终实现的点击事件
     *
     * @param v 点击事件源
     */
    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "b8e1266a970ed8a2ca74cee578586d7e") != null) {
            return;
        }
        // The flag is cleared and the reset is posted before onSafeClick. Taps during onSafeClick
        // are therefore ignored, and the listener unlocks even if onSafeClick throws.
        if (clickable) {
            // 第一次点击时触发点击事件
            clickable = false;
            // 开始延时任务
            mainHandler.postDelayed(resetRunnable, delayMillis);
            // 执行代理点击事件
            onSafeClick(v);
        }
    }

    /**
     * 获得点击间隔
     *
     * @return 点击间隔
     */
    public long getDelayMillis() {
        return delayMillis;
    }

    /**
     * 设置点击间隔
     *
     * @param delayMillis 点击间隔
     */
    public void setDelayMillis(long delayMillis) {
        // A new value applies from the next accepted click. A reset that is already posted keeps
        // its old delay.
        this.delayMillis = delayMillis;
    }

    /**
     * 代理点击事件
     *
     * @param v 点击事件源
     */
    public abstract void onSafeClick(View v);
}
