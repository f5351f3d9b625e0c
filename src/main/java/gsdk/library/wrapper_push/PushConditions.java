package gsdk.library.wrapper_push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import gsdk.impl.push.RedbadgeSetting;

/** Whether a push may touch the app icon's red badge. */
public final class PushConditions {
    private PushConditions() {
    }

    /** Blocked while the player has turned the app's notifications off. */
    public static boolean isRedBadgeBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Allowed when the push config switched the red badge on. */
    public static boolean isRedBadgeAllowed(Context context) {
        return RedbadgeSetting.getInstance(context).isRedBadgeEnabled();
    }
}
