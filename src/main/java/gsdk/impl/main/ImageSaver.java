/*
 * Loads images with Glide for display, and saves a remote image to shared picture storage.
 * saveImage first asks for storage permissions. Once they are granted, an AsyncTask downloads the
 * original-size file through Glide and names it with the current time plus a suffix from
 * getImageSuffix. It writes the file through MediaStoreKt on Android Q and later, or copies it
 * into an app-named folder under the public Pictures directory. The outcome reaches the caller on
 * the main thread through SaveCallback, and a toast appears if requested. The display helpers
 * check that the activity is still alive before starting Glide.
 */
package gsdk.impl.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ixigua.touchtileimageview.TouchTileImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import gsdk.library.wrapper_utility.ImageUtils;
import gsdk.library.wrapper_utility.ImageUtils.ImageFormat;

public class ImageSaver {
    /**
     * Receives true with the saved file, or false with a null file when the download or the save
     * produced nothing.
     */
    public interface SaveCallback {
        void onResult(boolean isSuccess, File file);
    }

    public interface DrawableCallback {
        void onDrawable(Drawable d);
    }

    /**
     * Asks Glide for the image resized to targetWidth by targetHeight. Nothing happens when the
     * activity is null, finishing or destroyed. callback and failed are called without null
     * checks, so both must be non-null.
     */
    public static void loadImage(Activity context, Uri uri, int targetWidth, int targetHeight, DrawableCallback callback, Runnable failed) {
        if (!isActivityValid(context)) {
            return;
        }
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    showDrawable(resource, transition);
                }

