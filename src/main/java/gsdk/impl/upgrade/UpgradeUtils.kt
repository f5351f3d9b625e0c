package gsdk.impl.upgrade

import android.content.Context

/**
 * The installed package's version name, the version an upgrade check asks about.
 */
object UpgradeUtils {
    fun getVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}

object VersionUtil {
    fun getPackageVersion(context: Context): String = UpgradeUtils.getVersion(context) ?: ""
}
