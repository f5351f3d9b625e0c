/*
 * Exposes native atrace control and dumping as a trace event registered under the key
 * "atrace_event". Each method first asks PatchProxy whether a patch supplies its result, and uses
 * that result in place of the body when one does. Otherwise every call checks AtraceSwitch.enabled
 * before it reaches MonitorJni, so a disabled switch makes the enable and lock calls no-ops and
 * the dumps return null. Failures from the native layer are caught and never reach the caller.
 */
package gsdk.library.wrapper_apm;

import android.util.Pair;

import com.bytedance.monitor.collector.MonitorJni;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AtraceEvent extends TraceEventBase {
  public static ChangeQuickRedirect changeQuickRedirect;

  public AtraceEvent(int number) {
    // The base class stores "atrace_event" as name, and both dump methods use it as the key of the
    // Pair they return.
    super(number, "atrace_event");
  }

  @Override
  Pair<String, ?> getEventDump() {
    // A non-null PatchProxy result replaces the whole body below; a null result falls through to
    // the normal path.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e6e49db6fcde1a976257c8a61a722f57");
    if (proxyResult != null) {
      return (Pair<String, ?>)proxyResult.result;
    }
    try {
      // A disabled switch gives null rather than an empty dump, and the catch also turns any
      // native or runtime failure into null, so callers must handle null.
      if (!AtraceSwitch.enabled)
        return null; 
      return new Pair(name, dumpAtrace());
    } catch (Throwable throwable) {
      return null;
    } 
  }

  @Override
  Pair<String, ?> getEventDumpRange(long paramLong1, long paramLong2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { Long.valueOf(paramLong1), Long.valueOf(paramLong2) }, this, changeQuickRedirect, false, "669c4bbeaac4ecbfb380e75946102601");
    if (proxyResult != null)
      return (Pair<String, ?>)proxyResult.result; 
    try {
      if (!AtraceSwitch.enabled)
        return null; 
      // The two longs go unchanged to the native range dump, which defines their unit and order.
      return new Pair(name, dumpAtraceRange(paramLong1, paramLong2));
    } catch (Throwable throwable) {
      return null;
    } 
  }

  /**
   * State changes are ignored; tracing starts and stops only through enableAtrace and
   * disableAtrace.
   */
  @Override
  protected void onStateChanged(int paramInt) {}

  public void enableAtrace(long paramLong) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { Long.valueOf(paramLong) }, this, changeQuickRedirect, false, "46bc64392b5978732ebf0ecde0cdce0b");
    if (proxyResult != null)
      return; 
    try {
      if (!AtraceSwitch.enabled)
        return; 
      // bufferSize is inherited from TraceEventBase; a Throwable from the native call is
      // swallowed, so a failed enable gives no sign to the caller.
      MonitorJni.doEnableAtrace(bufferSize, paramLong);
    } catch (Throwable throwable) {}
  }

  public void disableAtrace() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec87ec5ea5d8d2c864904a81e08801c1");
    if (proxyResult != null)
      return; 
    try {
      if (!AtraceSwitch.enabled)
        return; 
      MonitorJni.doDisableAtrace();
    } catch (Throwable throwable) {}
  }

  public void enableLock() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d69b8b8867e0b36ce00bc39ff38e8e02");
    if (proxyResult != null)
      return; 
    try {
      if (!AtraceSwitch.enabled)
        return; 
      MonitorJni.doEnableLock();
    } catch (Throwable throwable) {}
  }

  private String dumpAtrace() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4f05390590f26773ff030fcc8f917e01");
    if (proxyResult != null)
      return (String)proxyResult.result; 
    // Checks the switch again, so a disabled switch returns null without touching native code.
    return !AtraceSwitch.enabled ? null : MonitorJni.doDumpAtrace();
  }

  private String dumpAtraceRange(long paramLong1, long paramLong2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { Long.valueOf(paramLong1), Long.valueOf(paramLong2) }, this, changeQuickRedirect, false, "93252c2b00ed0c5d5c6a64cabbc45229");
    if (proxyResult != null)
      return (String)proxyResult.result; 
    return !AtraceSwitch.enabled ? null : MonitorJni.doDumpAtraceRange(paramLong1, paramLong2);
  }
}
