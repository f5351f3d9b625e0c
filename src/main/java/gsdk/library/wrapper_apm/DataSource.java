package gsdk.library.wrapper_apm;

/** Where an ApmConfig's data comes from. */
public interface DataSource {
}
