package gsdk.impl.push;

import android.os.RemoteException;

/** The record an app registers with the push service: its ids, names and secret. */
public class NotifyService {
    private final long id;
    private final String name;
    private final String packageName;
    private final String serviceName;
    private final String secret;
    private final String appName;
    private final String extra;

    public NotifyService(long id, String name, String packageName, String serviceName, String secret, String appName, String extra) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.serviceName = serviceName;
        this.secret = secret;
        this.appName = appName;
        this.extra = extra;
    }

    public long getId() throws RemoteException {
        return id;
    }

    public String getName() throws RemoteException {
        return name;
    }

    public String getPackageName() throws RemoteException {
        return packageName;
    }

    public String getServiceName() throws RemoteException {
        return serviceName;
    }

    public String getSecret() throws RemoteException {
        return secret;
    }

    public String getAppName() throws RemoteException {
        return appName;
    }

    public String getExtra() throws RemoteException {
        return extra;
    }
}
