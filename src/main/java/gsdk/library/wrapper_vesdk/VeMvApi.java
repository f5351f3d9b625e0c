/*
 * Declares MV template operations as abstract methods, taking template paths with resource and
 * type string arrays, per-clip source and timeline parameters, audio algorithm results and volume
 * settings. Set calls have update counterparts with the same parameter lists, and setMvTemplate
 * also has a matching clearMvTemplate; the interface keeps no state.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ttve.model.MVInfoBean;
import com.ss.android.ttve.model.MVResourceBean;
import com.ss.android.ttve.model.VEMVAudioAlgorithmResult;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEMVAlgorithmConfig;
import com.ss.android.vesdk.VEMVAudioInfo;
import com.ss.android.vesdk.VEMVParams;
import com.ss.android.vesdk.clipparam.VEClipSourceParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;

import java.util.List;
import java.util.Map;

public interface VeMvApi {
    /**
     * The index array is followed by timeline and source parameter arrays, in that order, unlike
     * VeClipApi, which puts source parameters first.
     */
    int setMvClips(int trackIndex, int[] clipIndices, VEClipTimelineParam[] timelineParams, VEClipSourceParam[] sourceParams);

    int applyAudioResult(VEMVAudioAlgorithmResult result);

    int setMvParams(@NonNull VEMVParams params);

    int setMvResource(String path, int start, int end);

    int setMvPath(String path, String name, String value);

    int setMvResultType(String path, String name, String value, VEMVAlgorithmConfig.MV_REESULT_IN_TYPE resultType);

    int setMvTemplate(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types);

    int setMvTemplateFull(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types, @Nullable String extra, int width, int height);

    int setMvTemplateTimes(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types, int[] times, boolean flag);

    int setMvVolume(boolean enabled, float volume);

    /**
     * Returns resources grouped into lists under Integer keys for one template path.
     */
    Map<Integer, List<MVResourceBean>> getMvResources(String templatePath);

    void setMvMode(int mode);

    void setMvInitListener(VEListener.VEMVInitListener listener);

    /**
     * Takes no argument and returns a boolean, whereas the other MV state getter, getMvState,
     * returns an int.
     */
    boolean isMvReady();

    int updateMvParams(VEMVParams params);

    int removeMv(String path);

    int updateMvResource(String path, int start, int end);

    int updateMvTemplate(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types);

    int updateMvTemplateTimes(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types, int[] times, boolean flag);

    MVInfoBean getMvInfo();

    int getMvState();

    int clearMvTemplate(@NonNull String templatePath, @NonNull String[] resources, @NonNull String[] types);

    int releaseMv();

    VEMVAudioInfo getMvAudioInfo();

    VEMVAlgorithmConfig getMvAlgorithmConfig();
}
