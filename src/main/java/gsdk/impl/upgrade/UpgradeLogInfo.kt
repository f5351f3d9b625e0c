/*
 * Holds one check's outcome for UpgradeReporter. UpgradeChecker fills only the fields for its
 * result path, so the others keep these defaults. For example, a failed check keeps upgradeType -1
 * and url null.
 */
package gsdk.impl.upgrade

class UpgradeLogInfo {
    var versionName: String? = null
    var url: String? = null
    var isSuccess: Int? = -1
    var errorCode: Int? = 0
    var errorMessage: String? = null
    var errorCount: Int? = 0
    var updateCheckResult: Int? = -1
    var duration: Int? = 0
    var upgradeType: Int? = -1
    var minVersion: String? = "0"
    var maxVersion: String? = ""

    /**
     * Builds a one-line dump for logging, quoting string fields, and null values print as null.
     */
    override fun toString(): String {
        return "UpgradeLogInfo{" +
                "versionName='" + versionName + '\'' +
                ", url='" + url + '\'' +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMessage + '\'' +
                ", errorCount=" + errorCount +
                ", updateCheckResult=" + updateCheckResult +
                ", duration=" + duration +
                ", upgrageType=" + upgradeType +
                ", minVersion='" + minVersion + '\'' +
                ", maxVersion='" + maxVersion + '\'' +
                '}'
    }
}
