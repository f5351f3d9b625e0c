/*
 * Scans the newest gallery images for a share token, either hidden in the pixels or carried as a
 * QR code, and acts on the first one found. startDetection calls findTokenImage, which reads
 * recent image paths from MediaStore, decodes only images not yet marked as checked, and saves
 * what it learned in two ImageCacheStore maps. A QR result is posted to the main thread and
 * handled by showToken; a hidden token goes to FetchTokenInfoThread, whose callback parses the
 * reply and shows a recognize dialog unless the config manager handles it. The volatile fetching
 * flag stops new scans while a fetch is pending, and ShareStateManager's processing state is set
 * when a token image is found and cleared by the QR runnable or by either fetch callback.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.impl.network.request.FetchTokenInfoThread;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_share.FileUriProvider;
import gsdk.library.wrapper_share.ImageCacheStore;
import gsdk.library.wrapper_share.ImageTokenInfo;
import gsdk.library.wrapper_share.RecognizeParams;
import gsdk.library.wrapper_share.RecognizeTokenDialogHelper;
import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareEventManager;
import gsdk.library.wrapper_share.ShareEventReporter;
import gsdk.library.wrapper_share.ShareLogger;
import gsdk.library.wrapper_share.ShareLogcat;
import gsdk.library.wrapper_share.ShareStateManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide singleton; every scan shares the fetching flag and the image caches behind it.
 */
