/*
 * Offers static entry points for camera, audio and combined audio-camera access. Each call has
 * EventFactory build a privacy request from a fixed Permission array and an ApiCodes label, then
 * passes that request with the caller's certificate to ApiDispatcher. The three companions repeat
 * the same private dispatch and differ only in their permissions and code range. Camera offers no
 * checkAccess.
 */
package gsdk.library.wrapper_vesdk

class ApiGuard {
    class CameraApi {
        companion object CameraActions {
            /**
             * The certificate may be null and is handed on unchanged, with no check here.
             */
            private fun dispatch(certificate: PrivacyCert?, action: String) {
                val req = EventFactory.createEvent(arrayOf(Permission.CAMERA), action)
                ApiDispatcher.dispatchRequest(certificate, req)
            }

            @JvmStatic
            fun requestAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_101001)

            @JvmStatic
            fun releaseAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_101002)
        }
    }

    class AudioApi {
        companion object AudioActions {
            private fun dispatch(certificate: PrivacyCert?, action: String) {
                val req = EventFactory.createEvent(arrayOf(Permission.AUDIO), action)
                ApiDispatcher.dispatchRequest(certificate, req)
            }

            @JvmStatic
            fun requestAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_102001)

            @JvmStatic
            fun releaseAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_102002)

            @JvmStatic
            fun checkAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_102003)
        }
    }

    class CameraAudioApi {
        companion object CameraAudioActions {
            private fun dispatch(certificate: PrivacyCert?, action: String) {
                // Audio comes before camera, and the request's usages receive the array in this
                // order.
                val req = EventFactory.createEvent(arrayOf(Permission.AUDIO, Permission.CAMERA), action)
                ApiDispatcher.dispatchRequest(certificate, req)
            }

            @JvmStatic
            fun requestAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_103001)

            @JvmStatic
            fun releaseAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_103002)

            @JvmStatic
            fun checkAccess(certificate: PrivacyCert?) = dispatch(certificate, ApiCodes.CODE_103003)
        }
    }

}
