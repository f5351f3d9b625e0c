/*
 * A push listener that acts only on notifications: it forwards each one to RedBadgeSender, but
 * only when the red badge conditions allow it. Every other listener callback is left empty.
 */
package gsdk.impl.push;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

import gsdk.library.wrapper_push.PushConditions;
import gsdk.library.wrapper_push.PushListener;
import gsdk.library.wrapper_push.PushMessage;

public class RedBadgePushReceiver implements PushListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void setCallback(EventCallback callback) {

  }

  @Override
  public void attach(Context context) {

  }

  @Override
  public void handleParams(Context context, Map<String, String> map) {

  }

  @Override
  public void handleJson(Context context, JSONObject jsonObject) {

  }

  @Override
  public void handleNotification(Context context, PushMessage pushMessage) {
    // When PatchProxy returns a non-null result, this method returns without running its own body.
    if (PatchProxy.proxy(new Object[]{context, pushMessage}, this, changeQuickRedirect, false, "7fdfc01d562a8873a844e41fb179bebf") != null) {
      return;
    }
    // Both checks must pass. The badge is sent only when it is not blocked and is explicitly
    // allowed, so either failing check drops the message.
    if (PushConditions.isRedBadgeBlocked(context) || !PushConditions.isRedBadgeAllowed(context)) {
      return;
    }

    // Any Throwable from sending is caught and printed, so a badge failure never propagates into
    // the push callback chain.
    try {
      RedBadgeSender.send(pushMessage);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public void handleIntent(Intent intent) {

  }

  @Override
  public void release() {

  }
}
