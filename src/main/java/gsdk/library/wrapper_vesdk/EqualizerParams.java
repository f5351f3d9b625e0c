/*
 * Holds one ten-band equalizer setting and converts it between an Android Parcel, a
 * comma-separated string and a readable text dump. The setting is a name, a preamp value, and a
 * width and an amplitude for each band label from 31 to 16000. serialize and parse share one
 * 22-field order, and copy depends on that by sending an instance through both. writeToParcel and
 * the Parcel constructor share the same order. EqualizerPresets keeps fixed instances picked by
 * index, and most public methods first return a non-null result from the Robust PatchProxy instead
 * of running their own body.
 */
package gsdk.library.wrapper_vesdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EqualizerParams implements Parcelable {

    /**
     * Passed to every PatchProxy call in the outer class's methods; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to empty, so a default instance serializes with a leading comma; a comma inside the
     * name would shift every later field that parse reads.
     */
    public String name = "";
    /**
     * Default of 12 matches the preamp of preset1, so preset0 and preset1 differ only in name.
     */
    public float preamp = 12;
    /**
     * Widths default to 1, and the preset constructor leaves them there, so every preset has width
     * 1 on all bands.
     */
    public float freqWidth31 = 1;
    public float freqWidth63 = 1;
    public float freqWidth125 = 1;
    public float freqWidth250 = 1;
    public float freqWidth500 = 1;
    public float freqWidth1000 = 1;
    public float freqWidth2000 = 1;
    public float freqWidth4000 = 1;
    public float freqWidth8000 = 1;
    public float freqWidth16000 = 1;
    /**
     * Amplitudes default to 0, which gives preset0 and preset1 all-zero bands.
     */
    public float amp31 = 0;
    public float amp63 = 0;
    public float amp125 = 0;
    public float amp250 = 0;
    public float amp500 = 0;
    public float amp1000 = 0;
    public float amp2000 = 0;
    public float amp4000 = 0;
    public float amp8000 = 0;
    public float amp16000 = 0;

    public EqualizerParams(){
    }

    /**
     * Takes the preamp first, then the ten amplitudes from band 31 up to band 16000; it sets the
     * name to "custom" and keeps the default widths.
     */
    private EqualizerParams(float preamp, float amp31, float amp63, float amp125, float amp250,
                            float amp500, float amp1000, float amp2000, float amp4000, float amp8000, float amp16000){
        this.name="custom";
        this.preamp = preamp;
        this.amp31 = amp31;
        this.amp63 = amp63;
        this.amp125 = amp125;
        this.amp250 = amp250;
        this.amp500 = amp500;
        this.amp1000 = amp1000;
        this.amp2000 = amp2000;
        this.amp4000 = amp4000;
        this.amp8000 = amp8000;
        this.amp16000 = amp16000;
    }

    /**
     * Takes the ten widths first, then the preamp, then the ten amplitudes, which differs from the
     * serialize order where the preamp comes before the widths.
     */
    private EqualizerParams(float freqWidth31, float freqWidth63, float freqWidth125, float freqWidth250, float freqWidth500,
                            float freqWidth1000, float freqWidth2000, float freqWidth4000, float freqWidth8000, float freqWidth16000,
                            float preamp, float amp31, float amp63, float amp125, float amp250,
                            float amp500, float amp1000, float amp2000, float amp4000, float amp8000, float amp16000){
        this.name="custom";
        this.preamp = preamp;
        this.freqWidth31 = freqWidth31;
        this.freqWidth63 = freqWidth63;
        this.freqWidth125 = freqWidth125;
        this.freqWidth250 = freqWidth250;
        this.freqWidth500 = freqWidth500;
        this.freqWidth1000 = freqWidth1000;
        this.freqWidth2000 = freqWidth2000;
        this.freqWidth4000 = freqWidth4000;
        this.freqWidth8000 = freqWidth8000;
        this.freqWidth16000 = freqWidth16000;

        this.amp31 = amp31;
        this.amp63 = amp63;
        this.amp125 = amp125;
        this.amp250 = amp250;
        this.amp500 = amp500;
        this.amp1000 = amp1000;
        this.amp2000 = amp2000;
        this.amp4000 = amp4000;
        this.amp8000 = amp8000;
        this.amp16000 = amp16000;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added or moved
     * must change both methods together.
     */
    protected EqualizerParams(Parcel in) {
        name = in.readString();
        preamp = in.readFloat();
        freqWidth31 = in.readFloat();
        freqWidth63 = in.readFloat();
        freqWidth125 = in.readFloat();
        freqWidth250 = in.readFloat();
        freqWidth500 = in.readFloat();
        freqWidth1000 = in.readFloat();
        freqWidth2000 = in.readFloat();
        freqWidth4000 = in.readFloat();
        freqWidth8000 = in.readFloat();
        freqWidth16000 = in.readFloat();
        amp31 = in.readFloat();
        amp63 = in.readFloat();
        amp125 = in.readFloat();
        amp250 = in.readFloat();
        amp500 = in.readFloat();
        amp1000 = in.readFloat();
        amp2000 = in.readFloat();
        amp4000 = in.readFloat();
        amp8000 = in.readFloat();
        amp16000 = in.readFloat();
    }

    /**
     * Parcelable lookup object that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<EqualizerParams> CREATOR = new Creator<EqualizerParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public EqualizerParams createFromParcel(Parcel in) {
            // A non-null proxy result replaces the normal construction.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "4c635f2b56fc6d8dfcacdf367398a129");
            if (proxyResult != null) {
                return (EqualizerParams)proxyResult.result;
            }
            return new EqualizerParams(in);
        }

        @Override
        public EqualizerParams[] newArray(int size) {
            // The size is boxed because PatchProxy takes its arguments as an Object array.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "1441d477f3e86fe6a398e7591691dacb");
            if (proxyResult != null) {
                return (EqualizerParams[])proxyResult.result;
            }
            return new EqualizerParams[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes name, preamp, the ten widths and the ten amplitudes, comma-separated, using the float
     * text forms; a default instance gives ",12.0,1.0,…,1.0,0.0,…,0.0" with 22 fields.
     */
    public String serialize(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "800ed4abf0f0b1b9fefef9a5e9600a89");
        if (proxyResult != null) {
            return (String)proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name).append(",");
        sb.append(preamp).append(",");
        sb.append(freqWidth31).append(",");
        sb.append(freqWidth63).append(",");
        sb.append(freqWidth125).append(",");
        sb.append(freqWidth250).append(",");
        sb.append(freqWidth500).append(",");
        sb.append(freqWidth1000).append(",");
        sb.append(freqWidth2000).append(",");
        sb.append(freqWidth4000).append(",");
        sb.append(freqWidth8000).append(",");
        sb.append(freqWidth16000).append(",");
        sb.append(amp31).append(",");
        sb.append(amp63).append(",");
        sb.append(amp125).append(",");
        sb.append(amp250).append(",");
        sb.append(amp500).append(",");
        sb.append(amp1000).append(",");
        sb.append(amp2000).append(",");
        sb.append(amp4000).append(",");
        sb.append(amp8000).append(",");
        sb.append(amp16000);
        return sb.toString();
    }

    public static EqualizerParams parse(String params){
        // Static method, so the proxy gets null as its receiver and true as its static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, "9f9106e6b6fd653337e0e25b44de3ec4");
        if (proxyResult != null) {
            return (EqualizerParams)proxyResult.result;
        }
        // String.split keeps a leading empty field but drops trailing empty ones, so an empty name
        // still lands in arr[0].
        String[] arr = params.split(",");
        // Fewer than 22 fields throws ArrayIndexOutOfBoundsException, and a non-numeric field
        // throws NumberFormatException; both are caught and give null. Any fields after index 21
        // are ignored.
        try {
            EqualizerParams equalizerParams = new EqualizerParams();
            equalizerParams.name = arr[0];
            equalizerParams.preamp = Float.parseFloat(arr[1]);
            equalizerParams.freqWidth31 = Float.parseFloat(arr[2]);
            equalizerParams.freqWidth63 = Float.parseFloat(arr[3]);
            equalizerParams.freqWidth125 = Float.parseFloat(arr[4]);
            equalizerParams.freqWidth250 = Float.parseFloat(arr[5]);
            equalizerParams.freqWidth500 = Float.parseFloat(arr[6]);
            equalizerParams.freqWidth1000 = Float.parseFloat(arr[7]);
            equalizerParams.freqWidth2000 = Float.parseFloat(arr[8]);
            equalizerParams.freqWidth4000 = Float.parseFloat(arr[9]);
            equalizerParams.freqWidth8000 = Float.parseFloat(arr[10]);
            equalizerParams.freqWidth16000 = Float.parseFloat(arr[11]);
            equalizerParams.amp31 = Float.parseFloat(arr[12]);
            equalizerParams.amp63 = Float.parseFloat(arr[13]);
            equalizerParams.amp125 = Float.parseFloat(arr[14]);
            equalizerParams.amp250 = Float.parseFloat(arr[15]);
            equalizerParams.amp500 = Float.parseFloat(arr[16]);
            equalizerParams.amp1000 = Float.parseFloat(arr[17]);
            equalizerParams.amp2000 = Float.parseFloat(arr[18]);
            equalizerParams.amp4000 = Float.parseFloat(arr[19]);
            equalizerParams.amp8000 = Float.parseFloat(arr[20]);
            equalizerParams.amp16000 = Float.parseFloat(arr[21]);
            return equalizerParams;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Builds a separate instance by sending this one through serialize and then parse.
     * Float.toString and Float.parseFloat round-trip every float value exactly, so the numbers
     * come back unchanged, but the result follows the parse rules for the name.
     */
    public EqualizerParams copy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d84baca6bb33608acb924383d9d54b93");
        if (proxyResult != null) {
            return (EqualizerParams)proxyResult.result;
        }
        return parse(serialize());
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3516f3d9f569c8d97e8e85d39c3a5653");
        if (proxyResult != null) {
            return (String)proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Lists amplitudes before widths with a fixed prefix, so this text is only for reading and
        // does not match the format parse expects.
        sb.append("VEEqualizerParams").append('{');
        sb.append("name='").append(name).append('\'');
        sb.append(", preamp=").append(preamp);
        sb.append(", amp31=").append(amp31);
        sb.append(", amp63=").append(amp63);
        sb.append(", amp125=").append(amp125);
        sb.append(", amp250=").append(amp250);
        sb.append(", amp500=").append(amp500);
        sb.append(", amp1000=").append(amp1000);
        sb.append(", amp2000=").append(amp2000);
        sb.append(", amp4000=").append(amp4000);
        sb.append(", amp8000=").append(amp8000);
        sb.append(", amp16000=").append(amp16000);
        sb.append(", freqWidth31=").append(freqWidth31);
        sb.append(", freqWidth63=").append(freqWidth63);
        sb.append(", freqWidth125=").append(freqWidth125);
        sb.append(", freqWidth250=").append(freqWidth250);
        sb.append(", freqWidth500=").append(freqWidth500);
        sb.append(", freqWidth1000=").append(freqWidth1000);
        sb.append(", freqWidth2000=").append(freqWidth2000);
        sb.append(", freqWidth4000=").append(freqWidth4000);
        sb.append(", freqWidth8000=").append(freqWidth8000);
        sb.append(", freqWidth16000=").append(freqWidth16000);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Shared, unchanging references to preset instances; their fields stay public and can still be
     * changed.
     */
    public static class EqualizerPresets{

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Default instance with name "", preamp 12 and flat bands; getPreset returns it for any
         * index it does not recognise.
         */
        public static final EqualizerParams preset0 = new EqualizerParams();
        /**
         * Same values as preset0 except that the name is "custom".
         */
        public static final EqualizerParams preset1 = new EqualizerParams(12, 0, 0,0, 0, 0,0, 0,0, 0, 0);
        public static final EqualizerParams preset2 = new EqualizerParams(12, 0, 0,0, 0, 0, 0, -7.2f, -7.2f, -7.2f, -9.6f);
        public static final EqualizerParams preset3 = new EqualizerParams(6, 0, 0, 8, 5.6f, 5.6f, 5.6f, 3.2f, 0, 0, 0);
        public static final EqualizerParams preset4 = new EqualizerParams(5, 9.6f, 7.2f, 2.4f, 0, 0, -5.6f, -7.2f, -7.2f, 0, 0);
        public static final EqualizerParams preset5 = new EqualizerParams(5, -8, 9.6f, 9.6f, 5.6f, 1.6f, -4, -8, -10.4f, -11.2f, -11.2f);
        public static final EqualizerParams preset6 = new EqualizerParams(4, 7.2f, 5.6f, 0, -7.2f, -4.8f, 1.6f, 8, 11.2f, 12, 12);
        public static final EqualizerParams preset7 = new EqualizerParams(3, -9.6f, -9.6f, -9.6f, -4, 2.4f, 11.2f, 16, 16, 16, 16.8f);
        public static final EqualizerParams preset8 = new EqualizerParams(4, 4.8f, 11.2f, 5.6f, -3.2f, -2.4f, 1.6f, 4.8f, 9.6f, 12.8f, 14.4f);
        public static final EqualizerParams preset9 = new EqualizerParams(5, 10.4f, 10.4f, 5.6f, 5.6f, 0, -4.8f, -4.8f, -4.8f, 0, 0);
        public static final EqualizerParams preset10 = new EqualizerParams(7, -4.8f, 0, 4, 5.6f, 5.6f, 5.6f, 4, 2.4f, 2.4f, 2.4f);
        public static final EqualizerParams preset11 = new EqualizerParams(6, 7.2f, 7.2f, 0, 0, 0, 0, 0, 0, 7.2f, 7.2f);
        public static final EqualizerParams preset12 = new EqualizerParams(6, -1.6f, 4.8f, 7.2f, 8, 5.6f, 0, -2.4f, -2.4f, -1.6f, -1.6f);
        public static final EqualizerParams preset13 = new EqualizerParams(5, 8, 4.8f, -5.6f, -8, -3.2f, 4, 8.8f, 11.2f, 11.2f, 11.2f);
        public static final EqualizerParams preset14 = new EqualizerParams(5, 4.8f, 1.6f, 0, -2.4f, 0, 4, 8, 9.6f, 11.2f, 12);

        /**
         * Index n returns preset n+1, so index 0 gives preset1 and index 13 gives preset14. Any
         * other value, such as -1 or 14, returns preset0. The instance returned is the shared
         * static one, so changing its fields also changes what later calls get; callers wanting to
         * edit a preset should call copy() first.
         */
        public static EqualizerParams getPreset(int index){
            switch (index){
                case 0:
                    return preset1;
                case 1:
                    return preset2;
                case 2:
                    return preset3;
                case 3:
                    return preset4;
                case 4:
                    return preset5;
                case 5:
                    return preset6;
                case 6:
                    return preset7;
                case 7:
                    return preset8;
                case 8:
                    return preset9;
                case 9:
                    return preset10;
                case 10:
                    return preset11;
                case 11:
                    return preset12;
                case 12:
                    return preset13;
                case 13:
                    return preset14;
                default:
                    return preset0;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A non-null proxy result skips all writing, leaving the parcel untouched.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "682051e7addc61eb2fe11e2de27e404d") != null) {
            return;
        }
        // Writes in the same order the Parcel constructor reads back, with the name first and then
        // 21 floats.
        dest.writeString(name);
        dest.writeFloat(preamp);
        dest.writeFloat(freqWidth31);
        dest.writeFloat(freqWidth63);
        dest.writeFloat(freqWidth125);
        dest.writeFloat(freqWidth250);
        dest.writeFloat(freqWidth500);
        dest.writeFloat(freqWidth1000);
        dest.writeFloat(freqWidth2000);
        dest.writeFloat(freqWidth4000);
        dest.writeFloat(freqWidth8000);
        dest.writeFloat(freqWidth16000);
        dest.writeFloat(amp31);
        dest.writeFloat(amp63);
        dest.writeFloat(amp125);
        dest.writeFloat(amp250);
        dest.writeFloat(amp500);
        dest.writeFloat(amp1000);
        dest.writeFloat(amp2000);
        dest.writeFloat(amp4000);
        dest.writeFloat(amp8000);
        dest.writeFloat(amp16000);
    }

}
