/*
 * Bundles list-valued settings (paths, trim ins and outs, seq ins and outs, speeds, sizes) with a
 * layer, a priority and an extra flag int into a Parcelable value. Instances come from one of two
 * places. The nested Builder fills a private blank instance through set and add calls. CREATOR
 * rebuilds an instance from a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, since the parcel carries no field names. Each list is filled on its own, and
 * nothing here checks that their lengths match.
 */
package gsdk.library.wrapper_vesdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.vesdk.VESize;

import java.util.ArrayList;
import java.util.List;

public class TrackParams implements Parcelable {
    /**
     * Hook read by PatchProxy in writeToParcel and toString; a non-null PatchProxy result is used
     * in place of the method's own result.
     */
    public static ChangeQuickRedirect redirect;
    private List<String>  paths;
    private List<Integer> trimIns;
    private List<Integer> trimOuts;
    private List<Integer> seqIns;
    private List<Integer> seqOuts;
    private List<Double>  speeds;
    private List<VESize>  sizes;

    /**
     * Defaults for a builder-made instance. The lists start null and exist only after an add call
     * creates one or a set call assigns one.
     */
    private int                layer         = -1;
    private TrackPriority      trackPriority = TrackPriority.DEFAULT;
    private int                extFlag       = 0;
    public static final String EMPTY_PATH    = "empty_path";

    /**
     * Private, so outside code gets a blank instance only through Builder().
     */
    private TrackParams() {
    }


