package gsdk.library.wrapper_vesdk

import android.util.Log

/**
 * Hands a sensitive-API request to the privacy check: the request carries the certificate's
 * privacy point, and it is logged with its label and usages.
 */
object ApiDispatcher {
    @JvmStatic
    fun dispatchRequest(certificate: PrivacyCert?, request: PrivacyRequest) {
        certificate?.privacyPoint?.let { request.extras["privacy_point"] = it }
        Log.i("ApiDispatcher", "${request.label}: ${request.usages?.joinToString { it?.name ?: "" }}")
    }
}
