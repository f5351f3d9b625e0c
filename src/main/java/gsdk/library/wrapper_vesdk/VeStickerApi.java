/*
 * Declares sticker operations as stateless abstract methods, addressed by sticker index, by
 * resource path or by name. Setters cover position, size, rotation, text, buffers, animators and
 * listeners, and getters return int, float, float arrays, strings or booleans. Nothing here links
 * the index-based, path-based and name-based calls.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEStickerAnimator;

import java.nio.ByteBuffer;

public interface VeStickerApi {
    int getStickerCount();

    int setStickerAlpha(float alpha);

    int removeSticker(int stickerIndex);

    int setStickerScale(int stickerIndex, float scale);

    int setStickerPosition(int stickerIndex, float x, float y);

    int setStickerIndex(int stickerIndex, int index);

    int setStickerLayer(int stickerIndex, int start, int end);

    /**
     * Takes four int edges plus a flag, unlike the float rectangles taken by addStickerRect and
     * setStickerRectByName.
     */
    int setStickerBounds(int stickerIndex, int left, int top, int right, int bottom, boolean flag);

    int setStickerText(int stickerIndex, int type, String text);

    int setStickerAnimator(int stickerIndex, @NonNull VEStickerAnimator animator);

    int setStickerPath(int stickerIndex, String path);

    int setStickerPathInt(int stickerIndex, String path, int value);

    int addStickerPath(int stickerIndex, String path, int start, int end, String extra);

    int setStickerBuffer(int stickerIndex, ByteBuffer buffer);

    int setStickerVisible(int stickerIndex, boolean visible);

    /**
     * Puts start before extra and end after it, unlike addStickerPath, where start and end sit
     * together before extra.
     */
    int addStickerFull(int stickerIndex, boolean flag, String path, int start, String extra, int end);

    int setStickerFlags(int stickerIndex, boolean flag, boolean secondFlag);

    int setStickerFloats(int stickerIndex, float[] values);

    int setStickerBuffers(int stickerIndex, ByteBuffer[] buffers);

    int setStickerBooleans(int stickerIndex, boolean[] flags);

    int setStickerListener(VEEditor.d listener);

    int setStickerCallback(VEEditor.e callback);

    int setStickerBufferListener(VEListener.VEInfoStickerBufferListener listener);

    int addStickerFile(String path);

    int addStickerRect(@NonNull String path, float x, float y, float width, float height);

    int addStickerStyle(String path, int start, int end, float x, float y, float width, float height);

    /**
     * Adds trackIndex and index after path; updateStickerStyle takes the same list.
     */
    int addStickerStyleFull(String path, int trackIndex, int index, int start, int end, float x, float y, float width, float height);

    int addStickerPair(String path, String extra);

    int addStickerList(String path, @Nullable String[] params);

    int addStickerListNamed(String path, @Nullable String[] params, String name);

    int setStickerEnabled(boolean enabled);

    int getStickerTotal();

    int setStickerRatio(float ratio);

    int setStickerRotation(int stickerIndex, float rotation);

    int setStickerSize(int stickerIndex, float width, float height);

    int setStickerStart(int stickerIndex, int start);

    int setStickerName(int stickerIndex, String name);

    int setStickerLocked(int stickerIndex, boolean locked);

    int setStickerArray(int stickerIndex, float[] values);

    int removeStickerByName(String name);

    int setStickerRectByName(@NonNull String name, float x, float y, float width, float height);

    int updateStickerStyle(String path, int trackIndex, int index, int start, int end, float x, float y, float width, float height);

    int updateStickerPair(String path, String extra);

    int setStickerFlag(boolean flag);

    float[] getStickerArray(int stickerIndex);

    /**
     * Named as a setter yet returns a float, while every other set method here returns int.
     */
    float setStickerOpacity(int stickerIndex, float opacity);

    int getStickerIndexCount();

    int getStickerLayerOf(int stickerIndex, int layer);

    int getStickerString(int stickerIndex, String key);

    /**
     * Named as a predicate but returns int and takes the flag as an argument.
     */
    int isStickerFlag(int stickerIndex, boolean flag);

    int getStickerByPair(String path, String extra);

    int setStickerOption(boolean flag);

    String getStickerName(String path);

    float[] getStickerFloats(int stickerIndex);

    int getStickerMode();

    int setStickerDepth(int stickerIndex, float depth);

    int setStickerShow(int stickerIndex, boolean show);

    int getStickerPath(String path);

    int setStickerToggle(boolean flag);

    boolean isStickerAt(int stickerIndex);

    int getStickerFlagCount();

    int setStickerStatus(int stickerIndex, boolean status);

    int getStickerKey(@NonNull String key);

    boolean isStickerOk(int stickerIndex);

    float getStickerFloat(int stickerIndex);

    boolean isStickerReady();

    float getStickerFloatAt(int stickerIndex);

    int getStickerCountAlt();

    int getStickerHandle(int stickerIndex);

    int getStickerIndexAt(int stickerIndex);

    String getStickerTextAt(int stickerIndex);

    int getStickerTrack(int stickerIndex);

    int getStickerLayerAt(int stickerIndex);

    int getStickerMaskAt(int stickerIndex);

    int setStickerColor(@ColorInt int color);
}
