/*
 * Names the two request categories, each giving its camel-case string through getName().
 */
package gsdk.library.wrapper_vesdk

enum class ApiCategory(private val value: String) : StringSupplier {
    SENSITIVE_API("sensitiveApi"),
    SDK_API("sdkApi");

    override fun getName(): String {
        return this.value
    }
}
