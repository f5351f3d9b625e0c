/*
 * Holds the speed-test file name and helpers that check a CDN string for a dot or colon and turn a
 * packed int into a dotted IPv4 string.
 */
package gsdk.impl.main

class SpeedTestConfig {

    companion object {

        // 测速文件名
        const val speedTestFileName = "download_speed_test_file"

        /**
         * Null or empty input returns false, never throwing.
         */
        fun containsDot(cdn: String?): Boolean {
            if (cdn.isNullOrEmpty()) {
                return false
            }
            return cdn.contains(".")
        }

        fun containsColon(cdn: String?): Boolean {
            if (cdn.isNullOrEmpty()) {
                return false
            }
            return cdn.contains(":")
        }

        /**
         * 将Int的ip还原成String的ip
         */
        fun intToIp(ip: Int?): String {
            if (ip != null) {
                return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
            }
            return ""
        }
    }

}
