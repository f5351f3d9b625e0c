/*
 * Keeps one process-wide mutable set of names in a companion object and exposes it through
 * getNames.
 */
package gsdk.impl.screenrecord

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RecordNameRegistry {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null;
        /**
         * Shared by every caller because it lives in the companion object; a set, so a name added
         * twice is stored once.
         */
        private val names = mutableSetOf<String>()

        fun getNames(): Set<String> {
            val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "13f80b4ecf973900d040c6b24c7b7d4a");
            if (proxy != null) {
                return (proxy.result as Set<String>)
            }
            // Returns the backing set itself, typed as read-only, so callers see later additions
            // without calling again.
            return names
        }
    }
}
