/*
 * Wraps a ScreenRecordService so that every IScreenRecordService call passes through two layers
 * before reaching it. First, each method packs its arguments into an Object array and offers them,
 * with a method-specific string constant and the shared static changeQuickRedirect, to Robust's
 * PatchProxy.proxy. If that returns a non-null PatchProxyResult, its result field is returned and
 * nothing else runs. Otherwise the wrapped service's moduleApiMonitor is told the call is
 * entering, the matching ScreenRecordService method runs with the unchanged arguments, and the
 * monitor is told the call has exited before the delegate's value is returned. The delegate and
 * its monitor are the only state the methods share, besides the static redirect field.
 */
package com.bytedance.ttgame.module.screenrecord;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.Config;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Because it implements IScreenRecordService itself, callers holding the interface type can be
 * given this wrapper in place of the real service and see the same method set, with the patch
 * check and the monitor calls added on top.
 */
public class Proxy__ScreenRecordService implements IScreenRecordService{

    /**
     * The wrapped implementation. It is set once in the constructor and is never replaced, so each
     * call on this wrapper reaches the same service instance and the same moduleApiMonitor field.
     */
    private ScreenRecordService proxy;

    /**
     * Each wrapper builds its own ScreenRecordService, so two wrappers never share a delegate or
     * its monitor through this class.
     */
    public Proxy__ScreenRecordService() {
        this.proxy = new ScreenRecordService();
    }

    /**
     * Hands out the raw delegate. Calls made on the returned object skip both the PatchProxy check
     * and the onProxyApiEnter/onProxyApiExit reporting done by the methods of this class.
     */
    public IScreenRecordService getProxy() {
        return proxy;
    }

