/*
 * A single process-wide monitor that relays open, close and error notifications to at most one
 * registered ConnectionListener. The instance is created by the holder class when getInstance
 * first reads it, and WsChannelController calls onClose on it whenever a channel closes or is
 * stopped.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConnectionMonitor implements ConnectionListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private ConnectionListener listener;

  private ConnectionMonitor() {
  }

  public static final class Holder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();

    private Holder() {
    }
  }

  /**
   * Returns the holder's single instance unless the patch proxy supplies a result first.
   */
  public static ConnectionMonitor getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "072f3361e73a16ad7db5f339b0a530e4");
    if (result != null) {
      return (ConnectionMonitor) result.result;
    }
    return Holder.INSTANCE;
  }

  /**
   * Replaces any earlier listener; passing null makes every later notification a no-op.
   */
  public void setListener(ConnectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onOpen() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6037a2b805f3c0a1028450b152254275") != null) {
      return;
    }
    // Reading the field once into a local keeps the null check and the call on the same listener
    // even if setListener runs in between.
    ConnectionListener listener = this.listener;
    if (listener != null) {
      listener.onOpen();
    }
  }

  @Override
  public void onClose() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10f5ce348f255eceff4e8fde01a5c4b6") != null) {
      return;
    }
    ConnectionListener listener = this.listener;
    if (listener != null) {
      listener.onClose();
    }
  }

  @Override
  public void onError(Throwable e) {
    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "0b494857a07488a806d4dc65433ecf02") != null) {
      return;
    }
    ConnectionListener listener = this.listener;
    if (listener != null) {
      listener.onError(e);
    }
  }
}
