/*
 * Holds upgrade check details, and isSuccess starts at -1 to mark an unset outcome apart from 0 or
 * 1.
 */
package gsdk.impl.upgrade

class UpgradeInfo  {
    var versionName: String? = null
    var url: String? = null
    var isSuccess: Int? = -1
    var errorMessage: String? = null
    var errorCount: Int? = 0
    var upgradeType: Int? = 0
    var maxVersion: String? = null
    var updateInfo: String? = null
}
