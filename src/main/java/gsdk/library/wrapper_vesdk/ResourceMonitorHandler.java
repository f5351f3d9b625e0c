/*
 * Turns type-17 messages into state reports. A message whose obj is a non-empty string becomes an
 * onStateChanged call on the StateCallback set through setCallback. Any other message type returns
 * false, leaving it unhandled. After clear, type-17 messages are still consumed but reach no one.
 */
package gsdk.library.wrapper_vesdk;

import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResourceMonitorHandler
  implements ShareContent
{
  public static ChangeQuickRedirect patchRedirect;
  private static final String TAG = "ResourceMonitor";
  private StateCallback callback;
  
  void setCallback(StateCallback paramStateCallback)
  {
    this.callback = paramStateCallback;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // When PatchProxy.proxy returns a result, its boolean is returned and the handling below is
    // skipped.
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramMessage }, this, patchRedirect, false, "e64febbef8a275ccee3318ff12bc4ed4");
    if (localPatchProxyResult != null) {
      return ((Boolean) localPatchProxyResult.result).booleanValue();
    }
    if (17 == paramMessage.what)
    {
      String localString = (String)paramMessage.obj;
      // A type-17 message whose string is null or empty is consumed without any report.
      if (TextUtils.isEmpty(localString)) {
        return true;
      }
      StateCallback localStateCallback;
      // arg1 selects the state reported to the callback: 3 -> true, 4 -> false
      switch (paramMessage.arg1)
      {
      case 3: 
        localStateCallback = this.callback;
        if (localStateCallback != null) {
          localStateCallback.onStateChanged(localString, true);
        }
        break;
      case 4: 
        localStateCallback = this.callback;
        if (localStateCallback != null) {
          localStateCallback.onStateChanged(localString, false);
        }
        break;
      default: 
        break;
      }
      // Returns true for every type-17 message, even when arg1 is not 3 or 4 or no callback is
      // set.
      return true;
    }
    return false;
  }
  
  public void onDetach() {}
  
  @Override
  public void clear()
  {
    this.callback = null;
  }
  
  public static abstract interface StateCallback
  {
    public abstract void onStateChanged(String paramString, boolean paramBoolean);
  }
}
