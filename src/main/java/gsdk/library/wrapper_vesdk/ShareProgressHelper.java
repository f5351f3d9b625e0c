package gsdk.library.wrapper_vesdk;

/**
 * Follows the progress of an edit's output.
 */
public interface ShareProgressHelper {
}
