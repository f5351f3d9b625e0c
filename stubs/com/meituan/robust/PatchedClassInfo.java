// Stand-in for the Robust hot-patch runtime (com.meituan.robust): a class a patch replaces, and the
// patch class that replaces it.
package com.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
