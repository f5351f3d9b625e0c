// Stand-in for the Robust hot-patch runtime (com.meituan.robust): the host's side of patching, which
// lists the patches, makes sure each file is there and checks it.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    public abstract List<Patch> fetchPatchList(Context context);

    public abstract boolean verifyPatch(Context context, Patch patch);

    public abstract boolean ensurePatchExist(Patch patch);
}
