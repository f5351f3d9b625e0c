/*
 * Singleton factory that chooses the token dialog class for a params object, first by its image
 * count and then by its type code.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

public class TokenDialogFactory {

    private static final int TYPE_NO_PIC = 0;
    private static final int TYPE_WITH_PIC = 1;
    private static final int TYPE_WITH_PIC_ALT = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_TIKTOK = 4;
    private static final int TYPE_NO_PIC_ALT = 5;

    private TokenDialogFactory() {

    }

    public static TokenDialogFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    public static class SingletonHolder {
        private static TokenDialogFactory INSTANCE = new TokenDialogFactory();

        private SingletonHolder() {
        }
    }

    public IRecognizeTokenDialog createDialog(Activity activity, RecognizeParams params) {
        int type = params.getType();
        // Any params with imageCount below 1, or with a non-null but empty image list, gets the
        // no-picture dialog whatever its type; for example, type 3 with imageCount 0 yields
        // NoPicTokenDialog.
        if (params.getImageCount() < 1 || (params.getImages() != null && params.getImages().size() < 1)) {
            return new NoPicTokenDialog(activity);
        }
        switch (type) {
            case TYPE_NO_PIC:
            case TYPE_NO_PIC_ALT:
                return new NoPicTokenDialog(activity);

            case TYPE_WITH_PIC:
            case TYPE_WITH_PIC_ALT:
                return new WithPicTokenDialog(activity);

            case TYPE_VIDEO:
                return new VideoTokenDialog(activity);

            case TYPE_TIKTOK:
                return new TikTokTokenDialog(activity);

            // A type code outside 0 to 5 returns null, so callers must handle a missing dialog.
            default:
                return null;
        }
    }

}
