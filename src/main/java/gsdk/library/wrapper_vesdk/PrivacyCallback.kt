/*
 * Single-method callback handed a nullable PrivacyCert together with a PrivacyRequest.
 */
package gsdk.library.wrapper_vesdk

interface PrivacyCallback {

    fun onResult(privacyCert: PrivacyCert?, request: PrivacyRequest?)

}
