package gsdk.library.wrapper_smartrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Opens a deep link through the registered routes. */
public class SmartRouterBuilder {
    private final Context context;
    private final String url;

    private SmartRouterBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static SmartRouterBuilder of(Context context, String url) {
        return new SmartRouterBuilder(context, url);
    }

    /**
     * Starts the route's activity, or lets its route class (a CustomRoute) open the link; false when no
     * route takes the link.
     */
    public boolean open() {
        String target = ByteMessageListener.resolve(url);
        if (target == null) {
            Log.w("SmartRouter", "no route for " + url);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            Class<?> cls = Class.forName(target);
            if (Activity.class.isAssignableFrom(cls)) {
                intent.setClassName(context, target);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            if (CustomRoute.class.isAssignableFrom(cls)) {
                CustomRoute route = (CustomRoute) cls.getDeclaredConstructor().newInstance();
                route.bind(target, intent);
                route.open(context);
                return true;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("SmartRouter", "route " + url + " -> " + target + ": " + e);
        }
        return false;
    }
}
