package gsdk.impl.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets a page's file input pick files through the system chooser of the hosting activity; the
 * picked files go back to the page when the activity's result comes in.
 */
public class ActivityFileChooserPresenter {
    public static final int REQUEST_CHOOSE_FILE = 0x1F11;

    private final Activity activity;
    private ValueCallback<Uri[]> pending;

    public ActivityFileChooserPresenter(Activity activity) {
        this.activity = activity;
    }

    /** False when no chooser could be opened, so the page gets no answer from here. */
    public boolean choose(ValueCallback<Uri[]> callback, Intent chooserIntent) {
        if (activity == null) {
            return false;
        }
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = callback;
        try {
            activity.startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILE);
            return true;
        } catch (ActivityNotFoundException e) {
            pending = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || pending == null) {
            return;
        }
        pending.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pending = null;
    }
}
