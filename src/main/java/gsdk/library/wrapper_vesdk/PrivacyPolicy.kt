/*
 * PrivacyPolicy wraps two nullable strings, uuid and statement, as a Parcelable that PrivacyUsage
 * nests inside its own parcel. writeToParcel emits uuid and then statement, and PolicyCreator's
 * createFromParcel reads them back in that order through the Parcel constructor. Before either
 * default path runs, PatchProxy is consulted with the matching redirector, and a non-null return
 * ends the call early.
 */
package gsdk.library.wrapper_vesdk

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class PrivacyPolicy(
    private val uuid: String?,
    private val statement: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A non-null PatchProxy result returns before either string is written.
        if (PatchProxy.proxy(
                arrayOf<Any>(parcel, flags), this, redirector, false, "91e529184e18fe37cf4a3b865a6b59b8"
            ) != null
        ) {
            return
        }
        parcel.writeString(uuid)
        parcel.writeString(statement)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyPolicy> = PolicyCreator

    }

    object PolicyCreator : Parcelable.Creator<PrivacyPolicy> {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): PrivacyPolicy {
            val result = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                redirector,
                false,
                "0c6e92240bb59d8578895aa75677c1ae"
            )
            return if (result != null) result.result as PrivacyPolicy else PrivacyPolicy(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyPolicy?> {
            // Returns an array of the requested size in which every slot is null.
            return arrayOfNulls(size)
        }
    }

}