  /**
   * Passed into PatchProxy.proxy by every method below. Like any static reference field it starts
   * as null, and nothing in this class assigns it, so its value comes from whatever code outside
   * this class sets it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public boolean deleteLocalFile(String fileName) {
    // The array holds the arguments in the same order as the parameters, so code reading the array
    // sees index 0 as fileName. Methods with more parameters follow the same order rule.
    Object[] argumentArray = {fileName};
    // Each method passes a different string constant here, so no two methods share one. The false
    // flag is the same in every method of this class.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "84e1f72edd08b92baa92f424452d7baf");
    // A non-null result means the call is answered without the delegate. In that case the monitor
    // is never told about the call, so no enter or exit is recorded for it.
    if (patchProxyResult != null) {
      // The result object is cast to Boolean and then unboxed to boolean. It must therefore be a
      // non-null Boolean: null would raise NullPointerException on unboxing, and another type
      // would raise ClassCastException.
      return (java.lang.Boolean) patchProxyResult.result;
    }

    // The enter report names the module, the interface, the implementing class, the method, its
    // parameter type names in order and its return type name. These strings must match the Java
    // signature by hand. If a parameter is added or its type changes, this array and the one in
    // the exit call both need the same edit.
    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");

    // The delegate is called between the two reports, and its value is held in a local so the exit
    // report can be made before returning.
    boolean fileDeleted = proxy.deleteLocalFile(fileName);
    // There is no try/finally around the delegate call, so if it throws, the exception leaves this
    // method and onProxyApiExit is not called for that call.
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");

    return fileDeleted;
  }

  @Override
  public boolean deleteTaskWithRoundId(String roundId) {
    // Like the pause, resume, source-video, progress, traffic, key-moment, sample and save methods
    // below, this one forwards roundId unchanged. The wrapper does not check it for null or empty
    // values.
    Object[] argumentArray = {roundId};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "bcb8fcc26d82e83f3de35580a6d100d7");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    // Whatever boolean the delegate returns is passed back as is. This wrapper adds no meaning of
    // its own to true or false.
    boolean taskDeleted = proxy.deleteTaskWithRoundId(roundId);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    return taskDeleted;
  }

  @Override
  public void deleteVideoRecord(Context context, Map map, DeleteVideoRecordCallback callback) {
    Object[] argumentArray = {context,map,callback};
    // For void methods the PatchProxyResult's result field is ignored. Only whether the result is
    // non-null decides if the delegate runs.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "e75e6ede2b310dbc1d6385945d5bf9ca");
    if (patchProxyResult != null) {
      // Returning here skips the delegate, so the callback passed in is handed on only if the
      // delegate runs. Whether and when it is then called depends on ScreenRecordService, not on
      // this wrapper.
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteVideoRecord", new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");

     // The raw Map is passed through untouched. Its keys and values are whatever the caller put
     // in, and this wrapper neither copies nor reads it.
     proxy.deleteVideoRecord(context,map,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteVideoRecord", new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");

    
  }

  @Override
  public long fetchCurrentRecordingTimestamp() {
    // Methods without parameters still pass an empty array rather than null, so PatchProxy.proxy
    // always receives an array.
    Object[] argumentArray = {};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "bcf079afe30df3c100f741687a3a4ba3");
    if (patchProxyResult != null) {
      // The result must be a non-null Long, because it is unboxed to the primitive long return
      // type. Null here would raise NullPointerException.
      return (java.lang.Long) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchCurrentRecordingTimestamp", new String[]{}, "long");

    // The timestamp is whatever the delegate reports. This wrapper does not convert it or check
    // its range.
    long timestamp = proxy.fetchCurrentRecordingTimestamp();
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchCurrentRecordingTimestamp", new String[]{}, "long");

    return timestamp;
  }

  @Override
  public List fetchLastPendingHighlightVideos(Application application, PostProcessCallback callback) {
    Object[] argumentArray = {application,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "f77f6aaf38f58f67f7e3022f18b0426f");
    if (patchProxyResult != null) {
      // The cast is to the raw List type, so a null result is returned as null rather than
      // failing. The element type is not checked at this point.
      return (java.util.List) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application","com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");

    // The callback goes to the delegate together with the Application, and the returned list is
    // given back to the caller as is.
    List videos = proxy.fetchLastPendingHighlightVideos(application,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application","com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");

    return videos;
  }

  @Override
  public void fetchUserVideoList(Context context, Map params, FetchMarketingCallback callback) {
    // The argument array has three entries, in parameter order: context, params and callback.
    Object[] argumentArray = {context,params,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "6b1f07dfde5e589cfec6411ba6394c3f");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchUserVideoList", new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");

     proxy.fetchUserVideoList(context,params,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchUserVideoList", new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");

    
  }

  @Override
  public void generateCreativeVideo(String scene, boolean sync, GenerateVideoCallback callback) {
    // The boolean sync is stored as Byte 1 for true and 0 for false, not as a Boolean. So code
    // reading argumentArray[1] must expect a Byte. For example, sync=true puts Byte 1 at index 1.
    Object[] argumentArray = {scene,new Byte(sync ? (byte) 1 : (byte) 0),callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "ff4fdf00155e3e6a0cc26e557675aebf");
    if (patchProxyResult != null) {
      return;
    }

    // The type list still says "boolean" for sync, even though the array above carries a Byte. The
    // monitor descriptor follows the declared signature, not the boxed form.
    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "generateCreativeVideo", new String[]{"java.lang.String","boolean","com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback"}, "void");

     // The delegate receives the original boolean, not the Byte used for the patch array.
     proxy.generateCreativeVideo(scene,sync,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "generateCreativeVideo", new String[]{"java.lang.String","boolean","com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback"}, "void");

    
  }

  @Override
  public void getRecordSourceVideo(String roundId, GetRecordVideoCallback callback) {
    // The array has two entries, roundId then callback. A short-circuit by the patch result means
    // the callback is never handed to the delegate.
    Object[] argumentArray = {roundId,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "c9a0cd1c6fc4589f3c9c50019f85aa1f");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getRecordSourceVideo", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"}, "void");

     proxy.getRecordSourceVideo(roundId,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getRecordSourceVideo", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"}, "void");

    
  }

  @Override
  public void getWebTraffic(String roundId, String appId, FuncType funcType, WebTrafficCallback callback) {
    // Four arguments are packed here, with the FuncType enum value at index 2. It is passed by
    // reference and is not converted.
    Object[] argumentArray = {roundId,appId,funcType,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "35ef7508aaecdc6d33ef7d3198c485f0");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getWebTraffic", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.FuncType","com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");

     proxy.getWebTraffic(roundId,appId,funcType,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getWebTraffic", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.FuncType","com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");

    
  }

  @Override
  public void hasKeyMoment(String roundId, String videoId, QueryKeyMomentCallback callback) {
    // Both identifiers, roundId and videoId, go into the array and on to the delegate. This
    // wrapper does not check how they relate to each other.
    Object[] argumentArray = {roundId,videoId,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "e4352cef9fdf4b9f30436689bf5fc2b9");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "hasKeyMoment", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");

     proxy.hasKeyMoment(roundId,videoId,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "hasKeyMoment", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");

    
  }

  @Override
  public boolean isSupportInnerRecord() {
    // A no-argument boolean query. Like the other boolean methods, a patched result must be a
    // non-null Boolean.
    Object[] argumentArray = {};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "9d33d4521d17f7c021b8a65f358dbb3c");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupportInnerRecord", new String[]{}, "boolean");

    boolean supportInnerRecord = proxy.isSupportInnerRecord();
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupportInnerRecord", new String[]{}, "boolean");

    return supportInnerRecord;
  }

  @Override
  public boolean isSupported(Activity activity) {
    // The Activity is only passed along, both in the array and to the delegate. This wrapper keeps
    // no reference to it after the call.
    Object[] argumentArray = {activity};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "967fbe841ef510c8824bba33cb790c17");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupported", new String[]{"android.app.Activity"}, "boolean");

    boolean supported = proxy.isSupported(activity);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupported", new String[]{"android.app.Activity"}, "boolean");

    return supported;
  }

  @Override
  public void markKeyMoment(int bizCode) {
    // The int bizCode is autoboxed to Integer in the array, unlike the boolean parameters
    // elsewhere, which are stored as Byte.
    Object[] argumentArray = {bizCode};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "c23222ebf4ee00fb0835b48fbfbb3b80");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "markKeyMoment", new String[]{"int"}, "void");

     proxy.markKeyMoment(bizCode);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "markKeyMoment", new String[]{"int"}, "void");

    
  }

  @Override
  public IVideoDownloadHandler obtainDownloadHandler(Application application, VideoFileInfo videoFileInfo) {
    Object[] argumentArray = {application,videoFileInfo};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "4f36dda1c696e09de9b2547015bf5bc0");
    if (patchProxyResult != null) {
      // The result is cast to IVideoDownloadHandler, so a patched result must implement that
      // interface or be null. Null passes the cast and is returned to the caller.
      return (com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "obtainDownloadHandler", new String[]{"android.app.Application","com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");

    // The handler comes straight from the delegate. This wrapper does not keep it or track its
    // later use.
    IVideoDownloadHandler downloadHandler = proxy.obtainDownloadHandler(application,videoFileInfo);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "obtainDownloadHandler", new String[]{"android.app.Application","com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");

    return downloadHandler;
  }

  @Override
  public boolean pauseTaskWithRoundId(String roundId) {
    // Same guarded flow as deleteTaskWithRoundId: patch check, enter report, delegate call, exit
    // report, then return.
    Object[] argumentArray = {roundId};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "27a42b62e637a2d97a4cc1dc9770c30d");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "pauseTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    boolean taskPaused = proxy.pauseTaskWithRoundId(roundId);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "pauseTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    return taskPaused;
  }

  @Override
  public void postRecordProcess(String targetVideoPath, String destPath, PostProcessCallback callback) {
    // The source and destination paths are passed in that order, both in the array and to the
    // delegate. Swapping them in either place would change what the delegate receives.
    Object[] argumentArray = {targetVideoPath,destPath,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "c509cdae161f4581e704e039679525e4");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "postRecordProcess", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");

     proxy.postRecordProcess(targetVideoPath,destPath,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "postRecordProcess", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");

    
  }

  @Override
  public void prepare(Activity activity, ScreenRecordCallback callback) {
    // If the patch result short-circuits this call, the delegate's prepare never runs for this
    // Activity and callback.
    Object[] argumentArray = {activity,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "b68d023cf1679ab8b33ac9fa4bda4b4a");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "prepare", new String[]{"android.app.Activity","com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"}, "void");

     proxy.prepare(activity,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "prepare", new String[]{"android.app.Activity","com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"}, "void");

    
  }

  @Override
  public void queryVideoProgress(String roundId, IProgressCallback callback) {
    // The progress callback is only passed on. Any progress reports come from the delegate, not
    // from this wrapper.
    Object[] argumentArray = {roundId,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "3613ec2b015871b9a6e60ebd32da096b");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "queryVideoProgress", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");

     proxy.queryVideoProgress(roundId,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "queryVideoProgress", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");

    
  }

  @Override
  public boolean resumeTaskWithRoundId(String roundId) {
    // Returns the delegate's boolean, with the same unboxing rule as pauseTaskWithRoundId for a
    // patched result.
    Object[] argumentArray = {roundId};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "49e7556c4dffd67246465d11cdaa8397");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "resumeTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    boolean taskResumed = proxy.resumeTaskWithRoundId(roundId);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "resumeTaskWithRoundId", new String[]{"java.lang.String"}, "boolean");

    return taskResumed;
  }

  @Override
  public void sampleProcessVideo(String roundId, List eventList, SampleCutResultCallback callback) {
    // The raw eventList is passed by reference. This wrapper does not copy it, so changes the
    // caller makes to the list afterwards are visible to whatever holds it.
    Object[] argumentArray = {roundId,eventList,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "d28328db57d3cc45a6e18015ed78654f");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sampleProcessVideo", new String[]{"java.lang.String","java.util.List","com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback"}, "void");

     proxy.sampleProcessVideo(roundId,eventList,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sampleProcessVideo", new String[]{"java.lang.String","java.util.List","com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback"}, "void");

    
  }

  @Override
  public void saveToServer(String roundId, String destFilePath, SaveToServerCallback callback) {
    // The three-argument overload. It has its own string constant and a three-entry type list,
    // which keep it apart from the four-argument saveToServer below in both the patch lookup and
    // the monitor report.
    Object[] argumentArray = {roundId,destFilePath,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "531fa4e7b2c49bc15b1f7d2db61181e5");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");

     proxy.saveToServer(roundId,destFilePath,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");

    
  }

  @Override
  public void saveToServer(String roundId, String destFilePath, String extraInfo, SaveToServerCallback callback) {
    // extraInfo sits at index 2, between destFilePath and callback, matching the parameter order.
    // The type list below accordingly has three String entries before the callback type.
    Object[] argumentArray = {roundId,destFilePath,extraInfo,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "d997a14e3c44b4e7ee313d541ae64731");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");

     // The delegate's own four-argument overload is called. This wrapper does not route it through
     // the three-argument form.
     proxy.saveToServer(roundId,destFilePath,extraInfo,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");

    
  }

  @Override
  public boolean setDownloadMaxSpeed(long rate, String taskId) {
    // The long rate is autoboxed to Long at index 0, and taskId follows at index 1.
    Object[] argumentArray = {rate,taskId};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "184fc906d53aee8ba40b7b435c0f8389");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setDownloadMaxSpeed", new String[]{"long","java.lang.String"}, "boolean");

    // The type list records "long" for rate, while setUploadMaxSpeed declares "int". Each list
    // follows its own method's signature.
    boolean downloadSpeedSet = proxy.setDownloadMaxSpeed(rate,taskId);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setDownloadMaxSpeed", new String[]{"long","java.lang.String"}, "boolean");

    return downloadSpeedSet;
  }

  @Override
  public boolean setUploadMaxSpeed(int rate, String taskId) {
    // Here rate is an int and is boxed as Integer. So a patch reading index 0 gets a different
    // wrapper type than for setDownloadMaxSpeed.
    Object[] argumentArray = {rate,taskId};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "c5e3ee3546d6ff967c8d57ab4c295ce8");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUploadMaxSpeed", new String[]{"int","java.lang.String"}, "boolean");

    boolean uploadSpeedSet = proxy.setUploadMaxSpeed(rate,taskId);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUploadMaxSpeed", new String[]{"int","java.lang.String"}, "boolean");

    return uploadSpeedSet;
  }

  @Override
  public boolean shareBehindEnable() {
    // A no-argument boolean query, with an empty argument array and the same non-null Boolean rule
    // for a patched result.
    Object[] argumentArray = {};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "b8329c575bd9e8bc06c1000d13ccd0db");
    if (patchProxyResult != null) {
      return (java.lang.Boolean) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareBehindEnable", new String[]{}, "boolean");

    boolean shareBehindEnabled = proxy.shareBehindEnable();
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareBehindEnable", new String[]{}, "boolean");

    return shareBehindEnabled;
  }

  @Override
  public void shareVideo(Activity activity, String videoPath, String shareText, String icon, int type, String title, ArrayList pendingTemplates, TTShareEventCallback callback) {
    // Eight arguments are packed in parameter order. The int type sits at index 4 and is autoboxed
    // to Integer, and pendingTemplates, a raw ArrayList, is passed by reference.
    Object[] argumentArray = {activity,videoPath,shareText,icon,type,title,pendingTemplates,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "883fac334e7b3c445d563dd2e1fee3c5");
    if (patchProxyResult != null) {
      return;
    }

    // The eight parameter type names must stay in the same order as the Java parameters. The entry
    // for the callback uses the share module's callback type.
    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideo", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");

     proxy.shareVideo(activity,videoPath,shareText,icon,type,title,pendingTemplates,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideo", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");

    
  }

  @Override
  public void shareVideoBehind(Activity activity, String videotitle, String videoPath, String shareText, int shareTo, String dataName, String icon, ArrayList pendingTemplates, boolean editable, TTShareEventCallback callback) {
    // Ten arguments in parameter order. shareTo at index 4 is autoboxed to Integer, while editable
    // at index 8 is stored as Byte 1 or 0. For example, editable=false puts Byte 0 at index 8.
    Object[] argumentArray = {activity,videotitle,videoPath,shareText,shareTo,dataName,icon,pendingTemplates,new Byte(editable ? (byte) 1 : (byte) 0),callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "50ec42d7f3670ea516a615df574c1037");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideoBehind", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");

     // The delegate receives the original boolean editable, not the Byte placed in the patch
     // array.
     proxy.shareVideoBehind(activity,videotitle,videoPath,shareText,shareTo,dataName,icon,pendingTemplates,editable,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideoBehind", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");

    
  }

  @Override
  public void showOnVideoList(String roundId, ShowOnVideoListCallback callback) {
    // Two arguments, roundId and callback. The callback reaches the delegate only when no patched
    // result is returned.
    Object[] argumentArray = {roundId,callback};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "a18266061d4ef3fc7c2e4c111eaeea16");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "showOnVideoList", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback"}, "void");

     proxy.showOnVideoList(roundId,callback);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "showOnVideoList", new String[]{"java.lang.String","com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback"}, "void");

    
  }

  @Override
  public String startScreenRecord(Config config) {
    Object[] argumentArray = {config};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "b44038b836b6e6258068edb47282a9f5");
    // The cast is to String, so a patched null is returned as null. Any other non-String object
    // would raise ClassCastException.
    if (patchProxyResult != null) {
      return (java.lang.String) patchProxyResult.result;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "startScreenRecord", new String[]{"com.bytedance.ttgame.module.screenrecord.api.Config"}, "java.lang.String");

    // The String comes from the delegate and is returned without any check. Its format is set by
    // ScreenRecordService.
    String recordResult = proxy.startScreenRecord(config);
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "startScreenRecord", new String[]{"com.bytedance.ttgame.module.screenrecord.api.Config"}, "java.lang.String");

    return recordResult;
  }

  @Override
  public void stopScreenRecord() {
    // No arguments, so an empty array is passed. A non-null patched result skips the stop
    // entirely, including the monitor reports.
    Object[] argumentArray = {};
    PatchProxyResult patchProxyResult = PatchProxy.proxy(argumentArray, this, changeQuickRedirect, false, "5b7e68bbac575552d27212e027c630ad");
    if (patchProxyResult != null) {
      return;
    }

    proxy.moduleApiMonitor.onProxyApiEnter("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "stopScreenRecord", new String[]{}, "void");

     // The stop request goes to the same delegate instance that startScreenRecord used on this
     // wrapper, since the proxy field is never replaced.
     proxy.stopScreenRecord();
    proxy.moduleApiMonitor.onProxyApiExit("screenrecord", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "stopScreenRecord", new String[]{}, "void");

    
  }

}
