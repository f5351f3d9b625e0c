/*
 * Holds six-digit action codes as string constants grouped by their first three digits; ApiGuard
 * labels camera requests with 101xxx, audio with 102xxx and combined audio-camera with 103xxx.
 */
package gsdk.library.wrapper_vesdk

class ApiCodes {

    companion object {
        /**
         * Each value equals the digits in its constant's name, so keep the two in step when adding
         * codes.
         */
        const val CODE_101001 = "101001"
        const val CODE_101002 = "101002"
        const val CODE_101003 = "101003"
        const val CODE_101004 = "101004"
        const val CODE_101005 = "101005"
        const val CODE_101006 = "101006"

        const val CODE_102001 = "102001"
        const val CODE_102002 = "102002"
        const val CODE_102003 = "102003"

        const val CODE_103001 = "103001"
        const val CODE_103002 = "103002"
        const val CODE_103003 = "103003"

        const val CODE_104001 = "104001"

        const val CODE_105001 = "105001"
        const val CODE_105002 = "105002"
        const val CODE_105003 = "105003"
        const val CODE_105004 = "105004"
        const val CODE_105005 = "105005"
        const val CODE_105006 = "105006"
        const val CODE_105007 = "105007"
        const val CODE_105008 = "105008"
    }
}
