package gsdk.impl.main;

import android.content.Context;

import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

public class PatchRunner extends PatchExecutor {

    private volatile boolean running = false;

    public PatchRunner(Context context, PatchManipulate patchManipulateImp, RobustCallBack robustCallBack) {
        super(context, patchManipulateImp, robustCallBack);
    }

    @Override
    public void run() {
        this.running = true;
        super.run();
        this.running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
