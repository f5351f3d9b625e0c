/*
 * A tag sink that also answers debug, enabled and sampled queries.
 */
package gsdk.library.wrapper_apm;

@Deprecated
public interface TagSettings extends TagSink {
    boolean isDebug();

    boolean isEnabled();

    boolean isSampled();
}
