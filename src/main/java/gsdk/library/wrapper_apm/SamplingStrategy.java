package gsdk.library.wrapper_apm;

/** An ApmConfig's sampling of what it reports. */
public interface SamplingStrategy {
}
