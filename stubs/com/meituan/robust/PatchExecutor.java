// Stand-in for the Robust hot-patch runtime (com.meituan.robust.PatchExecutor): walks the host's patch
// list, has each patch file fetched and verified, and reports every step. Loading patch code into
// classes is the real runtime's work: this stand-in applies no patch, so each is reported as not
// applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (patch.isAppliedSuccess()) {
                    robustCallBack.logNotify("already applied: " + patch.getName(), "PatchExecutor.run");
                    continue;
                }
                boolean fetched = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(fetched, true, patch);
                if (!fetched) {
                    continue;
                }
                boolean verified = patchManipulate.verifyPatch(context, patch);
                robustCallBack.logNotify("verified " + patch.getName() + ": " + verified, "PatchExecutor.run");
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
