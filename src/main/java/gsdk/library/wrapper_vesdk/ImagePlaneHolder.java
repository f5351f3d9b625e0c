/*
 * Wraps an array of android.media.Image planes so it can be passed around as one object; the
 * no-argument constructor leaves the array null.
 */
package gsdk.library.wrapper_vesdk;

import android.annotation.TargetApi;
import android.media.Image;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ImagePlaneHolder {
    public static ChangeQuickRedirect patchRedirect;

    Image.Plane[] planes;

    public ImagePlaneHolder() {
    }

    public ImagePlaneHolder(Image.Plane[] planes) {
        this.planes = planes;
    }

    /**
     * Returns the stored array itself, or null after the no-argument constructor.
     */
    public Image.Plane[] getPlanes() {
        return planes;
    }
}
