/*
 * Declares filter, audio-effect, transition, SRT and cutout operations as stateless abstract
 * methods, addressed by filter index, by track and clip index, or by a path string. Many names
 * form families that differ only in extra parameters, such as setFilterPath with its Value, Index,
 * Range, Pair and Flag variants, or getFilterIds with its ByPath, Full and Flags variants. Some
 * methods return void or float and several return int arrays; all behaviour lies in the
 * implementing class.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.vesdk.VEAudioEffectBean;
import com.ss.android.vesdk.VECherEffectParam;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEMusicSRTEffectParam;
import com.ss.android.vesdk.clipparam.VEAICutOutClipParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import com.ss.android.vesdk.filterparam.VETransitionFilterParam;

public interface VeFilterApi {
    int removeFilter(int filterIndex);

    int setFilterRegion(int filterIndex, float x, float y, int start, int end);

    int setFilterStrength(int filterIndex, float strength, int start, int end);

    int setFilterIndex(int filterIndex, int index);

    int setFilterGeometry(int trackIndex, int filterIndex, float x, float y, int start, int end);

    int setFilterLayer(int trackIndex, int filterIndex, int layer);

    int setFilterTiming(int trackIndex, int filterIndex, int start, int end);

    int setFilterScaleXY(int trackIndex, int filterIndex, int start, int end, float scaleX, float scaleY);

    int setFilterBounds(int trackIndex, int filterIndex, int layer, int start, int end);

    int setFilterFullBounds(int trackIndex, int filterIndex, int clipIndex, int layer, int start, int end);

    int setAudioEffect(int trackIndex, int clipIndex, int filterIndex, VEAudioEffectBean effect);

    int setCutoutParam(int trackIndex, int clipIndex, VEAICutOutClipParam cutOutParam);

    int setFilterParam(int trackIndex, int clipIndex, @NonNull VEBaseFilterParam filterParam);

    /**
     * Takes the same parameters as setFilterParam plus trailing start and end ints.
     */
    int setFilterParamSized(int trackIndex, int clipIndex, @NonNull VEBaseFilterParam filterParam, int start, int end);

    int setAudioCommonFilter(int trackIndex, int clipIndex, @NonNull String name, @Nullable byte[] data, int start, int end, VEListener.AudioCommonFilterListener listener);

    int setAudioCommonFilterShort(int trackIndex, int clipIndex, @NonNull String name, @Nullable byte[] data, int start, VEListener.AudioCommonFilterListener listener);

    @Deprecated
    int setAudioEffectById(int filterIndex, VEAudioEffectBean effect);

    int addFilterParam(int trackIndex, @NonNull VEBaseFilterParam filterParam);

    int setTransitionFilter(int clipIndex, VETransitionFilterParam transitionParam);

    int setEqualizerParams(int filterIndex, EqualizerParams equalizerParams, int start, int end);

    int setEffectFilterConfig(int filterIndex, EffectFilterConfig config, int start, int end);

    int setFilterPath(int filterIndex, String path);

    int setFilterPathValue(int filterIndex, String path, float value);

    int setFilterPathIndex(int filterIndex, String path, int index);

    int setFilterPathRange(int filterIndex, String path, int start, int end);

    int setFilterPathPair(int filterIndex, String path, int start, int end, String extra);

    int setFilterPathFlag(int filterIndex, String path, boolean flag, int start, int end);

    int setFilterFlags(int filterIndex, boolean flag, boolean secondFlag);

    int setFilterFloats(int filterIndex, @NonNull float[] values, int start, int end);

    /**
     * Keys, values and intensities are three separate arrays with no length contract in the
     * signature.
     */
    int setFilterStrings(@NonNull int filterIndex, @NonNull String[] keys, @NonNull String[] values, @NonNull float[] intensities);

    /**
     * Deprecated, and the only method here keyed by a long handle instead of an int index.
     */
    @Deprecated
    int setFilterLongPath(long handle, String path);

    int setSrtEffect(VEMusicSRTEffectParam srtParam);

    /**
     * Same SRT parameter as setSrtEffect, with one added boolean.
     */
    int setSrtEffectFlag(VEMusicSRTEffectParam srtParam, boolean flag);

    int setShareProgressHelper(ShareProgressHelper helper);

    int addFilterPath(String path);

    /**
     * SetFilterDouble and setFilterFloat take the same path and differ only in value width.
     */
    int setFilterDouble(String path, double value);

    int setFilterFloat(String path, float value);

    int setFilterFloatFlags(String path, float value, boolean flag, boolean secondFlag);

    /**
     * The named setters each take a path and a name, then one float, a float pair, three floats,
     * or a float pair with a flag.
     */
    int setFilterNamedFloat(@NonNull String path, @NonNull String name, float value);

    int setFilterNamedRange(String path, String name, float start, float end);

    int setFilterNamedTriple(String path, String name, float x, float y, float z);

    int setFilterNamedFlag(String path, String name, float start, float end, boolean flag);

    int setFilterEnabled(boolean enabled);

    int setFilterIndices(int[] indices);

    int addFilterPaths(@NonNull String[] paths);

    int setFilterPathArray(@NonNull String[] paths, int index, String[] names);

    int setFilterPathArrays(@NonNull String[] paths, int index, @NonNull String[] names, int count, String[] extras);

    /**
     * Returns void, like the other apply, reset and state setters here, so the signature reports
     * no outcome.
     */
    void applyFilters();

    void setFilterValue(int filterIndex, float value);

    void setFilterListener(SdkConfig2 listener);

    /**
     * Each int-array getter builds its result from per-call arguments; the interface gives no
     * length contract between the input arrays and the returned array.
     */
    int[] getCherEffectIds(int trackIndex, int clipIndex, VECherEffectParam cherParam);

    int[] getAudioEffectIds(int trackIndex, int clipIndex, int[] starts, int[] ends, VEAudioEffectBean[] effects);

    int[] getFilterIds(String path, String name, String extra);

    int[] getEffectFilterIds(int[] trackIndices, int[] clipIndices, VEEffectFilterParam[] filterParams);

    int[] getFilterIdsByPath(int[] trackIndices, int[] clipIndices, String[] paths);

    int[] getFilterIdsFull(int[] trackIndices, int[] clipIndices, String[] paths, int[] starts, int[] ends, String[] names);

    int[] getFilterIdsFlags(int[] trackIndices, int[] clipIndices, String[] paths, boolean[] flags, int[] starts, int[] ends);

    float getFilterFloat(int filterIndex);

    float getFilterFloatByPath(String path);

    int getFilterState(int trackIndex, int filterIndex);

    int getFilterStateRange(int trackIndex, int filterIndex, int start, int end);

    int getFilterStateFull(int trackIndex, int filterIndex, int layer, int start, int end);

    int updateFilterParam(int trackIndex, int clipIndex, @NonNull VEBaseFilterParam filterParam);

    int getFilterString(int filterIndex, String path);

    int setFilterByPath(String path, float value);

    int setFilterPairValue(String path, String name, float value);

    /**
     * GetFilterIndexArray and getFilterIndexArray2 share one signature, as do the PathArray and
     * PathArrayRange pairs, so they differ only by name.
     */
    int getFilterIndexArray(int[] indices);

    int getFilterPathArray(@NonNull String[] paths);

    int getFilterPathArrayRange(@NonNull String[] paths, int index, String[] names);

    void resetFilters();

    void setFilterActive(boolean active);

    float getFilterAlpha();

    int getFilterIndexAt(int trackIndex, int filterIndex);

    int replaceFilterParam(int trackIndex, int clipIndex, VEBaseFilterParam filterParam);

    int getFilterCountByPath(String path);

    int setFilterByPathFloat(String path, float value);

    int getFilterIndexArray2(int[] indices);

    int getFilterPathArray2(@NonNull String[] paths);

    int getFilterPathArrayRange2(@NonNull String[] paths, int index, String[] names);

    void removeFilterAt(int filterIndex);

    void setFilterVisible(boolean visible);

    int getFilterCount();

    int getFilterTypeAt(int filterIndex);

    int getFilterTypeRange(int trackIndex, int filterIndex);

    int getFilterPathCount(@NonNull String[] paths);

    void setFilterMuted(boolean muted);

    int getFilterMode();

    int getFilterModeAt(int filterIndex);

    int getFilterModeRange(int trackIndex, int filterIndex);

    void setFilterLocked(boolean locked);

    int getFilterStatus();

    int getFilterStatusAt(int filterIndex);

    int getFilterLevel(int filterIndex);

    void clearFilterState();

    int getFilterHandle(int filterIndex);

    /**
     * Returns the same SdkConfig2 type that setFilterListener accepts.
     */
    SdkConfig2 getFilterListener();

    int getFilterSlot();

    int getFilterSlotAt(int filterIndex);

    /**
     * Order, current index, track and capacity each have an int getter and a void setter.
     */
    int getFilterOrder();

    void setFilterOrder(int order);

    int getFilterIndexCurrent();

    void setFilterIndexCurrent(int index);

    int getFilterTrack();

    void setFilterTrack(int track);

    int getFilterCapacity();

    void setFilterCapacity(int capacity);

    /**
     * Takes a filter index and returns nothing, so no release status comes back to the caller.
     */
    void releaseFilter(int filterIndex);
}
