package gsdk.impl.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import gsdk.library.wrapper_push.PushMessage;
import gsdk.library.wrapper_push.PushRegistrar;

/**
 * Sets the app icon's red badge: binds the app's red badge service and hands it, through
 * RedBadgeServiceConnection, an intent with the badge count and the package it is for.
 */
final class RedBadgeSender {
    static final String SERVICE = "com.bytedance.push.redbadge.RedBadgeService";

    private RedBadgeSender() {
    }

    static void send(PushMessage message) {
        Context context = PushRegistrar.getApplication();
        Intent badge = new Intent("com.bytedance.push.redbadge.SHOW")
                .putExtra("red_badge_count", message.getBadgeCount())
                .putExtra("package_name", context.getPackageName());
        Intent service = new Intent().setComponent(new ComponentName(context.getPackageName(), SERVICE));
        context.bindService(service, new RedBadgeServiceConnection(badge, true, context), Context.BIND_AUTO_CREATE);
    }
}