    /**
     * Factory the Android framework looks up to unparcel this type. createFromParcel reaches the
     * protected Parcel constructor through createTrackParams, and newArray delegates to
     * newTrackParamsArray.
     */
    public static final Creator<TrackParams> CREATOR = new Creator<TrackParams>() {
        public static ChangeQuickRedirect redirect;

        @Override
        public TrackParams createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, redirect, false, "33c5e619c938f6f4bdb70ac950c0dbc6");
            if (proxy != null) {
                return (TrackParams) proxy.result;
            }
            return createTrackParams(parcel);
        }

        @Override
        public TrackParams[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, redirect, false, "6249e7de27cdf11493b9841cc0cb1218");
            if (proxy != null) {
                return (TrackParams[]) proxy.result;
            }
            return newTrackParamsArray(size);
        }


        public TrackParams createTrackParams(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, redirect, false, "33c5e619c938f6f4bdb70ac950c0dbc6");
            if (proxy != null) {
                return (TrackParams) proxy.result;
            }
            return new TrackParams(parcel);
        }


        public TrackParams[] newTrackParamsArray(int size) {
            // The new array holds only nulls, as the Parcelable contract expects from newArray.
            return new TrackParams[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: paths, the five number lists,
     * layer, priority, then extFlag. sizes is not in the parcel, so a rebuilt instance has null
     * sizes whatever the sender held.
     */
    protected TrackParams(Parcel parcel) {
        this.paths = parcel.createStringArrayList();
        // readList adds into an existing list, so each list is created first; the boxed type's
        // class loader resolves the values.
        this.trimIns = new ArrayList();
        parcel.readList(this.trimIns, Integer.class.getClassLoader());
        this.trimOuts = new ArrayList();
        parcel.readList(this.trimOuts, Integer.class.getClassLoader());
        this.seqIns = new ArrayList();
        parcel.readList(this.seqIns, Integer.class.getClassLoader());
        this.seqOuts = new ArrayList();
        parcel.readList(this.seqOuts, Integer.class.getClassLoader());
        this.speeds = new ArrayList();
        parcel.readList(this.speeds, Double.class.getClassLoader());
        this.layer = parcel.readInt();
        int readInt = parcel.readInt();
        // -1 marks a null priority; any other value is an ordinal, so 1 reads back as HOST. A
        // value outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.trackPriority = readInt == -1 ? null : TrackPriority.values()[readInt];
        this.extFlag = parcel.readInt();
    }

    /**
     * Getters return the stored lists themselves, so changes made through them show up in this
     * object and in any later parcel.
     */
    public List<String> getPaths() {
        return this.paths;
    }

    public List<Integer> getTrimIns() {
        return this.trimIns;
    }

    public List<Integer> getTrimOuts() {
        return this.trimOuts;
    }

    public List<Integer> getSeqIns() {
        return this.seqIns;
    }

    public List<Integer> getSeqOuts() {
        return this.seqOuts;
    }

    public List<Double> getSpeeds() {
        return this.speeds;
    }

    public int getLayer() {
        return this.layer;
    }

    public TrackPriority getTrackPriority() {
        return this.trackPriority;
    }

    public int getExtFlag() {
        return this.extFlag;
    }

    /**
     * Filled only by Builder.addSize, and left out of both the parcel and toString.
     */
    public List<VESize> getSizes() {
        return this.sizes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, redirect, false, "8a833d5b2b5f7ba53b809a878e1a2dca") != null) {
            return;
        }
        // The order of these writes is the format the Parcel constructor reads back; changing one
        // side alone corrupts every field after the change.
        parcel.writeStringList(this.paths);
        parcel.writeList(this.trimIns);
        parcel.writeList(this.trimOuts);
        parcel.writeList(this.seqIns);
        parcel.writeList(this.seqOuts);
        parcel.writeList(this.speeds);
        parcel.writeInt(this.layer);
        TrackPriority trackPriority = this.trackPriority;
        // A null priority is written as -1, otherwise the ordinal (DEFAULT 0, HOST 1, External 2).
        parcel.writeInt(trackPriority == null ? -1 : trackPriority.ordinal());
        parcel.writeInt(this.extFlag);
    }


    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "f83c97fd3e62c2a1a17624c5131ff7f9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return "VETrackParams{paths=" + this.paths + ", trimIns=" + this.trimIns + ", trimOuts=" + this.trimOuts + ", seqIns=" + this.seqIns + ", seqOuts=" + this.seqOuts + ", speeds=" + this.speeds + ", layer=" + this.layer + ", trackPriority=" + this.trackPriority + ", extFlag=" + this.extFlag + '}';
    }

    /**
     * Mutates one TrackParams in place rather than collecting values first. build returns that
     * same instance every time, so calls made after build still change the object already handed
     * out. The Builder(TrackParams) form edits the caller's instance directly.
     */
    public static class Builder {
        public static ChangeQuickRedirect redirect;
        TrackParams params;

        public Builder() {
            this.params = new TrackParams();
        }

        public Builder(TrackParams trackParams) {
            this.params = trackParams;
        }

        /**
         * Keeps the caller's list reference, and each set/add pair works this way. A later add
         * appends into that list, which throws UnsupportedOperationException if the list is
         * fixed-size or unmodifiable, such as one from List.of.
         */
        public Builder setPaths(List<String> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "220b7384f7fd05a078b5839cf52c6a9f");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.paths = list;
            return this;
        }

        /**
         * The list is created on first use, so addPath("a") then addPath("b") on a fresh builder
         * gives [a, b]. Duplicates and null are appended as given.
         */
        public Builder addPath(String path) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, redirect, false, "38d722a79d72053b3f4d97e80b3125c4");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.paths == null) {
                this.params.paths = new ArrayList();
            }
            this.params.paths.add(path);
            return this;
        }

        public Builder setTrimIns(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "f55c1a615968d4544c595462159faac5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.trimIns = list;
            return this;
        }

        /**
         * The int is boxed and appended, so the nth addTrimIn call fills index n-1.
         */
        public Builder addTrimIn(int trimIn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(trimIn)}, this, redirect, false, "e1ddf8e18fe24590e18e6b7218ccaae1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.trimIns == null) {
                this.params.trimIns = new ArrayList();
            }
            this.params.trimIns.add((Integer) trimIn);
            return this;
        }

        public Builder setTrimOuts(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "9dbfa9fcf124c31a292dff56ae5882d5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.trimOuts = list;
            return this;
        }

        public Builder addTrimOut(int trimOut) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(trimOut)}, this, redirect, false, "efcded6bf86378d7f8ce4e6a287f1fe3");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.trimOuts == null) {
                this.params.trimOuts = new ArrayList();
            }
            this.params.trimOuts.add((Integer) trimOut);
            return this;
        }

        public Builder setSeqIns(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "6dbc281cffc6f17a6559df1596d98d93");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.seqIns = list;
            return this;
        }

        public Builder addSeqIn(int seqIn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(seqIn)}, this, redirect, false, "63331a3ba1cb29ae09dd0809752714ad");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.seqIns == null) {
                this.params.seqIns = new ArrayList();
            }
            this.params.seqIns.add((Integer) seqIn);
            return this;
        }

        public Builder setSeqOuts(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "487b265ad9609112d20d611742e2bfdf");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.seqOuts = list;
            return this;
        }

        public Builder addSeqOut(int seqOut) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(seqOut)}, this, redirect, false, "cb3ba9ca5f626e95ee54ef3e9c0bbc8b");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.seqOuts == null) {
                this.params.seqOuts = new ArrayList();
            }
            this.params.seqOuts.add((Integer) seqOut);
            return this;
        }

        public Builder setSpeeds(List<Double> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, "6f7a2cecdbd8a8e062e9fce59c2816e1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.speeds = list;
            return this;
        }

        /**
         * Speeds are stored as given, with no range check; zero or negative values are kept.
         */
        public Builder addSpeed(double speed) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(speed)}, this, redirect, false, "3e7a3cf2fdd1c76bcb3054e0a1758508");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.speeds == null) {
                this.params.speeds = new ArrayList();
            }
            this.params.speeds.add((Double) speed);
            return this;
        }

        /**
         * Any int is stored, including the -1 default.
         */
        public Builder setLayer(int layer) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layer)}, this, redirect, false, "6f5f17a90b6dddcb06d3bc479a4f2d85");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.layer = layer;
            return this;
        }

        /**
         * null is accepted; it is parceled as -1 and read back as null.
         */
        public Builder setTrackPriority(TrackPriority trackPriority) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trackPriority}, this, redirect, false, "e93810b3d855913ff193e6139a1992d2");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.trackPriority = trackPriority;
            return this;
        }

        /**
         * Stored as given, with no check of which bits are set.
         */
        public Builder setExtFlag(int extFlag) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(extFlag)}, this, redirect, false, "6f4c99ee03eb86726b72ea73632740b5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            this.params.extFlag = extFlag;
            return this;
        }

        public Builder addSize(VESize size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, redirect, false, "b338001874a5352ecb6645ad26292774");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (this.params.sizes == null) {
                this.params.sizes = new ArrayList();
            }
            this.params.sizes.add(size);
            return this;
        }

        /**
         * Does no validation: lists may be null or of different lengths.
         */
        public TrackParams build() {
            return this.params;
        }
    }

    /**
     * Declaration order fixes the ordinals that writeToParcel stores, so both parcel sides must
     * share this order. DEFAULT is the builder's initial value.
     */
    public enum TrackPriority {
        DEFAULT,
        HOST,
        External;

        public static ChangeQuickRedirect redirect;
    }
}