                void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    callback.onDrawable(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    failed.run();
                }
            });
    }

    /**
     * Downloads the raw source file without decoding it. Then it gives the tile view a stream
     * source that opens a new FileInputStream over that file on each openStream call.
     */
    public static void loadTileImage(@Nullable Activity context, @NonNull Uri uri, @NonNull TouchTileImageView imageView) {
        if (!isActivityValid(context)) {
            return;
        }
        Glide.with(context)
            .downloadOnly()
            .load(uri)
            .into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    showFile(resource, transition);
                }

                void showFile(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // Checked again because the download finishes later, and the activity may have
                    // finished or been destroyed in the meantime.
                    if (!isActivityValid(context)) {
                        return;
                    }
                    imageView.setImageFile(new ImageStreamSource() {
                        @Override public InputStream openStream() {
                            try {
                                return new FileInputStream(resource);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Reached only when the downloaded file cannot be opened; the view
                            // then receives a null stream.
                            return null;
                        }
                        @Override public void close() {
                        }
                    });
                }
            });
    }

    /**
     * Before API 17 isDestroyed is not available, so only null and isFinishing are checked there.
     * From API 17 on, a destroyed activity is rejected too.
     */
    private static boolean isActivityValid(Activity context) {
        if (context == null) {
            return false;
        } else if (context.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
            !context.isDestroyed()) {
            return true;
        }
        return false;
    }

    @NotNull
    private static File saveToPictures(File src,
                                       String filename,
                                       Context context,
                                       String imageUrl) {
        // The target folder is public Pictures plus the app's name; it is created when it does not
        // exist yet.
        File appDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsoluteFile();
        appDir = new File(appDir, AppInfoUtil.getAppName(context.getApplicationContext()));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, filename);
        WebViewService.logUtil.d("saveFileNormal", file.getAbsolutePath());

        // The copy goes to appDir plus filename, which is the same location as file, so the
        // logged, scanned and returned path all match the copy.
        ImageUtils.copyFile(src.getPath(),
            appDir.getPath(),
            filename);
        // Asks the media scanner to index the new file so that gallery apps can find it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(new File(file.getPath()))));
        return file;
    }

    /**
     * Chooses the suffix from the detected format of the downloaded file first. If the format is
     * unknown, it falls back to the extension in the URL path. The default is .jpg, and any
     * exception during detection or parsing leaves the suffix chosen so far.
     */
    public static String getImageSuffix(String filepath, String imageUrl) {
        String imageSuffix = ".jpg";
        if (imageUrl == null && filepath == null) {
            return imageSuffix;
        }
        try {
            ImageUtils.ImageFormat imageFormat = ImageUtils.getImageFormat(filepath);
            if (ImageFormat.JPG == imageFormat) {
                imageSuffix = ".jpg";
            } else if (ImageFormat.PNG == imageFormat) {
                imageSuffix = ".png";
            } else if (ImageFormat.GIF == imageFormat) {
                imageSuffix = ".gif";
            }
            if (ImageFormat.UNKNOWN.equals(imageFormat)) {
                Uri uri = Uri.parse(imageUrl);
                String path = uri.getPath();
                if (path == null) {
                    return imageSuffix;
                }
                int index = path.lastIndexOf('.');
                // True only when a dot exists after the first character and is not the last one.
                // For example, in /x.png the index is 2 and 3 is less than 6, so it is true; /x.
                // or a path with no dot keeps the current suffix.
                boolean isTruncated = index > 0 && index + 1 < path.length();
                if (isTruncated) {
                    String ext = path.substring(index);
                    // The extension keeps the URL's casing, so .JPEG stays .JPEG; any other
                    // extension, such as .webp, leaves the suffix unchanged.
                    if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif")) {
                        imageSuffix = ext;
                    } else if (ext.equalsIgnoreCase(".bmp")) {
                        imageSuffix = ext;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageSuffix;
    }

    /**
     * Despite its name, filePath is the value that saveImageInBackground loads through Glide as
     * imageUrl. hostActivity must be non-null, because its resources are read for the denial
     * toast.
     */
    public static void saveImage(final Activity hostActivity,
                                 final String filePath,
                                 final boolean isTips,
                                 final SaveCallback onSaveCallBack) {

        PermissionMediator.checkPermission(hostActivity, new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionMediator.DefaultPermissionRequest() {
            @Override
            public void onPermissionRequest(boolean confirm, String supportMessage) {
                super.onPermissionRequest(confirm, supportMessage);
                if (confirm && filePath != null) {
                    saveImageInBackground(hostActivity, filePath, isTips, onSaveCallBack);
                    return;
                }
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionRequest(boolean confirm, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(confirm, permissions, grantResults);
                if (confirm && filePath != null) {
                    saveImageInBackground(hostActivity, filePath, isTips, onSaveCallBack);
                    return;
                }
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void saveImageInBackground(Context context,
                                              String imageUrl,
                                              boolean isTips,
                                              final SaveCallback onSaveCallBack) {
        // doInBackground runs off the main thread, where Glide's blocking get() is allowed;
        // onPostExecute then delivers the result on the main thread.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File savedResult = null;
                try {
                    File srcFile = Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // The name is milliseconds plus the suffix; for example, time 123456 and
                    // suffix .png give 123456.png.
                    String filename = System.currentTimeMillis() + getImageSuffix(srcFile.getPath(), imageUrl);

                    // From Android Q on, the returned URI string is wrapped in a File, so that
                    // File's path is the URI text rather than a filesystem path; a null string
                    // leaves the result null and counts as failure.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android Q Save
                        String uriString = MediaStoreKt.saveMediaFileToPublic(
                            context, srcFile, MimeType.MIME_TYPE_IMAGE,
                            filename, true);
                        if (uriString != null) {
                            savedResult = new File(uriString);
                        }
                    } else {
                        // Normal
                        savedResult = saveToPictures(srcFile, filename, context, imageUrl);
                    }
                } catch (Exception e) {
                    // Any exception, including a failed download, is logged and leaves savedResult
                    // null, so onSaved reports failure.
                    WebViewService.logUtil.e("doSaveImage", "error:" + e.getLocalizedMessage(), e);
                }
                return savedResult;
            }

            @Override
            protected void onPostExecute(File file) {
                onSaved(file);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                onProgress(values);
            }

            protected void onSaved(File file) {
                try {
                    String tips;
                    // Starts with the failure text and switches to the success text only when a
                    // file came back.
                    tips = context.getResources().getString(R.string.gsdk_webview_save_image_fail);
                    if (file != null) {
                        if (null != onSaveCallBack) {
                            onSaveCallBack.onResult(true, file);
                        }
                        tips = context.getResources().getString(R.string.gsdk_webview_save_image_success);
                    } else if (null != onSaveCallBack) {
                        onSaveCallBack.onResult(false, file);
                    }

                    // The toast depends on isTips, but the callback has already fired either way.
                    if (isTips) {
                        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void onProgress(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }
}
