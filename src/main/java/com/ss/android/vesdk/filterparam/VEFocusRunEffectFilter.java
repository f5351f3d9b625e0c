/*
 * Filter parameter object that presets a name, type code and duration-type code, and leaves all
 * parcel reading and writing to the base class so it can cross Android parcel boundaries.
 */
package com.ss.android.vesdk.filterparam;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VEFocusRunEffectFilter extends VEBaseFilterParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VEFocusRunEffectFilter(){
        this.filterName = "focus effect";
        this.filterType = 32;
        this.filterDurationType = 1;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A non-null proxy result makes the method return at once, so the base class writes
        // nothing to the parcel.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "c23f2d409c44f1dfc4d86bc07e63c083") != null) {
            return;
        }
        super.writeToParcel(parcel, i);
    }

    /**
     * Reads only what the base constructor reads, since this class adds no fields of its own.
     */
    protected VEFocusRunEffectFilter(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android calls this to rebuild instances through the parcel constructor.
     */
    public static final Parcelable.Creator<VEFocusRunEffectFilter> CREATOR = new Parcelable.Creator<VEFocusRunEffectFilter>() {
        @Override
        public VEFocusRunEffectFilter createFromParcel(Parcel source) {
            return new VEFocusRunEffectFilter(source);
        }

        @Override
        public VEFocusRunEffectFilter[] newArray(int size) {
            return new VEFocusRunEffectFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
