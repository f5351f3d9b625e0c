package gsdk.library.wrapper_apm;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Activity and fragment lifecycle events that a tracer receives.
 */
public interface ActivityLifecycleListener {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onFragmentAttached(Activity activity, Fragment fragment);
}
