/*
 * Forwards every IRocketCnApi call to one BaseCnChannel instance, adding two layers around it.
 * Each method first puts its arguments, boxed in declaration order, into an Object array and
 * passes them to PatchProxy.proxy, along with this instance, the static changeQuickRedirect and a
 * per-method key string. A non-null PatchProxyResult means the call was answered there, so the
 * method returns at once, unboxing the carried value if it has a return type. Otherwise the call
 * to the delegate is wrapped by onProxyApiEnter and onProxyApiExit on the delegate's
 * moduleApiMonitor. Each hook receives the module name, interface name, implementing class name,
 * method name, parameter type names and return type name as plain strings. The wrapper keeps no
 * state of its own besides the delegate and the shared redirect field.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the interface purely by forwarding and holds no logic of its own. Callers using this
 * type get the patch check and the monitor hooks on every call; getProxy hands out the inner
 * instance for callers that must skip both.
 */
public class Proxy__BaseCnChannel implements IRocketCnApi {
  /**
   * The real implementation, built when the wrapper is built, so each wrapper owns a separate
   * BaseCnChannel. Every forwarded call, and every monitor hook, goes through this one object. Its
   * moduleApiMonitor field must be non-null before any unpatched call, because each forwarding
   * path dereferences it both before and after calling the delegate.
   */
  private BaseCnChannel  proxy = new BaseCnChannel();

  /**
   * Empty on purpose: the field initializer has already run by the time this body starts, so
   * constructing the wrapper still constructs a BaseCnChannel and runs whatever that constructor
   * does.
   */
  public Proxy__BaseCnChannel () {
  }

  /**
   * Static and public, so one value is seen by every wrapper instance and can be set from outside
   * the class. The code here only reads it: it passes the field into each PatchProxy.proxy call
   * next to that method's key string.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns the inner instance typed as the interface, which works only because BaseCnChannel is
   * itself an IRocketCnApi. Calls made through the returned reference skip both the PatchProxy
   * check and the enter/exit monitor hooks.
   */
  public IRocketCnApi getProxy() {
    return proxy;
  }

