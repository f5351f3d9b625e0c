/*
 * Tracks whether the device has a network and passes each change to registered listeners. The
 * constructor picks one source. On API 21 and up it registers a ConnectivityCallback with
 * ConnectivityManager. Below that it registers a ConnectionReceiver for the connectivity
 * broadcast. Both inner classes call notifyNetworkChanged, which first records a value with
 * EventLogger and then calls onConnected or onDisconnected on each listener.
 */
package tt.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.main.EventLogger;
import gsdk.impl.main.NetworkListenerRegistry;
import gsdk.impl.main.NetworkUtils3;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkStateMonitor
{
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Copy-on-write list, so listeners can be added while notifyNetworkChanged is iterating.
   */
  private List<NetworkListenerRegistry.NetworkListener> listeners = new CopyOnWriteArrayList();
  /**
   * Only one of these two fields gets set, depending on the path the constructor took.
   */
  private ConnectivityCallback networkCallback = null;
  private ConnectionReceiver receiver = null;
  
  public NetworkStateMonitor(Context paramContext)
  {
    // NetworkCallback is available from API 21; older devices use the connectivity broadcast
    if (Build.VERSION.SDK_INT >= 21)
    {
      registerNetworkCallback(paramContext);
      return;
    }
    registerReceiver(paramContext);
  }
  
  public void addListener(NetworkListenerRegistry.NetworkListener listener)
  {
    // Null and already-registered listeners are ignored, so each listener is called at most once
    // per change.
    if (listener != null && !this.listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }

  private void registerReceiver(Context paramContext)
  {
    // As with every PatchProxy.proxy check in this file, a non-null result skips the body below.
    if (PatchProxy.proxy(new Object[] { paramContext }, this, patchRedirect, false, "bf7ed363b4adf715ba2dc4df95d74763") != null) {
      return;
    }
    IntentFilter localIntentFilter = new IntentFilter();
    // This is the connectivity-change broadcast action; the receiver re-checks availability itself
    // rather than reading the intent extras.
    localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    this.receiver = new ConnectionReceiver();
    paramContext.registerReceiver(this.receiver, localIntentFilter);
  }
  
  private void notifyNetworkChanged(boolean paramBoolean)
  {
    if (PatchProxy.proxy(new Object[] { new Byte(paramBoolean ? (byte)1 : (byte)0) }, this, patchRedirect, false, "42e484e751ace29cb6db209838527c47") != null) {
      return;
    }
    // Records 2 when connected and 3 when disconnected, before any listener runs.
    EventLogger.setDuration(paramBoolean ? 2L : 3L);
    // Listeners run in list order over a snapshot, so a listener added or removed during
    // dispatch takes effect from the next change.
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      NetworkListenerRegistry.NetworkListener localNetworkListener = (NetworkListenerRegistry.NetworkListener)localIterator.next();
      if (paramBoolean) {
        localNetworkListener.onConnected();
      } else {
        localNetworkListener.onDisconnected();
      }
    }
  }
  
  @RequiresApi(api=21)
  private void registerNetworkCallback(Context paramContext)
  {
    if (PatchProxy.proxy(new Object[] { paramContext }, this, patchRedirect, false, "a497929dbf7d37237fa1059d74ea6b14") != null) {
      return;
    }
    this.networkCallback = new ConnectivityCallback();
    // A request with no added criteria, so the callback follows whatever networks the builder's
    // defaults match.
    NetworkRequest localNetworkRequest = new NetworkRequest.Builder().build();
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    // If the service is missing or registration throws, no callback is active and listeners are
    // never told of changes.
    if (localConnectivityManager != null) {
      try
      {
        localConnectivityManager.registerNetworkCallback(localNetworkRequest, this.networkCallback);
      }
      catch (Exception localException) {}
    }
  }
  
  public class ConnectionReceiver
    extends BroadcastReceiver
  {
    public static ChangeQuickRedirect patchRedirect;
    
    private ConnectionReceiver() {}
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      if (PatchProxy.proxy(new Object[] { paramContext, paramIntent }, this, patchRedirect, false, "c7db6af4ff171d74480e5a5cb29f7371") != null) {
        return;
      }
      // Every broadcast notifies, even when availability is the same as on the previous broadcast.
      if (NetworkUtils3.isNetworkAvailable(paramContext))
      {
        NetworkStateMonitor.this.notifyNetworkChanged(true);
        return;
      }
      NetworkStateMonitor.this.notifyNetworkChanged(false);
    }
  }
  
  @RequiresApi(21)
  public class ConnectivityCallback
    extends ConnectivityManager.NetworkCallback
  {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Networks reported available and not yet lost; a concurrent set, so the callbacks need no
     * lock.
     */
    private final Set<Network> networks = new CopyOnWriteArraySet<>();
    
    private ConnectivityCallback() {}
    
    @Override
    public void onAvailable(@NonNull Network paramNetwork)
    {
      if (PatchProxy.proxy(new Object[] { paramNetwork }, this, patchRedirect, false, "e17df38f8decef310d88a979d0910b6b") != null) {
        return;
      }
      this.networks.add(paramNetwork);
      // Each newly available network notifies true, so two networks coming up give listeners two
      // onConnected calls.
      NetworkStateMonitor.this.notifyNetworkChanged(true);
    }
    
    @Override
    public void onLost(@NonNull Network paramNetwork)
    {
      if (PatchProxy.proxy(new Object[] { paramNetwork }, this, patchRedirect, false, "9c204812b9657ee6a43b12f969a18318") != null) {
        return;
      }
      // Fires when any single matching network goes; listeners hear of it only once none is left.
      this.networks.remove(paramNetwork);
      // Example: networks A and B become available; losing A leaves {B} with no notice, and losing
      // B empties the set and sends one onDisconnected.
      if (this.networks.isEmpty()) {
        NetworkStateMonitor.this.notifyNetworkChanged(false);
      }
    }
  }
}
