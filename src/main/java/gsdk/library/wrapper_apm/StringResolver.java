/*
 * Looks up a string for a key within a scene, possibly returning null.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.Nullable;

public interface StringResolver {
    @Nullable
    String resolve(String key, String scene);
}