  /**
   * Passes the activity and account callback through unchanged. The method returns nothing, so the
   * login outcome reaches the caller only through IAccountCallback, which the wrapper never calls
   * itself. If the call is answered by a patch, whether that callback fires depends entirely on
   * the patch.
   */
  @Override
  public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback callback) {
    // The two arguments go in a fresh Object array in declaration order, with this instance, the
    // shared redirect and this method's own key. Any non-null result counts as handled. Because
    // the method is void, the result's contents are ignored and the delegate is never reached.
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "b4acbfc0cffd6e1157ae71315e888067")!= null){
      return;
    }
    // Runs before the delegate and gets only identifying strings: module "main", the interface,
    // the implementing class, the method name, the ordered parameter type names and the return
    // type name. These strings are written out by hand, so a signature change must be copied into
    // both hook calls.
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.autoLoginWithPoorNetwork(activity,callback);
    // Reached only when the delegate returns normally. There is no try/finally, so an exception
    // from the delegate propagates to the caller and this exit hook never runs for that call.
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Hands the context and StateChangedCallback to the delegate's battery registration. The wrapper
   * keeps no reference to the callback, so pairing this with batteryUnregisterReceiver is up to
   * the caller and the delegate.
   */
  @Override
  public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
    // A patched answer also skips the monitor, so calls handled this way leave no enter/exit
    // record.
    if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false, "4ad4c6a1287a635a7033fb3cfbf46ed7")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
    proxy.batteryRegisterReceiver(context,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
  }

  /**
   * Unregister counterpart of batteryRegisterReceiver. Only the context travels through, so the
   * delegate must itself remember what it registered. The type list given to both hooks holds just
   * android.content.Context.
   */
  @Override
  public void batteryUnregisterReceiver(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "9ed54e80b3fea4f9628e7927cd77cc84")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
    proxy.batteryUnregisterReceiver(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
  }

  /**
   * Reports through ICallback, not a return value, so the caller sees the same void return whether
   * a patch or the delegate handled the call. Any answer has to come through the callback.
   */
  @Override
  public void canSupportRealNameWithDouyin(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "cd4cff8db96762011844aa61fff9171e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.canSupportRealNameWithDouyin(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Passes the JSONObject by reference. Neither the patch array nor the delegate call copies it,
   * so changes the delegate makes to params are visible to the caller afterwards. The monitor
   * hooks receive type names only, never argument values.
   */
  @Override
  public void channelGeneralAction(JSONObject params) {
    if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false, "60ed2d9abd5a6e02e9a7bca1b35b96ae")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
    proxy.channelGeneralAction(params);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
  }

  /**
   * The first of the boolean queries. Both branches end in a boolean: the patch branch unboxes
   * one, and the forwarding branch stores the delegate's answer in a local so the exit hook can
   * run before the value is returned.
   */
  @Override
  public boolean checkHasBindHuoShan() {
    // With no parameters, the array given to PatchProxy is empty. The result object is kept
    // instead of only null-tested, because its payload becomes the return value.
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "7a08a68a79f95f773ff0c7d98a94ec8b");
    if(patchResult != null){
      // The patch must put a Boolean in result. The cast and the booleanValue() unboxing mean
      // another type throws ClassCastException and a null payload throws NullPointerException.
      return ((Boolean)patchResult.result).booleanValue();
    }
    // For a method with no parameters, the type list is an empty String array and the return type
    // is reported by its primitive name, boolean.
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    boolean result = proxy.checkHasBindHuoShan();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    return result;
  }

  /**
   * Same shape as checkHasBindHuoShan but with its own key and method name. The wrapper caches
   * nothing, so every call asks the patch check and then the delegate afresh.
   */
  @Override
  public boolean checkHasBindTapTap() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "be6ba2dabe0d0072d613ed20459b71b4");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    boolean result = proxy.checkHasBindTapTap();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    return result;
  }

  /**
   * Another synchronous boolean forward. The exit hook receives no value, so it cannot change what
   * is returned; the local captured from the delegate is returned exactly as it was.
   */
  @Override
  public boolean checkHasBindXiGua() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "1ffe418e8dc6c43bd220fdd47485acb4");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    boolean result = proxy.checkHasBindXiGua();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    return result;
  }

  /**
   * Asynchronous in form: it returns void and reports through ICallback. The exit hook fires when
   * the delegate's call returns, which may come before the callback is ever invoked.
   */
  @Override
  public void checkIsNeedChannelUpgrade(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "233d8660ecc93e4d5545267bbf9678d2")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.checkIsNeedChannelUpgrade(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * The phone string is forwarded as given; null or empty values are not checked here. The hook
   * type list records java.lang.String between the activity and the account callback, matching the
   * parameter order.
   */
  @Override
  public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,phone,callback},this,changeQuickRedirect,false, "ea47336e7c08904ced23fb8ebf536802")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.checkPhoneHasPassword(activity,phone,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Takes no arguments and returns a boolean. On a patched answer the delegate is never asked, so
   * a patch fully replaces the delegate's answer for this call.
   */
  @Override
  public boolean checkProtocolVersion() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "3c4af0c755782e1b629a6d622f2200bd");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkProtocolVersion",new String[]{},"boolean");
    boolean result = proxy.checkProtocolVersion();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkProtocolVersion",new String[]{},"boolean");
    return result;
  }

  /**
   * Forwards the activity and ICallback. As with the other callback-style calls, the enter/exit
   * hooks bracket only the synchronous part of the delegate's work.
   */
  @Override
  public void checkRealNameResult(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "6e723871e2590fe6b1d1d920d1f3d445")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.checkRealNameResult(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Login entry that forwards the activity and account callback. The wrapper cannot see the result
   * of the login; only IAccountCallback carries it.
   */
  @Override
  public void cloudGameLogin(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "28f588c10a2a9e731408b8ae38fa6ed6")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.cloudGameLogin(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Passes the CpUploadInfo object by reference, not a copy. enterGame, roleExit and roleLevelUp
   * take the same Activity and CpUploadInfo pair and forward it the same way, differing only in
   * key and method name.
   */
  @Override
  public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
    if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false, "a2d002f1581d04128fb7dbb47e630819")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    proxy.createNewRole(activity,cpUploadInfo);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * Passes the request code and both arrays straight through. The arrays are neither copied nor
   * length-checked, so keeping permissions and grantResults aligned index by index is the caller's
   * job.
   */
  @Override
  public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    // The int request code is boxed into a new Integer so it can sit in the Object array; a
    // request code of 100 reaches the patch as Integer 100. Each array goes in as a single
    // element, not spread out, so the patch sees four elements.
    if(PatchProxy.proxy(new Object[]{activity,new Integer(requestCode),permissions,grantResults},this,changeQuickRedirect,false, "db02532ce975df4f3defeae361ccc046")!= null){
      return;
    }
    // Array parameters are named in Java source form, java.lang.String[] and int[], not as JVM
    // descriptors. New entries in these lists should follow the same form.
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},"void");
    proxy.dispatchPermissionResult(activity,requestCode,permissions,grantResults);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},"void");
  }

  /**
   * Forwards the activity and the CpUploadInfo holding the role data. Apart from the key and the
   * method name string, this follows createNewRole exactly.
   */
  @Override
  public void enterGame(Activity activity, CpUploadInfo cpUploadInfo) {
    if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false, "6be29afb83355f807ee9581082ae0f77")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    proxy.enterGame(activity,cpUploadInfo);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * Takes a Context rather than an Activity and reports through IExitCallback. The wrapper ends
   * nothing itself: if a patch answers, the delegate's exit handling does not run at all.
   */
  @Override
  public void exit(Context context, IExitCallback callback) {
    if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false, "167a7bbb51cfcbf3678b26317dbd03bc")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
    proxy.exit(context,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
  }

  /**
   * Forwards an int type selector whose meaning is defined by the delegate; the wrapper imposes no
   * range on it, and negative or unknown values go through unchanged.
   */
  @Override
  public void getAuthCode(Activity activity, int type, IAccountCallback callback) {
    // type is boxed as a new Integer and placed between the activity and the callback to match the
    // declared order; type 2, for example, reaches the patch as Integer 2 in slot 1.
    if(PatchProxy.proxy(new Object[]{activity,new Integer(type),callback},this,changeQuickRedirect,false, "50cb213b43849ba74ff0e92f40e85b92")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.getAuthCode(activity,type,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Returns a String from the patch or the delegate without a null or empty check, so callers get
   * exactly what the chosen source produced.
   */
  @Override
  public String getAwemeSecPlatformUid() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "00a10f929d12e41987a0c9444e0c9efe");
    if(patchResult != null){
      // A plain reference cast rather than unboxing. A null payload comes back as a null String,
      // while a non-String payload throws ClassCastException.
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[]{},"java.lang.String");
    String result = proxy.getAwemeSecPlatformUid();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[]{},"java.lang.String");
    return result;
  }

  /**
   * Uses the raw Map type on both branches, so no key or value types are enforced here. The
   * monitor records the return type as java.util.Map.
   */
  @Override
  public Map getBasicData(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "05dae3f231c61385e5455d2832b887af");
    if(patchResult != null){
      // The patch's Map is returned as the same instance, not a copy, so callers can change
      // whatever object the patch built.
      return (Map)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    Map result = proxy.getBasicData(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    return result;
  }

  /**
   * Returns a primitive double. The value is never converted between numeric types: on the patch
   * branch it must arrive boxed as a Double.
   */
  @Override
  public double getBatteryLevel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "83009412b9149de2cea905c0123ce56a");
    if(patchResult != null){
      // An Integer or Float payload fails the Double cast, and a null payload fails the unboxing;
      // a patch has to return a Double for this method.
      return ((Double)patchResult.result).doubleValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    double result = proxy.getBatteryLevel(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    return result;
  }

  /**
   * String query keyed by a Context. The context is in the array sent to the patch, so a patch can
   * use it, while the monitor hooks see only its type name.
   */
  @Override
  public String getChannel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "8691c74288e5ca787b2a51d83e1dc8c1");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    String result = proxy.getChannel(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Forwarded like getChannel but through its own key and method name; the wrapper shares nothing
   * between the two calls.
   */
  @Override
  public String getChannelOp(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "a571dd76cf0ba3b71a5757250a44424a");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    String result = proxy.getChannelOp(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Looks up a module by Class. The raw Class goes through unchanged, and on the patch branch the
   * payload is cast to IModuleApi, so a patch must return an IModuleApi or null.
   */
  @Override
  public IModuleApi getComponent(Class cls) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cls},this,changeQuickRedirect,false, "d3955f41916728a3f982fbe324cac5ec");
    if(patchResult != null){
      return (IModuleApi)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    IModuleApi result = proxy.getComponent(cls);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    return result;
  }

  /**
   * Returns the delegate's CoreDataModel reference as it is, with no copy, so a caller's changes
   * act on the object the delegate handed back.
   */
  @Override
  public CoreDataModel getCoreData() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "b73dffddec8ed2ae4c68e2f9b5a36568");
    if(patchResult != null){
      return (CoreDataModel)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[]{},"com.bytedance.ttgame.main.internal.CoreDataModel");
    CoreDataModel result = proxy.getCoreData();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[]{},"com.bytedance.ttgame.main.internal.CoreDataModel");
    return result;
  }

  /**
   * Returns an int state code from the delegate, or from the patch's Integer. The codes are
   * defined by the delegate; the wrapper passes them on without mapping.
   */
  @Override
  public int getCurrentNetState(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "76bf8161c750a8a02a05fe11019f6cfd");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    int result = proxy.getCurrentNetState(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    return result;
  }

  /**
   * Context-to-String forward with no caching: a null from the delegate is returned as null, and
   * each call goes through the patch check first.
   */
  @Override
  public String getDeviceID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "acb0084a71d491d31656766ddb43cb69");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    String result = proxy.getDeviceID(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * No-argument String query. Both hooks get an empty parameter type array and java.lang.String as
   * the return type name.
   */
  @Override
  public String getGSDKVersion() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "217496e909718bfc4b786a43af0ba758");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[]{},"java.lang.String");
    String result = proxy.getGSDKVersion();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[]{},"java.lang.String");
    return result;
  }

  /**
   * Forwarded like getDeviceID; the two are kept apart only by their keys and by the method name
   * in the hook strings.
   */
  @Override
  public String getInstallID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "23536e8dfc537684b7b96d38b3c88ae8");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    String result = proxy.getInstallID(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Asynchronous form that delivers through ILoginInfoCallback. getLatestUserInfoSync returns a
   * LatestUserInfo directly instead, and the two go through separate patch keys.
   */
  @Override
  public void getLatestUserInfo(Activity activity, ILoginInfoCallback iLoginInfoCallback) {
    if(PatchProxy.proxy(new Object[]{activity,iLoginInfoCallback},this,changeQuickRedirect,false, "3668683f960c770c2a62351bac48e5c8")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getLatestUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"},"void");
    proxy.getLatestUserInfo(activity,iLoginInfoCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getLatestUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"},"void");
  }

  /**
   * Synchronous form of getLatestUserInfo. A patch payload is cast to LatestUserInfo, so null
   * passes through as null and any other type throws.
   */
  @Override
  public LatestUserInfo getLatestUserInfoSync() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "54e1c5a0ffd850cda3689ed41a85dc78");
    if(patchResult != null){
      return (LatestUserInfo)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getLatestUserInfoSync",new String[]{},"com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
    LatestUserInfo result = proxy.getLatestUserInfoSync();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getLatestUserInfoSync",new String[]{},"com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
    return result;
  }

  /**
   * Returns a primitive float. The patch branch unboxes a Float, so the payload must be exactly
   * that boxed type: a Double payload, for instance, fails the cast.
   */
  @Override
  public float getScreenBrightness(Activity activity) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "5a25118f3d436cf0b4b0f6de7024c9ca");
    if(patchResult != null){
      return ((Float)patchResult.result).floatValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getScreenBrightness",new String[]{"android.app.Activity"},"float");
    float result = proxy.getScreenBrightness(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getScreenBrightness",new String[]{"android.app.Activity"},"float");
    return result;
  }

  /**
   * String query keyed by a Context, forwarded without caching, so repeated calls each reach the
   * patch check and then the delegate.
   */
  @Override
  public String getSdkOpenId(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "c5226eb9b27f47efab0852f5c30cfbf9");
    if(patchResult != null){
      return (String)patchResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getSdkOpenId",new String[]{"android.content.Context"},"java.lang.String");
    String result = proxy.getSdkOpenId(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getSdkOpenId",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Forwards an Intent without an Activity. The same Intent reference goes to the patch and the
   * delegate, so extras either of them changes are changed for the caller too.
   */
  @Override
  public void handleIntent(Intent intent) {
    if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false, "4b867fcc96779231f3ab84ad20afef6e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","handleIntent",new String[]{"android.content.Intent"},"void");
    proxy.handleIntent(intent);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","handleIntent",new String[]{"android.content.Intent"},"void");
  }

  /**
   * The leading int is boxed as an Integer in the first array slot and reported as int first in
   * the hook type list. The answer comes back only through ICallback.
   */
  @Override
  public void hasOpenFriendChainPermission(int type, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{new Integer(type),callback},this,changeQuickRedirect,false, "4334f331ae85259d21bc263a3b7a1b09")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","hasOpenFriendChainPermission",new String[]{"int","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.hasOpenFriendChainPermission(type,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","hasOpenFriendChainPermission",new String[]{"int","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Headset counterpart of batteryRegisterReceiver, with the same Context and StateChangedCallback
   * pair. Any registration is made by the delegate; the wrapper keeps none.
   */
  @Override
  public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
    if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false, "42f9cca03cdc291cff83aec4a17ae9c6")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","headsetRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
    proxy.headsetRegisterReceiver(context,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","headsetRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
  }

  /**
   * Pairs with headsetRegisterReceiver. Only the context is forwarded, so the delegate must know
   * what it registered earlier.
   */
  @Override
  public void headsetUnregisterReceiver(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "94d75dfb00e0a68cbc3e2de0c0ec93ef")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","headsetUnregisterReceiver",new String[]{"android.content.Context"},"void");
    proxy.headsetUnregisterReceiver(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","headsetUnregisterReceiver",new String[]{"android.content.Context"},"void");
  }

  /**
   * Forwards the context, the InitCallback and the IModuleApi array, which is shared by reference
   * with the patch and the delegate. If a patch answers, the delegate's own init does not run, and
   * later forwarded calls reach a delegate that was never initialized through this path.
   */
  @Override
  public void init(Context context, InitCallback callback, IModuleApi[] apis) {
    if(PatchProxy.proxy(new Object[]{context,callback,apis},this,changeQuickRedirect,false, "21c03437b9f3c5e47919d3f765bc07b0")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","init",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.InitCallback","com.bytedance.ttgame.framework.module.spi.IModuleApi[]"},"void");
    proxy.init(context,callback,apis);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","init",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.InitCallback","com.bytedance.ttgame.framework.module.spi.IModuleApi[]"},"void");
  }

  /**
   * Context-only lifecycle forward. The wrapper enforces no order between this, init and
   * initOnHomeActivity, so calling them in the order the delegate needs is up to the caller.
   */
  @Override
  public void initAfterAttachBaseContext(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "a4ab57122aadc8b50c9b25a37396ba78")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initAfterAttachBaseContext",new String[]{"android.content.Context"},"void");
    proxy.initAfterAttachBaseContext(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initAfterAttachBaseContext",new String[]{"android.content.Context"},"void");
  }

  /**
   * Forwards the context for home-screen setup. Repeated calls are not guarded here; each one
   * reaches the patch check and then the delegate.
   */
  @Override
  public void initOnHomeActivity(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "ede06385fbf3addad832c6cfbac0a8cf")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initOnHomeActivity",new String[]{"android.content.Context"},"void");
    proxy.initOnHomeActivity(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initOnHomeActivity",new String[]{"android.content.Context"},"void");
  }

  /**
   * Teardown counterpart of initOnHomeActivity. Nothing in the wrapper checks that the matching
   * setup call happened first.
   */
  @Override
  public void initOnHomeDestroyActivity(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "a55aa60176854c62ead5a860575d290f")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initOnHomeDestroyActivity",new String[]{"android.content.Context"},"void");
    proxy.initOnHomeDestroyActivity(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","initOnHomeDestroyActivity",new String[]{"android.content.Context"},"void");
  }

  /**
   * No-argument boolean read. The wrapper links it in no way to the privacyProtection calls; any
   * such link lives in the delegate.
   */
  @Override
  public boolean isAgreedPrivacyProtection() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "708c062df9d786050d31a53bc76f0686");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAgreedPrivacyProtection",new String[]{},"boolean");
    boolean result = proxy.isAgreedPrivacyProtection();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAgreedPrivacyProtection",new String[]{},"boolean");
    return result;
  }

  /**
   * Returns an int rather than a boolean. The value comes unchanged from the delegate, or is
   * unboxed from the patch's Integer, so a patch must supply an Integer.
   */
  @Override
  public int isAnomalous(Activity activity) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "3de7307f46511a1be042992e76d49311");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAnomalous",new String[]{"android.app.Activity"},"int");
    int result = proxy.isAnomalous(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAnomalous",new String[]{"android.app.Activity"},"int");
    return result;
  }

  /**
   * Takes a String name and returns a boolean. A null name is not checked here: it goes into the
   * patch array and on to the delegate as null.
   */
  @Override
  public boolean isAvailable(String name) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{name},this,changeQuickRedirect,false, "f31dec17bad3b1482bc84c28cbb20519");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAvailable",new String[]{"java.lang.String"},"boolean");
    boolean result = proxy.isAvailable(name);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isAvailable",new String[]{"java.lang.String"},"boolean");
    return result;
  }

  /**
   * Reads the flag that setBoe changes. The wrapper keeps no copy of it, so the answer always
   * comes from the patch or the delegate.
   */
  @Override
  public boolean isBOEEnable(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "6505e30bd1c53b3d6f989840e8b2ba80");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isBOEEnable",new String[]{"android.content.Context"},"boolean");
    boolean result = proxy.isBOEEnable(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isBOEEnable",new String[]{"android.content.Context"},"boolean");
    return result;
  }

  /**
   * No-argument boolean query. On the forwarding path the wrapper returns the delegate's answer
   * unchanged.
   */
  @Override
  public boolean isCanAutoLoginNoUI() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "b32eda4adc023269e35a6c8e32ec4e9e");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCanAutoLoginNoUI",new String[]{},"boolean");
    boolean result = proxy.isCanAutoLoginNoUI();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCanAutoLoginNoUI",new String[]{},"boolean");
    return result;
  }

  /**
   * Context-keyed boolean alongside getBatteryLevel and the battery receiver pair. Each of them
   * goes through its own patch key, so patching one leaves the others forwarding.
   */
  @Override
  public boolean isCharging(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "4b5ce05f4588a8516d8cdb8a9a394bf1");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCharging",new String[]{"android.content.Context"},"boolean");
    boolean result = proxy.isCharging(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCharging",new String[]{"android.content.Context"},"boolean");
    return result;
  }

  /**
   * No-argument boolean. cloudGameLogin is a separate call, and the wrapper ties neither to the
   * other.
   */
  @Override
  public boolean isCloudRuntime() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "e8f2e4f3ac24410b496184b4e8b496e8");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCloudRuntime",new String[]{},"boolean");
    boolean result = proxy.isCloudRuntime();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCloudRuntime",new String[]{},"boolean");
    return result;
  }

  /**
   * Account-binding query with no arguments, the same shape as the checkHasBind methods and the
   * other isCurrentAccountBind queries, each with its own key.
   */
  @Override
  public boolean isCurrentAccountBindDY() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "9a5f5492a11168d6d5e3197c4cfd3f16");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindDY",new String[]{},"boolean");
    boolean result = proxy.isCurrentAccountBindDY();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindDY",new String[]{},"boolean");
    return result;
  }

  /**
   * Synchronous binding check. A patched Boolean replaces the delegate's answer entirely for that
   * call.
   */
  @Override
  public boolean isCurrentAccountBindPhone() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "f2333472bcc3bb85c2e59d978b8097c4");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindPhone",new String[]{},"boolean");
    boolean result = proxy.isCurrentAccountBindPhone();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindPhone",new String[]{},"boolean");
    return result;
  }

  /**
   * Last of the isCurrentAccountBind queries. It follows the same Boolean unboxing rule on the
   * patch branch as the others.
   */
  @Override
  public boolean isCurrentAccountBindTT() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "b9a81409f2c52535602c3dd9d5d19686");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindTT",new String[]{},"boolean");
    boolean result = proxy.isCurrentAccountBindTT();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isCurrentAccountBindTT",new String[]{},"boolean");
    return result;
  }

  /**
   * Reads the state that setDebug changes. The wrapper holds no copy, so nothing here can disagree
   * with the delegate.
   */
  @Override
  public boolean isDebugEnable() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "5de1306da3e27384938faf70f864678b");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isDebugEnable",new String[]{},"boolean");
    boolean result = proxy.isDebugEnable();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isDebugEnable",new String[]{},"boolean");
    return result;
  }

  /**
   * Returns void despite its name: the emulator answer is delivered through IEmulatorCallback. The
   * exit hook can therefore run before the answer arrives.
   */
  @Override
  public void isEmulator(IEmulatorCallback iEmulatorCallback) {
    if(PatchProxy.proxy(new Object[]{iEmulatorCallback},this,changeQuickRedirect,false, "8a467ca26832b64d693a4122d30a5aed")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isEmulator",new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"},"void");
    proxy.isEmulator(iEmulatorCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isEmulator",new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"},"void");
  }

  /**
   * No-argument boolean read. It is not updated by any of the login forwards in this class, since
   * the wrapper stores no login state.
   */
  @Override
  public boolean isFirstLogin() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "152afa7ac308f2e260e7d060435f4536");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isFirstLogin",new String[]{},"boolean");
    boolean result = proxy.isFirstLogin();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isFirstLogin",new String[]{},"boolean");
    return result;
  }

  /**
   * Synchronous headset query that sits beside the headset receiver pair. It takes a Context,
   * which the patch can read from the argument array.
   */
  @Override
  public boolean isHeadsetPlugged(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "45d2b82a66eb381930c9842afd48191a");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isHeadsetPlugged",new String[]{"android.content.Context"},"boolean");
    boolean result = proxy.isHeadsetPlugged(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isHeadsetPlugged",new String[]{"android.content.Context"},"boolean");
    return result;
  }

  /**
   * Login-state read. The wrapper updates nothing on login or logout, so the answer always comes
   * from the patch or the delegate.
   */
  @Override
  public boolean isLogin() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "ced7df5ce559231db11ac6c208be48a9");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isLogin",new String[]{},"boolean");
    boolean result = proxy.isLogin();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isLogin",new String[]{},"boolean");
    return result;
  }

  /**
   * No-argument boolean. On the patch branch it is unboxed like every other boolean query here.
   */
  @Override
  public boolean isNeedPrivateVerify() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "44bdb8aa49d3dc1c12b24d0628a5d812");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isNeedPrivateVerify",new String[]{},"boolean");
    boolean result = proxy.isNeedPrivateVerify();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isNeedPrivateVerify",new String[]{},"boolean");
    return result;
  }

  /**
   * Reads the state that setSandbox changes. Without a patch, the delegate's answer is returned
   * untouched.
   */
  @Override
  public boolean isSandboxEnable(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false, "dda60ae1e9a0a04b63a918c7b9747913");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isSandboxEnable",new String[]{"android.content.Context"},"boolean");
    boolean result = proxy.isSandboxEnable(context);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isSandboxEnable",new String[]{"android.content.Context"},"boolean");
    return result;
  }

  /**
   * Synchronous boolean. isVerifyV2 reports through IRealVerifyListener instead and goes through a
   * separate key.
   */
  @Override
  public boolean isVerify() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, "902dbe88b0e15bcb6794c7f7ab30af60");
    if(patchResult != null){
      return ((Boolean)patchResult.result).booleanValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isVerify",new String[]{},"boolean");
    boolean result = proxy.isVerify();
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isVerify",new String[]{},"boolean");
    return result;
  }

  /**
   * Listener-based form of isVerify. The listener is passed by reference, and whether and when it
   * is called is decided by the delegate or by a patch.
   */
  @Override
  public void isVerifyV2(Activity activity, IRealVerifyListener iRealVerifyListener) {
    if(PatchProxy.proxy(new Object[]{activity,iRealVerifyListener},this,changeQuickRedirect,false, "33229b1a8ac2b0703cb88feb07e2cdd5")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isVerifyV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"},"void");
    proxy.isVerifyV2(activity,iRealVerifyListener);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","isVerifyV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"},"void");
  }

  /**
   * Main login entry. A patched call skips both the delegate and the monitor, so a login answered
   * by a patch leaves no enter/exit record.
   */
  @Override
  public void login(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "2f3a0d093be203afe817d9d61b3681ce")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.login(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Forwards the activity and account callback to the delegate's loginDouyin. The result travels
   * only through the callback.
   */
  @Override
  public void loginDouyin(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "a4c5aeaec5767a12dbd81a63e6c39add")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginDouyin(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The int type is boxed as an Integer in the middle slot; type 1, for example, reaches the patch
   * as Integer 1 between the activity and the callback. The wrapper does not check the value.
   */
  @Override
  public void loginNoUI(Activity activity, int type, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(type),callback},this,changeQuickRedirect,false, "09104bd00db50be873aac6a5a3d2434e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginNoUI",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginNoUI(activity,type,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginNoUI",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The phone and code Strings go through in declaration order. Both have the same type, so
   * swapped arguments would still compile, and the hook type list shows java.lang.String twice.
   */
  @Override
  public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,phone,code,callback},this,changeQuickRedirect,false, "61693c843ccb5ea28b49668e12ce5e83")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginPhoneWithCode",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginPhoneWithCode(activity,phone,code,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginPhoneWithCode",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The password goes into the patch's argument array and to the delegate. The monitor hooks
   * receive type names only, so the password value is never handed to the monitor here.
   */
  @Override
  public void loginPhoneWithPassword(Activity activity, String phone, String password, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,phone,password,callback},this,changeQuickRedirect,false, "b0c8c22cd4953abf8da1ddae8b273d15")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginPhoneWithPassword",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginPhoneWithPassword(activity,phone,password,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginPhoneWithPassword",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Forwards the activity and account callback. The key string and the method name in the hooks
   * are specific to this call.
   */
  @Override
  public void loginToutiao(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "223569ebd0e40d164ce2cf05c750606c")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginToutiao",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginToutiao(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginToutiao",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The method is named loginVistor, and the hook strings spell it the same way. Renaming the
   * method means updating both hook calls to match.
   */
  @Override
  public void loginVistor(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "11fc9802210cd265d20be262c80fd151")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginVistor",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginVistor(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginVistor",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The int type is boxed as an Integer and the code String follows it. getAuthCode is the call
   * that also takes an activity, type and callback, but the wrapper does not connect the two.
   */
  @Override
  public void loginWithAuthCode(Activity activity, int type, String code, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(type),code,callback},this,changeQuickRedirect,false, "6fa7f0ccc191125002e3ac6f92cfb779")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginWithAuthCode",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.loginWithAuthCode(activity,type,code,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","loginWithAuthCode",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Forwards the activity and account callback. The wrapper clears no state of its own, because it
   * holds none.
   */
  @Override
  public void logout(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "813f98b9df23b34e87ca9c46a5259b73")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","logout",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.logout(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","logout",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Passes the service name and three JSONObjects by reference in declaration order.
   * sdkMonitorEvent takes the same parameters and is forwarded the same way under its own key.
   */
  @Override
  public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    if(PatchProxy.proxy(new Object[]{serviceName,category,metric,extra},this,changeQuickRedirect,false, "ba420a8abfbb8ca239a2577781d6ebac")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
    proxy.monitorEvent(serviceName,category,metric,extra);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
  }

  /**
   * Despite the on prefix, this passes a listener in, not an event out. The listener reference
   * goes to the delegate, which decides when to call it.
   */
  @Override
  public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener iAccountStatusChangeListener) {
    if(PatchProxy.proxy(new Object[]{activity,iAccountStatusChangeListener},this,changeQuickRedirect,false, "4a8d176a236acc5658c3eb2f9fe7f167")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onAccountStatusChangedListener",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"},"void");
    proxy.onAccountStatusChangedListener(activity,iAccountStatusChangeListener);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onAccountStatusChangedListener",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"},"void");
  }

  /**
   * Both ints are boxed as Integers; a request code of 1 and result code of -1 reach the patch as
   * Integer 1 and Integer -1 in slots 0 and 1, with the Intent in slot 2.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),intent},this,changeQuickRedirect,false, "36be3bc09c029a4f27621cbf05ed6c4e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
    proxy.onActivityResult(requestCode,resultCode,intent);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
  }

  /**
   * Same as onActivityResult with the activity added first, so the boxed codes move to slots 1 and
   * 2 of the patch array.
   */
  @Override
  public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent intent) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(requestCode),new Integer(resultCode),intent},this,changeQuickRedirect,false, "a53119a6195ae18bf1640d2a8692784d")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onActivityResultForCurrent",new String[]{"android.app.Activity","int","int","android.content.Intent"},"void");
    proxy.onActivityResultForCurrent(activity,requestCode,resultCode,intent);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onActivityResultForCurrent",new String[]{"android.app.Activity","int","int","android.content.Intent"},"void");
  }

  /**
   * Forwards the event name and params. The JSONObject is shared by reference, and the hooks see
   * neither the name nor the content.
   */
  @Override
  public void onEvent(String eventName, JSONObject params) {
    if(PatchProxy.proxy(new Object[]{eventName,params},this,changeQuickRedirect,false, "5569366ce956b5a432e8bc2bd488e03a")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onEvent",new String[]{"java.lang.String","org.json.JSONObject"},"void");
    proxy.onEvent(eventName,params);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onEvent",new String[]{"java.lang.String","org.json.JSONObject"},"void");
  }

  /**
   * Single-Activity forward. The exit hook runs once the delegate's synchronous handling returns.
   */
  @Override
  public void onLaunchEvent(Activity activity) {
    if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "66c16ddb1986c70bbedabcec59c92d59")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onLaunchEvent",new String[]{"android.app.Activity"},"void");
    proxy.onLaunchEvent(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onLaunchEvent",new String[]{"android.app.Activity"},"void");
  }

  /**
   * Forwards the activity and the new Intent, shared by reference with the patch and the delegate.
   */
  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    if(PatchProxy.proxy(new Object[]{activity,intent},this,changeQuickRedirect,false, "7a908b28287062ed60d4d499506afe2c")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onNewIntent",new String[]{"android.app.Activity","android.content.Intent"},"void");
    proxy.onNewIntent(activity,intent);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onNewIntent",new String[]{"android.app.Activity","android.content.Intent"},"void");
  }

  /**
   * Lifecycle forward taking only the activity. The wrapper does not track the activity's state
   * between calls.
   */
  @Override
  public void onRestart(Activity activity) {
    if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "9df8e126aa60bca923e488e02905faf9")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onRestart",new String[]{"android.app.Activity"},"void");
    proxy.onRestart(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","onRestart",new String[]{"android.app.Activity"},"void");
  }

  /**
   * Returns an int as well as taking a callback. The int is unboxed from the patch's Integer or
   * taken from the delegate, while later results come through IAccountCallback.
   */
  @Override
  public int openAccountManagementPanel(Activity activity, IAccountCallback callback) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "fa1ca682bb00c87b604d9501d6aefd5c");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openAccountManagementPanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    int result = proxy.openAccountManagementPanel(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openAccountManagementPanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    return result;
  }

  /**
   * Same int-returning, callback-taking shape as openAccountManagementPanel, with its own key and
   * method name.
   */
  @Override
  public int openBindMobilePanel(Activity activity, IAccountCallback callback) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "db5ed851eb83d74537d18857c8006673");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openBindMobilePanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    int result = proxy.openBindMobilePanel(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openBindMobilePanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    return result;
  }

  /**
   * Forwards the activity and ICallback. The outcome of the request comes only through the
   * callback.
   */
  @Override
  public void openDouyinAuthRequest(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "29c65f9ddda81a5726eb73b47bab06de")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openDouyinAuthRequest",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.openDouyinAuthRequest(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openDouyinAuthRequest",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Activity-only forward. Nothing is returned and no callback is taken, so the caller gets no
   * result from this call.
   */
  @Override
  public void openProtocolPanel(Activity activity) {
    if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "8ce37d5d7d17ef7c2f99546a497179ae")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openProtocolPanel",new String[]{"android.app.Activity"},"void");
    proxy.openProtocolPanel(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openProtocolPanel",new String[]{"android.app.Activity"},"void");
  }

  /**
   * Two-argument overload of openUserCenter. Its key and hook type list differ from the
   * three-argument form, so the two overloads are patched and monitored separately.
   */
  @Override
  public int openUserCenter(Activity activity, IAccountCallback callback) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "a577965d37839ef8eade6aca3cfd3e79");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    int result = proxy.openUserCenter(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    return result;
  }

  /**
   * Three-argument overload, telling the delegate through isVisitor which variant to open. It
   * returns an int like the other overload.
   */
  @Override
  public int openUserCenter(Activity activity, boolean isVisitor, IAccountCallback callback) {
    // The boolean is boxed as a Byte: true becomes Byte 1 and false becomes Byte 0, placed between
    // the activity and the callback. A patch reading this slot must expect a Byte, not a Boolean.
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,new Byte(isVisitor ? (byte) 1 : (byte) 0),callback},this,changeQuickRedirect,false, "836912d2b144eb2750b627b8a0a1bbe7");
    if(patchResult != null){
      return ((Integer)patchResult.result).intValue();
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openUserCenter",new String[]{"android.app.Activity","boolean","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    int result = proxy.openUserCenter(activity,isVisitor,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","openUserCenter",new String[]{"android.app.Activity","boolean","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    return result;
  }

  /**
   * Passes the RocketPayInfo by reference and the IPayCallback through. The payment outcome comes
   * only via the callback; if a patch answers, the delegate's pay never runs.
   */
  @Override
  public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback iPayCallback) {
    if(PatchProxy.proxy(new Object[]{activity,rocketPayInfo,iPayCallback},this,changeQuickRedirect,false, "020945521eb4f6e945ef6cc9393f5792")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","pay",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.pay.RocketPayInfo","com.bytedance.ttgame.rocketapi.pay.IPayCallback"},"void");
    proxy.pay(activity,rocketPayInfo,iPayCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","pay",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.pay.RocketPayInfo","com.bytedance.ttgame.rocketapi.pay.IPayCallback"},"void");
  }

  /**
   * Two-argument overload; the three-argument one adds a String param in the middle. Each has its
   * own key and its own hook type list.
   */
  @Override
  public void privacyProtection(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "5d9027494debd00ed7b55fb2bc85ed00")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","privacyProtection",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.privacyProtection(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","privacyProtection",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * String-taking overload of privacyProtection. The param value is forwarded as given, with no
   * null check.
   */
  @Override
  public void privacyProtection(Activity activity, String param, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,param,callback},this,changeQuickRedirect,false, "bf248e70d789fc0e65e81f28df026977")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","privacyProtection",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.privacyProtection(activity,param,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","privacyProtection",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Forwards the activity and ICallback. Any result is delivered through the callback.
   */
  @Override
  public void protocolAddress(Activity activity, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "7c148b0e879057146b57be62d4b210e6")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","protocolAddress",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.protocolAddress(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","protocolAddress",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Uses a Context, not an Activity, and passes QueryGoodsParams by reference. Results come back
   * through the same IPayCallback type that pay uses.
   */
  @Override
  public void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback iPayCallback) {
    if(PatchProxy.proxy(new Object[]{context,queryGoodsParams,iPayCallback},this,changeQuickRedirect,false, "b80fa386335f1c152d96f04c705c2e6c")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","queryGoods",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams","com.bytedance.ttgame.rocketapi.pay.IPayCallback"},"void");
    proxy.queryGoods(context,queryGoodsParams,iPayCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","queryGoods",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams","com.bytedance.ttgame.rocketapi.pay.IPayCallback"},"void");
  }

  /**
   * The int type is boxed into the middle slot, and the verification result comes back through
   * IAccountCallback.
   */
  @Override
  public void realNameVerify(Activity activity, int type, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(type),callback},this,changeQuickRedirect,false, "be4067982abf01da37a2221fab269835")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameVerify",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.realNameVerify(activity,type,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameVerify",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Takes no Activity: the real name and ID number Strings come first, in that order, then the
   * callback. Both Strings share a type, so argument order is not checked by the compiler.
   */
  @Override
  public void realNameVerifyNoUI(String realName, String idNumber, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{realName,idNumber,callback},this,changeQuickRedirect,false, "29246e5e56ff5ad1c928d23ebf1509d3")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameVerifyNoUI",new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.realNameVerifyNoUI(realName,idNumber,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameVerifyNoUI",new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Activity, two Strings and an ICallback. It reports through the framework ICallback rather than
   * IAccountCallback.
   */
  @Override
  public void realNameWithDouyin(Activity activity, String realName, String idNumber, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,realName,idNumber,callback},this,changeQuickRedirect,false, "66fadf2efc24106a27f8e13898a04e59")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameWithDouyin",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.realNameWithDouyin(activity,realName,idNumber,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","realNameWithDouyin",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Forwards the activity and account callback. Results come only through the callback.
   */
  @Override
  public void recommendContactUserInfo(Activity activity, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false, "e3ac3ded1d3af45d25de164af8322edc")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","recommendContactUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.recommendContactUserInfo(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","recommendContactUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Hands the callback to the delegate. The wrapper does not store it, so any later calls to it
   * come from the delegate or a patch.
   */
  @Override
  public void registerChannelGeneralCallback(ICallback iCallback) {
    if(PatchProxy.proxy(new Object[]{iCallback},this,changeQuickRedirect,false, "8a1e7969536702406c4cf21e764de305")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","registerChannelGeneralCallback",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.registerChannelGeneralCallback(iCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","registerChannelGeneralCallback",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Single-callback forward. The outcome is reported through ICallback.
   */
  @Override
  public void releaseGuest(ICallback iCallback) {
    if(PatchProxy.proxy(new Object[]{iCallback},this,changeQuickRedirect,false, "61af2c710047d010e489291d739aef2b")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","releaseGuest",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.releaseGuest(iCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","releaseGuest",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * The permissions array goes into the patch array as one element and to the delegate by
   * reference, not copied. Results come through IPermissionReqListener.
   */
  @Override
  public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener iPermissionReqListener) {
    if(PatchProxy.proxy(new Object[]{activity,permissions,iPermissionReqListener},this,changeQuickRedirect,false, "4b056916025cf76e5825391a7242bdd3")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","requestPermission",new String[]{"android.app.Activity","java.lang.String[]","com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},"void");
    proxy.requestPermission(activity,permissions,iPermissionReqListener);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","requestPermission",new String[]{"android.app.Activity","java.lang.String[]","com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},"void");
  }

  /**
   * Forwards the event name and JSONObject. Its parameter list matches onEvent, but the key and
   * method name keep the two apart.
   */
  @Override
  public void requestTrackSDKEvent(String eventName, JSONObject params) {
    if(PatchProxy.proxy(new Object[]{eventName,params},this,changeQuickRedirect,false, "3e16e0c0292d7c7f27cd37837e1b41d4")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","requestTrackSDKEvent",new String[]{"java.lang.String","org.json.JSONObject"},"void");
    proxy.requestTrackSDKEvent(eventName,params);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","requestTrackSDKEvent",new String[]{"java.lang.String","org.json.JSONObject"},"void");
  }

  /**
   * The code comes before the password, both Strings, and the hooks list java.lang.String twice in
   * that order.
   */
  @Override
  public void resetCurrentPhonePassword(Activity activity, String code, String password, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,code,password,callback},this,changeQuickRedirect,false, "0e16ccb2805dc51015d68193da6d4948")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","resetCurrentPhonePassword",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.resetCurrentPhonePassword(activity,code,password,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","resetCurrentPhonePassword",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Forwards the role data in CpUploadInfo, following the same shape as createNewRole and
   * enterGame.
   */
  @Override
  public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
    if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false, "123ad3df5e113443366bca8b8dbca9f3")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","roleExit",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    proxy.roleExit(activity,cpUploadInfo);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","roleExit",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * Forwards the activity and CpUploadInfo under its own key. The wrapper adds nothing to the role
   * data.
   */
  @Override
  public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
    if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false, "f540dd64682effd20c81cfb22c5f1c4e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","roleLevelUp",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    proxy.roleLevelUp(activity,cpUploadInfo);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","roleLevelUp",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * Takes a Context and the QR code String, with IQRCodeLoginCallback last. The code string is
   * passed as given, without parsing or checks.
   */
  @Override
  public void scanQRCodeLogin(Context context, String qrCode, IQRCodeLoginCallback iQRCodeLoginCallback) {
    if(PatchProxy.proxy(new Object[]{context,qrCode,iQRCodeLoginCallback},this,changeQuickRedirect,false, "d8f21e6c9b6e48650193e576e5f1be45")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","scanQRCodeLogin",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"},"void");
    proxy.scanQRCodeLogin(context,qrCode,iQRCodeLoginCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","scanQRCodeLogin",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"},"void");
  }

  /**
   * Same parameter list as monitorEvent, forwarded the same way under its own key and method name.
   */
  @Override
  public void sdkMonitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    if(PatchProxy.proxy(new Object[]{serviceName,category,metric,extra},this,changeQuickRedirect,false, "bf3b880523107280c68e23505b1ed982")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sdkMonitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
    proxy.sdkMonitorEvent(serviceName,category,metric,extra);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sdkMonitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
  }

  /**
   * Activity, real name, ID number and callback, in that order. It is the Activity-taking
   * counterpart of realNameVerifyNoUI's String pair.
   */
  @Override
  public void secondRealNameVerify(Activity activity, String realName, String idNumber, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,realName,idNumber,callback},this,changeQuickRedirect,false, "63185d04f146d6ac1cbabda607d71cd5")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","secondRealNameVerify",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.secondRealNameVerify(activity,realName,idNumber,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","secondRealNameVerify",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Takes no callback and returns void, so this signature gives the caller no way to learn whether
   * the code was sent.
   */
  @Override
  public void sendcode(Activity activity, String phone) {
    if(PatchProxy.proxy(new Object[]{activity,phone},this,changeQuickRedirect,false, "ed4f321b32d72dc4e598c0d0d58d5ac0")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sendcode",new String[]{"android.app.Activity","java.lang.String"},"void");
    proxy.sendcode(activity,phone);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sendcode",new String[]{"android.app.Activity","java.lang.String"},"void");
  }

  /**
   * Activity-only forward with no callback or return value.
   */
  @Override
  public void sendcodeForChangePwd(Activity activity) {
    if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false, "ecf79ed5ee1b45744aef244f9cb482cb")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sendcodeForChangePwd",new String[]{"android.app.Activity"},"void");
    proxy.sendcodeForChangePwd(activity);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","sendcodeForChangePwd",new String[]{"android.app.Activity"},"void");
  }

  /**
   * enable is boxed as a Byte: true becomes Byte 1 and false becomes Byte 0, and boeEnv follows as
   * a String. isBOEEnable reads the resulting state from the patch or the delegate.
   */
  @Override
  public void setBoe(Context context, boolean enable, String boeEnv) {
    if(PatchProxy.proxy(new Object[]{context,new Byte(enable ? (byte) 1 : (byte) 0),boeEnv},this,changeQuickRedirect,false, "bbd0044d5f0b95b107cb50270891af40")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setBoe",new String[]{"android.content.Context","boolean","java.lang.String"},"void");
    proxy.setBoe(context,enable,boeEnv);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setBoe",new String[]{"android.content.Context","boolean","java.lang.String"},"void");
  }

  /**
   * Forwards the password String and the account callback. The password is not given to the
   * monitor; only its type name appears in the hooks.
   */
  @Override
  public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{activity,password,callback},this,changeQuickRedirect,false, "65faa8d8ef3f00ec54942f2b9a4d0aa8")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setCurrentPhonePassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.setCurrentPhonePassword(activity,password,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setCurrentPhonePassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * enable is boxed as a Byte, with true as 1 and false as 0. isDebugEnable reads the state back,
   * since the wrapper keeps none.
   */
  @Override
  public void setDebug(Context context, boolean enable) {
    if(PatchProxy.proxy(new Object[]{context,new Byte(enable ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false, "e13ab40e923ccf83b173572b2b81f547")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setDebug",new String[]{"android.content.Context","boolean"},"void");
    proxy.setDebug(context,enable);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setDebug",new String[]{"android.content.Context","boolean"},"void");
  }

  /**
   * Hands the DeepLinkUrlCallback to the delegate. The wrapper keeps no reference, so replacing or
   * clearing it is managed there.
   */
  @Override
  public void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback) {
    if(PatchProxy.proxy(new Object[]{deepLinkUrlCallback},this,changeQuickRedirect,false, "dedcadd0191937e2276ccfaae0bad69c")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setDeepLinkUrlCallback",new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"},"void");
    proxy.setDeepLinkUrlCallback(deepLinkUrlCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setDeepLinkUrlCallback",new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"},"void");
  }

  /**
   * Forwards the version String as given. The wrapper neither parses nor compares it.
   */
  @Override
  public void setGMPatchVersion(Context context, String version) {
    if(PatchProxy.proxy(new Object[]{context,version},this,changeQuickRedirect,false, "80305b9bb7431e717b561d99742f158f")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setGMPatchVersion",new String[]{"android.content.Context","java.lang.String"},"void");
    proxy.setGMPatchVersion(context,version);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setGMPatchVersion",new String[]{"android.content.Context","java.lang.String"},"void");
  }

  /**
   * Forwards the context and the game info JSONObject by reference, so later changes to that
   * object are seen by anything holding it.
   */
  @Override
  public void setGameInfo(Context context, JSONObject gameInfo) {
    if(PatchProxy.proxy(new Object[]{context,gameInfo},this,changeQuickRedirect,false, "f7868a6ee6dac755f1c01cb5a546a1ec")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setGameInfo",new String[]{"android.content.Context","org.json.JSONObject"},"void");
    proxy.setGameInfo(context,gameInfo);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setGameInfo",new String[]{"android.content.Context","org.json.JSONObject"},"void");
  }

  /**
   * Forwards the code and account callback. The code String is passed as is, with no check.
   */
  @Override
  public void setLoginCode(String code, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{code,callback},this,changeQuickRedirect,false, "2df6a1aa4f3d4a7681cfe484c93c416b")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setLoginCode",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.setLoginCode(code,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setLoginCode",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * enable is boxed as a Byte; true becomes 1 and false becomes 0. isSandboxEnable reads the
   * resulting state.
   */
  @Override
  public void setSandbox(Context context, boolean enable) {
    if(PatchProxy.proxy(new Object[]{context,new Byte(enable ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false, "9400360dd44faf3e386fdbb25af895b4")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setSandbox",new String[]{"android.content.Context","boolean"},"void");
    proxy.setSandbox(context,enable);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setSandbox",new String[]{"android.content.Context","boolean"},"void");
  }

  /**
   * The float is boxed as a new Float; 0.5f reaches the patch as Float 0.5. The wrapper applies no
   * range or clamp, so any value, including NaN, reaches the delegate unchanged.
   */
  @Override
  public void setScreenBrightness(Activity activity, float brightness) {
    if(PatchProxy.proxy(new Object[]{activity,new Float(brightness)},this,changeQuickRedirect,false, "66e627036a3c75d47b03b95a3f95c8b8")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setScreenBrightness",new String[]{"android.app.Activity","float"},"void");
    proxy.setScreenBrightness(activity,brightness);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","setScreenBrightness",new String[]{"android.app.Activity","float"},"void");
  }

  /**
   * The int and the boolean are boxed separately: type 1 with flag true reaches the patch as
   * Integer 1 and Byte 1, followed by the callback.
   */
  @Override
  public void showFriendChainInfo(int type, boolean flag, ICallback callback) {
    if(PatchProxy.proxy(new Object[]{new Integer(type),new Byte(flag ? (byte) 1 : (byte) 0),callback},this,changeQuickRedirect,false, "f975575693a06aa51ceb014afd348459")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","showFriendChainInfo",new String[]{"int","boolean","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    proxy.showFriendChainInfo(type,flag,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","showFriendChainInfo",new String[]{"int","boolean","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Forwards the activity and ISwitchCallback. The switch result comes only through that callback.
   */
  @Override
  public void switchLogin(Activity activity, ISwitchCallback iSwitchCallback) {
    if(PatchProxy.proxy(new Object[]{activity,iSwitchCallback},this,changeQuickRedirect,false, "142eae0d68382a81df0419c474868f3e")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","switchLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"},"void");
    proxy.switchLogin(activity,iSwitchCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","switchLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"},"void");
  }

  /**
   * Forwards the activation code and account callback. Being void, it reports the verification
   * outcome only through IAccountCallback.
   */
  @Override
  public void verifyActivationCodeWithoutUI(String code, IAccountCallback callback) {
    if(PatchProxy.proxy(new Object[]{code,callback},this,changeQuickRedirect,false, "631c359f76784006b40f6181667e45a6")!= null){
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","verifyActivationCodeWithoutUI",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    proxy.verifyActivationCodeWithoutUI(code,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","verifyActivationCodeWithoutUI",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }


}
