package gsdk.library.wrapper_vesdk;

/**
 * Settings of an effect filter.
 */
public class EffectFilterConfig {
}
