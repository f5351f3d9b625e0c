package gsdk.impl.push

import android.content.Context

/** The red badge listener the push SDK is configured with, bound to the app context. */
class RedBadgePushListener(context: Context) {
    val appContext: Context = context.applicationContext
}
