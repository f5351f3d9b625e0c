/*
 * Resolves a key to a View through the subclass's findView and reports that view's bounds, either
 * from its screen position and scaled size or from the platform's global visible rect. Both return
 * null when no view is found or it isn't attached to a window. The remaining query methods return
 * fixed defaults for subclasses to override.
 */
package gsdk.impl.main;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ViewBoundsResolver {
  public static ChangeQuickRedirect changeQuickRedirect;

  protected abstract View findView(Object key);

  public Rect getScreenRect(Object key) {
    PatchProxyResult proxy = PatchProxy.proxy(
        new Object[]{key}, this, changeQuickRedirect, false, "110c6149cb6d114e6b283507f346b1cb");
    if (proxy != null) {
      return (Rect) proxy.result;
    }
    // A null view goes straight to computeScreenRect, which returns null for it.
    return computeScreenRect(findView(key));
  }

  public Rect getGlobalVisibleRect(Object key) {
    PatchProxyResult proxy = PatchProxy.proxy(
        new Object[]{key}, this, changeQuickRedirect, false, "5473fc68f14989570964ad0b21cedf69");
    if (proxy != null) {
      return (Rect) proxy.result;
    }
    View view = findView(key);
    if (view == null) {
      return null;
    }
    if (!ViewCompat.isAttachedToWindow(view)) {
      return null;
    }
    Rect rect = new Rect();
    // The boolean that getGlobalVisibleRect returns is ignored; the rect is returned as filled.
    view.getGlobalVisibleRect(rect);
    return rect;
  }

  private static Rect computeScreenRect(View view) {
    PatchProxyResult proxy = PatchProxy.proxy(
        new Object[]{view}, null, changeQuickRedirect, true, "e652f3532498916a186b5aac85b783b2");
    if (proxy != null) {
      return (Rect) proxy.result;
    }
    if (view == null) {
      return null;
    }
    if (!ViewCompat.isAttachedToWindow(view)) {
      return null;
    }
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Width and height are multiplied by the view's scale factors, then truncated to int. E.g.
    // location (100, 200) and width 300 at scaleX 0.5 give right 250.
    return new Rect(
        location[0],
        location[1],
        (int) (location[0] + (view.getWidth() * view.getScaleX())),
        (int) (location[1] + (view.getHeight() * view.getScaleY())));
  }

  /**
   * Stays 0 until a subclass overrides it.
   */
  public float getScale(Object key) {
    return 0.0f;
  }

  @Nullable
  public int[] getInsets(Object key) {
    return null;
  }

  public int getPosition(Object key) {
    return 0;
  }

  public boolean shouldSkip(Object key) {
    return false;
  }
}
