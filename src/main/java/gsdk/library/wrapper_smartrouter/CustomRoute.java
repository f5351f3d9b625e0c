package gsdk.library.wrapper_smartrouter;

import android.content.Context;
import android.content.Intent;

/**
 * A route that is not an activity: the router makes one, gives it the link's target class and
 * intent, and lets it open the link.
 */
public abstract class CustomRoute {
    private String targetClass;
    private Intent intent;

    void bind(String target, Intent routeIntent) {
        targetClass = target;
        intent = routeIntent;
    }

    /** Opens the link. */
    public abstract void open(Context context);

    /** The link's target class. */
    public String getTargetClass() {
        return targetClass;
    }

    /** This route's request. */
    public CustomRoute getRequest() {
        return this;
    }

    /** The request's intent, holding the link as data. */
    public Intent getIntent() {
        return intent;
    }
}
