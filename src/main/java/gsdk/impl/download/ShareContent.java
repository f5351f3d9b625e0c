package gsdk.impl.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

/**
 * Shared pieces of the download notification: its builder on the download channel, the app
 * icon and byte sizes as text.
 */
final class ShareContent {
    static final String CHANNEL_ID = "gsdk_download";

    private ShareContent() {
    }

    /** A builder on the download channel; a finished or failed download may be swiped away. */
    static NotificationCompat.Builder createBuilder(Context context, int status) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null && mgr.getNotificationChannel(CHANNEL_ID) == null) {
                mgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_LOW));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setAutoCancel(status == 2 || status == 3);
        builder.setOnlyAlertOnce(true);
        return builder;
    }

    static int getIconResId(Context context) {
        return context.getApplicationInfo() != null ? context.getApplicationInfo().icon : 0;
    }

    /** The layout brings its own light background; a dark system theme needs it set again. */
    static boolean needsCustomBackground(Context context) {
        return (context.getResources().getConfiguration().uiMode & 0x30) == 0x20;
    }

    static String formatSize(long bytes) {
        return formatSize(bytes, true);
    }

    /** 1536 gives "1.50KB", or "1KB" without decimals. */
    static String formatSize(long bytes, boolean decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.max(bytes, 0);
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return decimals && unit > 0 ? String.format(Locale.US, "%.2f%s", value, units[unit])
                : String.format(Locale.US, "%d%s", (long) value, units[unit]);
    }
}
