/*
 * Runs image content detection through VEImageDetectUtils and builds a new detector for each
 * request. Each detect method holds this object's lock while it creates the detector, calls init,
 * registers the listener, starts detection and then calls destroy. Because of that lock, requests
 * on one helper run one at a time. stopDetect takes no lock, which lets another thread reach the
 * current detector while a detection holds the lock.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.vesdk.VEImageDetectUtils;

import java.util.List;

public class ImageDetectHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that stopDetect, which is not synchronized, sees the detector most recently
     * stored by a detect method.
     */
    private volatile VEImageDetectUtils detectUtils;

    public synchronized void detectImages(@NonNull String modelDir, @NonNull List<String> filesAbsPath, @NonNull List<String> typeList, @NonNull VEImageDetectUtils.IDetectImageResultListener listener) {
        if (PatchProxy.proxy(new Object[]{modelDir, filesAbsPath, typeList, listener}, this, changeQuickRedirect, false, "ee0e5c757e9f8b01261e90093fa425c3") != null) {
            return;
        }
        // Each call gets a fresh detector. It is initialised before the listener is set and
        // detection starts, and it is destroyed at the end of the same call.
        this.detectUtils = new VEImageDetectUtils();
        this.detectUtils.init();
        this.detectUtils.setDetectImageContentListener(listener);
        this.detectUtils.detectImagesContent(modelDir, filesAbsPath, typeList);
        this.detectUtils.destroy();
    }

    public synchronized void detectImagesWithNum(@NonNull String modelDir, @NonNull List<String> filesAbsPath, @NonNull List<String> typeList, @NonNull VEImageDetectUtils.IDetectImageResultWithNumListener listener) {
        if (PatchProxy.proxy(new Object[]{modelDir, filesAbsPath, typeList, listener}, this, changeQuickRedirect, false, "d93f6ea62e3185ac551cf953cc0d19ad") != null) {
            return;
        }
        this.detectUtils = new VEImageDetectUtils();
        this.detectUtils.init();
        this.detectUtils.setDetectImageContentWithNumListener(listener);
        this.detectUtils.detectImagesContent(modelDir, filesAbsPath, typeList);
        this.detectUtils.destroy();
    }

    /**
     * Copies the field into a local first, so the null check and the stop call use the same
     * instance even if a detect method replaces it meanwhile.
     */
    public void stopDetect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f53c6b19444a194c565071c08aef4c5b") != null) {
            return;
        }
        VEImageDetectUtils utils = this.detectUtils;
        if (utils != null) {
            utils.stopDetectImagesContentIfNeed();
        }
    }

    /**
     * Single-image variant that also passes width and height to detectImageContent. It uses the
     * same per-call detector lifecycle as the other detect methods.
     */
    public synchronized void detectImage(@NonNull String modelDir, @NonNull String filesAbsPath, @NonNull List<String> typeList, @NonNull VEImageDetectUtils.IDetectImageResultListener listener, int width, int height) {
        if (PatchProxy.proxy(new Object[]{modelDir, filesAbsPath, typeList, listener, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, "44e218755f0a003ef2504bdd69884807") != null) {
            return;
        }
        this.detectUtils = new VEImageDetectUtils();
        this.detectUtils.init();
        this.detectUtils.setDetectImageContentListener(listener);
        this.detectUtils.detectImageContent(modelDir, filesAbsPath, typeList, width, height);
        this.detectUtils.destroy();
    }
}
