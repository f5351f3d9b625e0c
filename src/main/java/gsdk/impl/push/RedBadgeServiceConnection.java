/*
 * A one-shot ServiceConnection that delivers a stored Intent to a bound service through a
 * Messenger once the binding succeeds. It then optionally unbinds itself. The context passed in is
 * used both to unbind after sending and to unbind on disconnect.
 */
package gsdk.impl.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_utility.Logger;

public class RedBadgeServiceConnection implements ServiceConnection {

  public static ChangeQuickRedirect changeQuickRedirect;

  private Intent intent;
  private boolean unbindOnDisconnect;
  private Context context;

  /**
   * The flag decides whether the binding is released right after the message is sent in
   * onServiceConnected.
   */
  RedBadgeServiceConnection(Intent intent, boolean unbindOnDisconnect, Context context) {
    this.intent = intent;
    this.unbindOnDisconnect = unbindOnDisconnect;
    this.context = context;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, "21d124a15f8024add73cc54e1ef5219f") != null) {
      return;
    }
    // The binder is wrapped in a Messenger, and a single message with what code 101 carries the
    // intent as a parcelable under the "intent" key.
    Messenger messenger = new Messenger(service);
    Message message = new Message();
    try {
      message.what = 101;
      message.getData().putParcelable("intent", intent);
      messenger.send(message);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The finally block runs whether or not send threw, so the unbind below is attempted even
      // after a failed delivery.
      Logger.debug("RedbadgeServiceConnection", "unbindService");
      try {
        if (unbindOnDisconnect) {
          context.unbindService(RedBadgeServiceConnection.this);
        }
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "4ad2401292f30881117b4eeeab2a445a") != null) {
      return;
    }
    try {
      // Unbinding here does not depend on unbindOnDisconnect. Any Throwable, such as from an
      // already unbound connection, is caught and printed.
      context.unbindService(RedBadgeServiceConnection.this);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
