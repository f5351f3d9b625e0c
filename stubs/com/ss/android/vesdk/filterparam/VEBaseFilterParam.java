// Stand-in for the video editor SDK (com.ss.android.vesdk.filterparam): the common filter fields, parcelable.
package com.ss.android.vesdk.filterparam;

import android.os.Parcel;
import android.os.Parcelable;

public class VEBaseFilterParam implements Parcelable {
    public String filterName;
    public int filterType;
    public int filterDurationType;

    public VEBaseFilterParam() {
    }

    protected VEBaseFilterParam(Parcel in) {
        filterName = in.readString();
        filterType = in.readInt();
        filterDurationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterName);
        dest.writeInt(filterType);
        dest.writeInt(filterDurationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
