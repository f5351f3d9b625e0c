package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.client.OkClient;

/** The HTTP client the SDK's Retrofits use: the stand-in's okhttp client. */
public class DefaultHttpClient extends OkClient {
}
