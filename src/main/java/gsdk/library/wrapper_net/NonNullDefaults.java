/*
 * Parameters in this package's scope default to non-null.
 */
package gsdk.library.wrapper_net;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullDefaults {
}
