/*
 * Two string tags, plugin and default; the package-private constructor limits instances to this
 * package.
 */
package gsdk.library.wrapper_apm;

public final class PluginConstants {
    public static final String PLUGIN_TAG = "plugin";
    public static final String DEFAULT_TAG = "default";

    PluginConstants() {

    }
}
