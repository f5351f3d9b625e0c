/*
 * PrivacyUsage describes one usage record: uuid, dataType and usage strings, an optional nested
 * PrivacyPolicy, and a list of ShareType conditions. writeToParcel emits the three strings and
 * then the policy, and UsageCreator rebuilds the record through the Parcel constructor, which
 * reads them in that order. As in its sibling classes, each parcel method first asks PatchProxy
 * and stops if it returns non-null.
 */
package gsdk.library.wrapper_vesdk

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class PrivacyUsage(
    val uuid: String?,
    val dataType: String?,
    val usage: String?,
    val privacyPolicy: PrivacyPolicy?,
    val conditions: List<ShareType>?,
) : Parcelable {
    // conditions are not carried through the parcel
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PrivacyPolicy::class.java.classLoader),
        null
    )

    /**
     * Because conditions are skipped, a copy read back holds null there. As a data class, that
     * copy compares unequal to an original whose conditions are non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(parcel, flags), this, redirector, false, "0770ceb6a30ec5d638b3c409918f84e2"
            ) != null
        ) {
            return
        }
        parcel.writeString(uuid)
        parcel.writeString(dataType)
        parcel.writeString(usage)
        // The policy is written through its own writeToParcel and is read back using
        // PrivacyPolicy's class loader.
        parcel.writeParcelable(privacyPolicy, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyUsage> = UsageCreator

    }

    object UsageCreator : Parcelable.Creator<PrivacyUsage> {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): PrivacyUsage {
            val result = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                redirector,
                false,
                "a04dd00061fe4964a140d2fbf5fc4e59"
            )
            return if (result != null) result.result as PrivacyUsage else PrivacyUsage(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyUsage?> {
            return arrayOfNulls(size)
        }
    }

}
