package gsdk.library.wrapper_apm;

/** The store of the APM's network-request logs. */
public class ApiLogStorage extends LogStorageBase<ApiLog> {
}
