/*
 * Lets callers supply the page name to report for an activity.
 */
package gsdk.library.wrapper_apm;

import android.app.Activity;

public interface PageNameResolver {
  String getPageName(Activity activity);
}
