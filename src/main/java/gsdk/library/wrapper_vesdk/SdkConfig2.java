package gsdk.library.wrapper_vesdk;

/**
 * Listens to the editor's filters.
 */
public interface SdkConfig2 {
}
