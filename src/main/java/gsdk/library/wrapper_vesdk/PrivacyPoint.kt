/*
 * PrivacyPoint is a Parcelable pair of nullable strings, id and businessId, which writeToParcel
 * writes and the Parcel constructor reads back in that order. PointCreator is exposed as the
 * static CREATOR and rebuilds instances for Parcel readers such as PrivacyCert's constructor. Each
 * of writeToParcel and createFromParcel is first offered to PatchProxy, and a non-null result
 * skips the default code.
 */
package gsdk.library.wrapper_vesdk

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class PrivacyPoint(
    private val id: String?,
    private val businessId: String?,
) : Parcelable {

    /**
     * readString gives back null where null was written, so null fields survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(parcel, flags), this, redirector, false, "b810af3c2132cfddd4b4e0598494dfc3"
            ) != null
        ) {
            return
        }
        parcel.writeString(id)
        parcel.writeString(businessId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyPoint> = PointCreator

    }

    object PointCreator : Parcelable.Creator<PrivacyPoint> {

        // Robust hot-fix redirect hook
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): PrivacyPoint {
            val result = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                redirector,
                false,
                "9dee5128c676566a845fd7881d9672af"
            )
            // A redirected result is cast to PrivacyPoint; otherwise the fields are read through
            // the Parcel constructor.
            return if (result != null) result.result as PrivacyPoint else PrivacyPoint(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyPoint?> {
            return arrayOfNulls(size)
        }
    }

}
