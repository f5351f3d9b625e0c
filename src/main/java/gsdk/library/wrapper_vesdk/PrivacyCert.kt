/*
 * PrivacyCert carries a PrivacyPoint and an array of PrivacyUsage across a Parcel. writeToParcel
 * writes the point and then the array, and CertCreator rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order. Both writeToParcel and createFromParcel
 * first hand the call to PatchProxy, and a non-null answer replaces the default body.
 */
package gsdk.library.wrapper_vesdk

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class PrivacyCert(
    val privacyPoint: PrivacyPoint?,
    val privacyUsages: Array<PrivacyUsage?>?
) : Parcelable {

    /**
     * Read order must mirror writeToParcel, and PrivacyUsage.CREATOR rebuilds each element of the
     * array.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PrivacyPoint::class.java.classLoader),
        parcel.createTypedArray(PrivacyUsage.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(parcel, flags), this, redirector, false, "7293671cea06af67bd75684cdba1e533"
            ) != null
        ) {
            return
        }
        parcel.writeParcelable(privacyPoint, flags)
        parcel.writeTypedArray(privacyUsages, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyCert> = CertCreator

    }

    object CertCreator : Parcelable.Creator<PrivacyCert> {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        /**
         * Uses CertCreator's own redirector, which is separate from the companion redirector that
         * writeToParcel consults.
         */
        override fun createFromParcel(parcel: Parcel): PrivacyCert {
            val result = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                redirector,
                false,
                "f3ff72bd2331524e3b9cd589e8975aa0"
            )
            return if (result != null) result.result as PrivacyCert else PrivacyCert(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyCert?> {
            return arrayOfNulls(size)
        }
    }

}
