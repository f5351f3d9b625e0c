package gsdk.library.wrapper_net;

/** The HTTP client a request went through, as the network layer reports it to its listeners. */
public class HttpRequestInfo {
}
