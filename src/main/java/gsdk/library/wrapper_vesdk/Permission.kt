/*
 * Lists the permission kinds a request can name as usages, and getName() returns the lowercase
 * string of each.
 */
package gsdk.library.wrapper_vesdk

enum class Permission(private val value: String) : StringSupplier {
    CAMERA("camera"),
    AUDIO("audio"),
    REQUEST_PERMISSION("request_permission"),
    CLIPBOARD("clipboard");

    override fun getName(): String {
        return this.value
    }
}
