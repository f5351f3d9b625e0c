package gsdk.impl.main;

import android.content.Context;

import gsdk.library.wrapper_net.UrlParamProcessor;

/** Gives the network layer the application it runs in. */
public class NetContextProvider implements UrlParamProcessor.Callback {
    private final Context context;

    public NetContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
