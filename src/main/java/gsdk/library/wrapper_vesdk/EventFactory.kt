/*
 * Builds a privacy request stamped with the current time in milliseconds, always in the
 * sensitive-API category and labelled with the given action.
 */
package gsdk.library.wrapper_vesdk

object EventFactory {

    @JvmStatic
    fun createEvent(usages: Array<StringSupplier?>?, action: String): PrivacyRequest {
        return PrivacyRequest().apply {
            timestamp = System.currentTimeMillis()
            usage = ApiCategory.SENSITIVE_API
            this.usages = usages
            label = action
        }
    }
}
