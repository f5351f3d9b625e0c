package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Shares through the system share component: an ACTION_SEND intent to the channel's app, or to
 * the chooser for the system channel.
 */
public final class ComponentShareHelper {
    private ComponentShareHelper() {
    }

    public static boolean share(Context context, final ShareChannel channel, ShareContent content) {
        final String targetPackage = channel == ShareChannel.SYSTEM ? null : ShareUtils.getPackageName(channel);
        BaseShareAction action = new BaseShareAction(context) {
            @Override
            protected String getTargetPackage() {
                return TextUtils.isEmpty(targetPackage) ? null : targetPackage;
            }

            @Override
            public boolean isAvailable() {
                return channel == ShareChannel.SYSTEM || !TextUtils.isEmpty(targetPackage)
                        && PackageUtils.isPackageInstalled(targetPackage);
            }

            @Override
            public boolean doShare(ShareContent shareContent) {
                return shareContent(shareContent);
            }
        };
        return action.doShare(content);
    }

    /** Sends the chosen images, with the content's text, to the channel's app. */
    public static boolean share(Activity activity, ShareChannel channel, ShareContent content, ArrayList<Uri> images) {
        if (activity == null || images == null || images.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(images.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("image/*");
        String targetPackage = channel == ShareChannel.SYSTEM ? null : ShareUtils.getPackageName(channel);
        if (!TextUtils.isEmpty(targetPackage)) {
            intent.setPackage(targetPackage);
        }
        if (images.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, images.get(0));
        }
        if (content != null && !TextUtils.isEmpty(content.getText())) {
            intent.putExtra(Intent.EXTRA_TEXT, content.getText());
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            ShareResult.notifyError(10000, content);
            return true;
        } catch (Exception e) {
            ShareResult.notifyError(10014, content);
            return false;
        }
    }
}
