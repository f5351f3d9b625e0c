/*
 * Forms a chain of event dispatchers in which each notify method hands its arguments to the parent
 * dispatcher, so a call made on the innermost object walks up through every ancestor until one has
 * no parent. Before forwarding, each method asks PatchProxy.proxy whether a redirect stored in the
 * static changeQuickRedirect field takes the call, and a non-null result stops the walk at that
 * level. The only per-instance state is the final parent link fixed at construction.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PatchEventDispatcher {
    /**
     * Next dispatcher up the chain; null marks the top, where each notify call ends without
     * further effect. Being final, the chain cannot be rewired after construction.
     */
    protected final PatchEventDispatcher parent;

    /**
     * Passing null builds a root dispatcher; since the link is set only here, a parent must
     * already exist before its child is created.
     */
    public PatchEventDispatcher(PatchEventDispatcher parent) {
        this.parent = parent;
    }

    /**
     * Example: with a chain child, mid, root, child.notifyFirst(7, t) runs the proxy check at
     * child, then at mid, then at root, where the null parent ends the call; if the check at mid
     * returns a result, root is never reached.
     */
    public void notifyFirst(int patchKey, PatchTarget target) {
        // The Object[] lists the arguments in parameter order, and each notify method passes its
        // own distinct string to PatchProxy.proxy to identify itself.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchKey, target}, this, changeQuickRedirect, false, "b29a83d4a7f8f8b7b79bc0feb7dd528f");
        if (patchProxyResult != null) {
            return;
        }
        // Forwarding happens only after the proxy check, so a redirect that returns a result
        // replaces this level and every level above it.
        if (parent != null) {
            parent.notifyFirst(patchKey, target);
        }
    }

    public void notifySecond(int patchKey, PatchTarget target) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchKey, target}, this, changeQuickRedirect, false, "05e2badd63059b70064e5d4a13085c75");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifySecond(patchKey, target);
        }
    }

    /**
     * Arguments reach the parent in the order they arrive. notifyFourth and notifySeventh take
     * (value, opcode) rather than (opcode, idx), and all are plain ints, so callers must match
     * each signature exactly.
     */
    public void notifyThird(PatchTarget target, int opcode, int idx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, opcode, idx}, this, changeQuickRedirect, false, "65c3a3113f833c18a71b5a95b71705e2");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyThird(target, opcode, idx);
        }
    }

    public void notifyFourth(PatchTarget target, int value, int opcode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, value, opcode}, this, changeQuickRedirect, false, "dfca9510d40131aabb90b35b0320fd10");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyFourth(target, value, opcode);
        }
    }

    public void notifyFifth(PatchTarget target, int idx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, idx}, this, changeQuickRedirect, false, "ae3ee9c7b6b957f88ff7b09115273c44");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyFifth(target, idx);
        }
    }

    public void notifySixth(PatchTarget target, int idx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, idx}, this, changeQuickRedirect, false, "1a2c5afa794ea377322704cc9acf431b");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifySixth(target, idx);
        }
    }

    public void notifySeventh(PatchTarget target, int value, int opcode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, value, opcode}, this, changeQuickRedirect, false, "57363f6de35ca9ec022aaf4a1941aeed");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifySeventh(target, value, opcode);
        }
    }

    /**
     * Both PatchKey arrays and the three targets are forwarded as the same references, so every
     * level of the chain works on one shared array.
     */
    public void notifyWithKeys(PatchTarget target, int temp, PatchTarget frame, PatchTarget baseFrame, int value, PatchKey[] keys, PatchKey[] methodHashes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, temp, frame, baseFrame, value, keys, methodHashes}, this, changeQuickRedirect, false, "596e8fa61a9fc986b39b794fbd3cb7eb");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyWithKeys(target, temp, frame, baseFrame, value, keys, methodHashes);
        }
    }

    /**
     * The byte array is forwarded by reference, so each level sees the same array.
     */
    public void notifyTargetData(PatchTarget target, int index, PatchTarget source, byte[] method) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, index, source, method}, this, changeQuickRedirect, false, "2f265be9973334a42a04e43fc49fffe6");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyTargetData(target, index, source, method);
        }
    }

    public void notifyEighth(PatchTarget target, int temp, int value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, temp, value}, this, changeQuickRedirect, false, "4c06e3c8b5ce553e3fe7d001e846fd8b");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyEighth(target, temp, value);
        }
    }

    public void notifyIndexedData(int kind, PatchTarget target, int index, int frame, int baseFrame, byte[] method) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{kind, target, index, frame, baseFrame, method}, this, changeQuickRedirect, false, "7eb1e9b0d827e4677badcbcfe788a3bd");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyIndexedData(kind, target, index, frame, baseFrame, method);
        }
    }

    /**
     * start and end pass through unchanged; no level in this class checks that they form a valid
     * range.
     */
    public void notifyRangeData(PatchTarget target, int start, int end, PatchTarget source, byte[] methodData) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, start, end, source, methodData}, this, changeQuickRedirect, false, "b339b1affb40b7bbdd7df0224903c755");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyRangeData(target, start, end, source, methodData);
        }
    }

    /**
     * Takes no arguments, so the proxy receives an empty array; it still climbs the whole chain
     * like the other notify methods.
     */
    public void notifyEnd() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f9e6da84cad500cceefb8f3e66de4d63");
        if (patchProxyResult != null) {
            return;
        }
        if (parent != null) {
            parent.notifyEnd();
        }
    }

    /**
     * Static, so one value is shared by every instance and handed to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
