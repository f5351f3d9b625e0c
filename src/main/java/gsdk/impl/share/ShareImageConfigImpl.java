/*
 * Loads a share image from a URL as a Bitmap with Glide and reports the outcome to a
 * TTGetImageCallback. getImageBitmap starts the load on the application context and hands Glide an
 * anonymous SimpleTarget. onResourceReady forwards the bitmap through deliverBitmap, and
 * onLoadFailed reports failure. The callback is captured by the target and may be null.
 */
package gsdk.impl.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareImageConfigImpl implements ITTShareImageConfig {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void getImageBitmap(String url, final TTGetImageCallback listener) {
        if (PatchProxy.proxy(new Object[]{url, listener}, this, patchRedirect, false, "529d9204e3c99a07b404027422060bd3") != null) {
            return;
        }
        // A null or empty url returns here before any load starts, and listener is then never told
        // of either success or failure.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Passing Glide the application context from IMainInternalService binds the load to the
        // application rather than to an Activity's lifecycle.
        Glide.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this, patchRedirect, false, "bcf6289533704cd903210db32ed71e25") != null) {
                            return;
                        }
                        // The raw SimpleTarget hands over an Object, and asBitmap() above is what
                        // makes the cast to Bitmap hold.
                        deliverBitmap((Bitmap) resource, transition);
                    }

                    public void deliverBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this, patchRedirect, false, "040986cd3ab8aa75047805da3ba3ad3a") != null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, patchRedirect, false, "56261c609501f87fe6224587d9a28f7d") != null) {
                            return;
                        }
                        // The base SimpleTarget handling runs before listener.onFailed.
                        // errorDrawable itself is not passed to the listener.
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }
}