public class ImageTokenDetector {
    // Hot-fix redirect; a non-null proxy result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once from ShareEventManager when the singleton is built, and used for the content
     * resolver query.
     */
    private final Context context;
    /**
     * Set while a token request is pending and cleared by the fetch callbacks; volatile so that
     * startDetection sees writes made on the thread that runs those callbacks.
     */
    private volatile boolean fetching;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static ImageTokenDetector instance = new ImageTokenDetector();
    }

    private ImageTokenDetector() {
        this.context = ShareEventManager.getInstance().getContext();
    }

    public static ImageTokenDetector getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "8e1bd1913f5a0edb671ff0781ad11678");
        if (result != null) {
            return (ImageTokenDetector) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * Does nothing while a fetch is pending; otherwise scans once and routes the result by its
     * kind.
     */
    public void startDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f9cc7d26d0e19052d2c908f5f11a34b2") != null) {
            return;
        }
        if (this.fetching) {
            return;
        }
        final ImageTokenInfo tokenImage = findTokenImage();
        // A null result (no permission, no images, or no new token) ends here and leaves the
        // processing state unchanged.
        if (tokenImage != null && !TextUtils.isEmpty(tokenImage.getPath())) {
            ShareStateManager.getInstance().setProcessing(true);
            // findTokenImage fills in either the QR code or the hidden token, never both, so the
            // QR branch is checked first and the hidden token is the alternative.
            if (!TextUtils.isEmpty(tokenImage.getQrCode())) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                "6376e345efec40197dc9038b6e6b1bf7") != null) {
                            return;
                        }
                        ImageTokenDetector.this.showToken(tokenImage);
                    }
                });
            } else if (!TextUtils.isEmpty(tokenImage.getHiddenToken())) {
                fetchTokenInfo(tokenImage);
            }
        }
    }

    /**
     * Returns the first image that yields a token, or null. Each image it examines before that
     * point is remembered as checked, so later scans skip it.
     */
    private ImageTokenInfo findTokenImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "afb1adf9c36f03f10d5e34d87f9cd773");
        if (result != null) {
            return (ImageTokenInfo) result.result;
        }
        Context appContext = ShareEventManager.getInstance().getContext();
        if (!ShareConfigManager.getInstance().hasPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        }
        // Sorting by _id DESC returns the newest images first, and _data holds each image's file
        // path.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "mime_type=? OR mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png", "image/jpg"}, "_id DESC");
        ArrayList pathList = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("_data"));
                if (TextUtils.isEmpty(string)) {
                    continue;
                }
                pathList.add(string);
                ShareLogcat.d("image token", string);
                // Caps the list at the configured count; with a limit of 5 the loop stops after
                // the fifth non-empty path, and any limit of 1 or less stops after the first.
                if (pathList.size() >= ShareConfigManager.getInstance().getCheckAlbumImageNum()) {
                    break;
                }
            }
            cursor.close();
        }
        if (pathList.size() == 0) {
            return null;
        }
        // The checked map is keyed by full path, but the hidden map is keyed by file name alone.
        Map checkedImages = ImageCacheStore.getInstance().getMap("checked_image_path_list");
        Map hiddenImages = ImageCacheStore.getInstance().getMap("hidden_image_path_list");
        ImageTokenInfo imageTokenInfo = null;
        boolean found = false;
        // Collects the checked flag for every listed path in scan order, and is written back to
        // the cache after the loop.
        LinkedHashMap<String, Boolean> checkedMap = new LinkedHashMap<>();
        int i = 0;
        // Images are newest first; scanning stops once a token image has been found.
        while (i < pathList.size()) {
            String path = (String) pathList.get(i);
            if (found) {
                // After a find, later images keep their earlier flag, or false if absent, so the
                // next scan still decodes them.
                checkedMap.put(path, Boolean.valueOf(checkedImages.containsKey(path) ? ((Boolean) checkedImages.get(path)).booleanValue() : false));
            } else {
                checkedMap.put(path, true);
                String fileName = getFileName(path);
                // A file name already recorded in the hidden map is never decoded again. A true
                // entry stops the scan but leaves the result null, so the same token image is not
                // reported twice.
                if (hiddenImages.containsKey(fileName)) {
                    if (((Boolean) hiddenImages.get(fileName)).booleanValue()) {
                        found = true;
                    }
                } else if (!checkedImages.containsKey(path) || !((Boolean) checkedImages.get(path)).booleanValue()) {
                    ShareLogcat.d("image token not contains ", path);
                    String hiddenToken = "";
                    Bitmap decodeBitmap = FileUriProvider.decodeBitmap(path);
                    // The hidden-mark decoder runs only if the bitmap could be decoded and a
                    // watermark feature is enabled; otherwise hiddenToken stays empty and the QR
                    // path is tried.
                    if (decodeBitmap != null && ShareConfigManager.getInstance().isAnyWatermarkEnabled()) {
                        hiddenToken = HiddenTokenEncoder.decode(decodeBitmap);
                    }
                    if (!TextUtils.isEmpty(hiddenToken)) {
                        ShareLogcat.d("image token hidden str ", hiddenToken);
                        imageTokenInfo = new ImageTokenInfo(path, "", hiddenToken);
                        ShareLogger.logHiddenRead();
                        ShareEventReporter.reportHiddenRead();
                        // Records the file name so that later scans stop at this image without
                        // decoding it.
                        ImageCacheStore.getInstance().putHiddenImage(fileName, true);
                        found = true;
                    } else {
                        String decodeQrString = "";
                        // QR decoding is the fallback when no hidden token was read, and it runs
                        // only if QR recognition is enabled.
                        if (ShareConfigManager.getInstance().isQrcodeRecognizeEnabled()) {
                            decodeQrString = ShareConfigManager.getInstance().decodeQrString(path);
                        }
                        if (!TextUtils.isEmpty(decodeQrString)) {
                            ShareLogcat.d("image token qrscan str ", decodeQrString);
                            imageTokenInfo = new ImageTokenInfo(path, decodeQrString, "");
                            ShareLogger.logQrcodeRead();
                            ShareEventReporter.reportQrcodeRead();
                            ImageCacheStore.getInstance().putHiddenImage(fileName, true);
                            found = true;
                        }
                    }
                }
            }
            i++;
        }
        // Saves every checked flag gathered above, including flags for images that were not
        // decoded this time.
        for (Map.Entry<String, Boolean> entry : checkedMap.entrySet()) {
            String key = entry.getKey();
            boolean booleanValue = entry.getValue().booleanValue();
            ImageCacheStore.getInstance().putCheckedImage(key, booleanValue);
        }
        return imageTokenInfo;
    }

    private String getFileName(String path) {
        int lastIndexOf;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false,
                "d57fed3715934cab981f0be6e9530c75");
        if (result != null) {
            return (String) result.result;
        }
        // Returns the text after the last slash, or the whole path if it is empty, has no slash,
        // or ends with a slash: "/sdcard/DCIM/x.jpg" gives "x.jpg", while "/dir/" stays "/dir/".
        return (TextUtils.isEmpty(path) || (lastIndexOf = path.lastIndexOf("/")) < 0 || lastIndexOf + 1 >= path.length()) ? path : path.substring(lastIndexOf + 1);
    }

    private void fetchTokenInfo(ImageTokenInfo imageTokenInfo) {
        if (PatchProxy.proxy(new Object[]{imageTokenInfo}, this, changeQuickRedirect, false,
                "085abc4c94049ad6bfa7fd763f3e80b7") != null) {
            return;
        }
        // Set before the request starts, so startDetection ignores further calls until one of the
        // callbacks clears the flag.
        this.fetching = true;
        ShareConfigManager.getInstance().runAsync(new FetchTokenInfoThread(imageTokenInfo.getHiddenToken(), "image", new FetchTokenInfoThread.FetchTokenCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,
                        "c9e322db0131ff464c1eb6c591981af7") != null) {
                    return;
                }
                // Cleared first, so a parse failure below still lets the next scan run.
                ImageTokenDetector.this.fetching = false;
                try {
                    // A parse exception is caught and logged, and the success reporting after the
                    // try block still runs.
                    RecognizeParams recognizeParams = new GsonBuilder().create().fromJson(response, RecognizeParams.class);
                    if (recognizeParams != null) {
                        recognizeParams.setSource("hidden_mark");
                        Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
                        if (currentActivity != null) {
                            // The config manager's handler is tried first; a built-in recognize
                            // dialog appears only if it returns false.
                            if (!ShareConfigManager.getInstance().handleRecognizeToken(currentActivity, recognizeParams)) {
                                ImageTokenDetector.this.showRecognizeDialog(recognizeParams);
                            }
                        }
                    }
                } catch (Exception e) {
                    ShareLogcat.e(e.toString());
                }
                // A successful request is reported as success whatever the parse outcome was.
                ShareStateManager.getInstance().setProcessing(false);
                ShareLogger.logFetchResult(true, "hidden_mark", "success");
                ShareEventReporter.reportRecognizeRequest(true);
                ShareConfigManager.getInstance().handleTokenCheckCallback(true, "hidden_mark", "success");
            }

            @Override
            public void onFailed(int i) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false,
                        "4076c68857d522522d9cd98d5f739571") != null) {
                    return;
                }
                // Maps the failure code to a reason string: 2 gives "expired", 1001 gives
                // "other_app", 1 gives "failed", and any other code gives "unknown".
                String reason = "unknown";
                if (i == 2) {
                    reason = "expired";
                } else if (i == 1001) {
                    reason = "other_app";
                } else if (i == 1) {
                    reason = "failed";
                }
                ImageTokenDetector.this.fetching = false;
                ShareStateManager.getInstance().setProcessing(false);
                ShareLogger.logFetchResult(false, "hidden_mark", reason);
                ShareEventReporter.reportRecognizeRequest(false);
                ShareConfigManager.getInstance().handleTokenCheckCallback(false, "hidden_mark", reason);
            }
        }));
    }

    /**
     * Returns without showing anything if the params are null, there is no current activity, or
     * the config manager supplies no dialog.
     */
    private void showRecognizeDialog(RecognizeParams recognizeParams) {
        if (PatchProxy.proxy(new Object[]{recognizeParams}, this, changeQuickRedirect, false,
                "37989d5192bdca3cbf0b298ad9f3c025") != null) {
            return;
        }
        if (recognizeParams == null) {
            return;
        }
        Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        IRecognizeTokenDialog recognizeTokenDialog = ShareConfigManager.getInstance().getRecognizeTokenDialog(currentActivity, recognizeParams);
        if (recognizeTokenDialog == null) {
            return;
        }
        new RecognizeTokenDialogHelper(currentActivity, recognizeParams, recognizeTokenDialog).showDialog();
    }

    /**
     * fetching is set and then cleared within this one call, so it covers only the posting; the QR
     * handling itself runs later on the main looper.
     */
    public void showToken(final ImageTokenInfo imageTokenInfo) {
        if (PatchProxy.proxy(new Object[]{imageTokenInfo}, this, changeQuickRedirect, false,
                "0d02641f346b9c9e6a738218fe78b32a") != null) {
            return;
        }
        this.fetching = true;
        if (imageTokenInfo != null && !TextUtils.isEmpty(imageTokenInfo.getQrCode())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "f2a0e06ac5de806fb600187448d7d8c6") != null) {
                        return;
                    }
                    Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
                    ShareConfigManager.getInstance().handleQrScanResult(currentActivity, imageTokenInfo.getQrCode());
                    // Processing is cleared only inside this runnable, so a call without a QR code
                    // leaves the processing state as it was.
                    ShareStateManager.getInstance().setProcessing(false);
                }
            });
        }
        this.fetching = false;
    }
}
