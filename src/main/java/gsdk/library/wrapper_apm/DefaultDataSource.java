package gsdk.library.wrapper_apm;

/** The data source an ApmConfig has unless another is set. */
public class DefaultDataSource implements DataSource {
}
