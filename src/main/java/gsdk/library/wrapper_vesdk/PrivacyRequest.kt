/*
 * PrivacyRequest is a mutable holder for one or several StringSupplier usages, a label, a
 * timestamp and an extras map. Only the extras setter is routed through PatchProxy, and a non-null
 * result from PatchProxy leaves the current map in place.
 */
package gsdk.library.wrapper_vesdk

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrivacyRequest {

    var usage: StringSupplier? = null

    var usages: Array<StringSupplier?>? = null

    var label: String? = null

    var timestamp: Long? = 0

    var extras: MutableMap<String, Any> = LinkedHashMap()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    redirector,
                    false,
                    "ac6bfefab1d23910263417f8e8112502"
                ) != null
            ) {
                return
            }
            field = value
        }

    companion object {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

    }

}
