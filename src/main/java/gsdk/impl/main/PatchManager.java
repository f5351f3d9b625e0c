/*
 * Keeps one process-wide manager that takes a list of patch descriptions, reconciles it with the
 * list it already holds and starts a PatchLoader to download and apply them. A list arrives from
 * stored preferences through start, or from a RemotePatchFetcher that calls back onPatchList, and
 * both routes end in startPatch. If a loader is still loading, the list is parked in a delayed
 * main-thread message and handleMsg retries it. The held list, the loader and the listener list
 * are the shared state.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.frankie.Frankie;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchedClassInfo;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class PatchManager implements RemotePatchFetcher.Callback2, MainHandler.MessageCallback {
  // message code used to retry starting a patch while the loader is busy
  private static final int MSG_RESTART_PATCH = 1000;

  /**
   * The list currently in force; updatePatchInfos replaces it wholesale, and the loader callback
   * marks its entries applied by matching md5.
   */
  private List<PatchInfo> patches = new ArrayList<>();

  /**
   * Guarded by its own monitor: every add, remove and notification loop synchronizes on it, so the
   * list cannot change mid-iteration.
   */
  private final List<PatchListener> listeners = new ArrayList<>();

  private static final int CONNECT_TIMEOUT_MS = 60 * 1000;
  private static final int READ_TIMEOUT_MS = 60 * 1000;

  /**
   * Volatile so that isRunning, which takes no lock, sees the loader most recently built by
   * startPatch.
   */
  private volatile PatchLoader loader = null;

  /**
   * Bound to the main looper with this object as callback, so delayed retries run handleMsg on the
   * main thread.
   */
  private final MainHandler handler;

  private static volatile PatchManager instance;

  private String patchDirName;

  private Context context;

  public static class PatchInfoHolder {
    List<PatchInfo> infos;

    private PatchInfoHolder() {}
  }

  private PatchManager(Context context) {
    this.context = context;
    handler = new MainHandler(Looper.getMainLooper(), this);
  }

  /**
   * Double-checked locking over the volatile instance. Only the first caller's context is kept, so
   * getInstance(b) after getInstance(a) returns the manager holding a.
   */
  public static PatchManager getInstance(Context context) {
    if (instance == null) {
      synchronized (PatchManager.class) {
        if (instance == null) {
          instance = new PatchManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * Returns silently without a context, with an empty extension map or with an empty directory
   * name. A sub-process starts patching only if PatchPrefs reports that the list supports it.
   */
  public void start(@NonNull Map<String, String> globalExtension, @NonNull String patchDirName) {
    if (context == null ||
        globalExtension == null || globalExtension.isEmpty() ||
        TextUtils.isEmpty(patchDirName)) {
      return;
    }
    // Stored before patching starts, because startPatch hands it to the loader and clearMoss
    // deletes files under it.
    this.patchDirName = patchDirName;
    PatchPrefs.init(globalExtension);
    // The main process always patches; any other process patches only when isSupportSubProcess
    // accepts the stored list.
    List<PatchInfo> startFetchInfos = PatchPrefs.getPatches(context, Frankie.getInstance().getFrankieConfig().isMainProcess());
    if (Frankie.getInstance().getFrankieConfig().isMainProcess() || PatchPrefs.isSupportSubProcess(startFetchInfos)) {
      startPatch(startFetchInfos);
    }
  }

  /**
   * Deletes the stored patch keys, the robust files under patchDirName and the oat-related files
   * for key patch_total, and returns true only if none of these throws. The in-memory list and
   * loader are left unchanged.
   */
  public boolean clearMoss() {
    try {
      Log.e("Frankie", "crashed for too many times. clearMoss now.");
      PatchPrefs.clearPatchesKey(context);
      PatchFileUtils.deleteRobustFiles(patchDirName);

      String key = "patch_total";
      PatchFileUtils.deleteOatRelatedFiles(context, key);
      return true;
    } catch (Exception e) {
      Log.e("Frankie", Log.getStackTraceString(e));
    }
    return false;
  }

  /**
   * True only while a loader exists and is not loading, so it is false before the first startPatch
   * and during any load.
   */
  public boolean isRunning() {
    return patches != null && loader != null && !loader.isLoading();
  }

  public void addListener(PatchListener listener) {
    synchronized (listeners) {
      this.listeners.add(listener);
    }
  }

  public void removeListener(PatchListener listener) {
    synchronized (listeners) {
      this.listeners.remove(listener);
    }
  }

  /**
   * Synchronized on the manager, so two lists are never reconciled at once. A null list is
   * dropped, and a list that arrives while the loader is loading is retried every 3000 ms until
   * that loader is idle.
   */
  public synchronized void startPatch(final List<PatchInfo> newFetchInfos) {
    if (newFetchInfos == null) {
      Log.w("Frankie", "start Moss, fetchInfos is null. just ignore it.");
      return;
    }

    if (null != loader && loader.isLoading()) {
      Message msg = handler.obtainMessage(MSG_RESTART_PATCH);
      PatchInfoHolder holder = new PatchInfoHolder();
      holder.infos = newFetchInfos;
      msg.obj = holder;
      handler.sendMessageDelayed(msg, 3000);
      return;
    }

    Log.d("Frankie", "start Moss, newFetchInfos=" + newFetchInfos);

    try {

      PatchPrefs.checkNeedNotifySubProcess(newFetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());

      updatePatchInfos(newFetchInfos);

      loader = new PatchLoader.Builder(context)
          .setDataFetcher(new DataFetcher() {
            @Override
            public List<PatchInfo> loadItems() throws Exception {
              return newFetchInfos;
            }
          })
          .setDownloader(new MultiUrlDownloader() {
            @Override
            protected OkHttpClient createClient() {
              OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
              configBuilder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
              configBuilder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
              configBuilder.retryOnConnectionFailure(true);
              return configBuilder.build();
            }
          })
          .setCallback(new SchedulerCallback() {
            @Override
            public void reportEvent(int eventType, String message) {
              synchronized (listeners) {
                for (PatchListener listener : listeners) {
                  if (listener != null) {
                    listener.onPatchDownloadResult(eventType, message);
                  }
                }
              }
            }

            @Override
            public void onPatchResult(boolean allSuccessful, Patch patch) {
              synchronized (listeners) {
                for (PatchListener listener : listeners) {
                  if (listener != null) {
                    listener.onPatchResult(allSuccessful, patch);
                  }
                }
              }

              // Every held entry whose md5 matches the applied patch is marked and given its
              // patched classes, which invalidatePatch later needs to undo it. The loop reads
              // whichever list is current when the callback fires.
              if (patch != null && patch.isAppliedSuccess()) {
                if (patches != null) {
                  for (PatchInfo patchInfo : patches) {
                    if (patchInfo.getMd5().equals(patch.getMd5())) {
                      patchInfo.setApplied(true);
                      patchInfo.setPatchedClasses(patch.getPatchedClasses());
                    }
                  }
                }
              }
            }

            @Override
            public void logMessage(String msg) {
              synchronized (listeners) {
                for (PatchListener listener : listeners) {
                  if (listener != null) {
                    listener.exceptionLog(msg);
                  }
                }
              }
            }
          })
          .setPatchDirName(patchDirName)
          .build();

      // Async loading also flags the loader as async; otherwise loadSync runs while this method
      // still holds the manager's lock.
      if (PatchPrefs.isAsyncLoad(newFetchInfos)) {
        loader.loadAsync();
        loader.setAsync(true);
      } else {
        loader.loadSync(); // sync load
      }
      Log.d("Frankie", "start Moss success. newFetchInfos=" + newFetchInfos);
    } catch (Throwable e) {
      Log.e("Frankie", "start Moss failed. newFetchInfos=" + newFetchInfos, e);
      ExceptionReporter.report("PatchManager.patch", e);
    }
  }

  /**
   * Picks one of four cases. If the new list is empty, every old patch is invalidated. If the old
   * list is empty, the oat files for patch_total are deleted and the new list is adopted. If both
   * hold the same entries, applied state and patched classes carry over and nothing is saved.
   * Otherwise only old entries missing from the new list are invalidated: old [A,B] and new [B,C]
   * invalidates A.
   */
  private void updatePatchInfos(List<PatchInfo> newFetchInfos) {
    Set<String> patchKeySet = new HashSet<>();
    if (newFetchInfos.isEmpty()) {
      Log.d("Frankie", "new patches empty, invalidate all old patches");
      for (PatchInfo oldMoss : patches) {
        invalidatePatch(oldMoss);
        patchKeySet.add(oldMoss.getKey());
      }
      // The keys of the invalidated patches go to clearPatchesExcept together with the directory
      // name from the Frankie config, not the patchDirName field.
      PatchFileUtils.clearPatchesExcept(Frankie.getInstance().getFrankieConfig().getPatchDirName(), patchKeySet);
      patches = newFetchInfos;
      PatchPrefs.savePatchesList(context, newFetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
    } else if (patches.isEmpty()) {
      Log.d("Frankie", "old patches empty, use all new patches");
      String key = "patch_total";
      PatchFileUtils.deleteOatRelatedFiles(context, key);
      patches = newFetchInfos;
      PatchPrefs.savePatchesList(context, newFetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
    } else if (isSameInfos(patches, newFetchInfos)) {
      for (PatchInfo patchInfo : newFetchInfos) {
        for (PatchInfo oldFetchInfo : patches) {
          if (patchInfo.equals(oldFetchInfo)) {
            patchInfo.setApplied(oldFetchInfo.isApplied());
            patchInfo.setPatchedClasses(oldFetchInfo.getPatchedClasses());
          }
        }
      }
      Log.d("Frankie", "old patches equals new patches");
      patches = newFetchInfos;
    } else {
      for (PatchInfo oldMoss : patches) {
        if (!newFetchInfos.contains(oldMoss)) {
          invalidatePatch(oldMoss);
          patchKeySet.add(oldMoss.getKey());
        }
      }
      PatchFileUtils.clearPatchesExcept(Frankie.getInstance().getFrankieConfig().getPatchDirName(), patchKeySet);
      patches = newFetchInfos;
      PatchPrefs.savePatchesList(context, newFetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
    }
  }

  /**
   * Compares sizes, then checks only that each new entry appears in the old list by
   * PatchInfo.equals. So old [A,B] against new [A,A] counts as the same, while old [A,A] against
   * new [A,B] does not.
   */
  private boolean isSameInfos(List<PatchInfo> oldInfos, List<PatchInfo> newInfos) {
    if (oldInfos.isEmpty() && newInfos.isEmpty()) {
      return true;
    }

    if (oldInfos.isEmpty() || newInfos.isEmpty()) {
      return false;
    }

    if (oldInfos.size() != newInfos.size()) {
      return false;
    }
    for (PatchInfo patchInfo : newInfos) {
      if (!oldInfos.contains(patchInfo)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Loads each recorded class through the class loader of PatchExecutor and sets the first static
   * ChangeQuickRedirect field it declares to null; that is the field such classes pass to
   * PatchProxy.proxy. A patch with no recorded classes is left untouched.
   */
  private void invalidatePatch(PatchInfo moss) {
    Log.d("Frankie", "invalidateMoss: MossFetchInfo=" + moss);
    List<PatchedClassInfo> classInfos = moss.getPatchedClasses();
    if (PatchFileUtils.isCollectionEmpty(classInfos)) {
      Log.d("Frankie", "invalidateMoss->MossedClasses==null");
      return;
    }

    for (PatchedClassInfo classInfo : classInfos) {
      try {
        String className = classInfo.patchedClassName;
        Class<?> oldClass = PatchExecutor.class.getClassLoader().loadClass(className.trim());
        Field[] fields = oldClass.getDeclaredFields();
        Log.d("Frankie", "invalidateMoss:oldClass :" + oldClass + "     fields " + fields.length);
        for (Field field : fields) {
          if (TextUtils.equals(field.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName()) &&
              TextUtils.equals(field.getDeclaringClass().getCanonicalName(), oldClass.getCanonicalName())
          ) {
            Object fieldObject = null;
            PatchFieldUtils.setStaticValue(field, fieldObject);
            Log.i("Frankie", "invalidateMoss：set :" + oldClass + " changeQuickRedirectField " + field.getName() + "=null");
            break;
          }
        }

      } catch (Throwable e) {
        // A failure for one class is logged and the loop moves on, so the remaining classes are
        // still cleared.
        Log.e("Frankie", "invalidateMoss failed! ", e);
      }
    }

  }

  @Override
  public void handleMsg(Message msg) {
    // Only the retry code with a PatchInfoHolder payload is handled; startPatch may post the same
    // list again if the loader is still busy.
    if (msg.what == MSG_RESTART_PATCH) {
      if (msg.obj instanceof PatchInfoHolder) {
        PatchInfoHolder holder = (PatchInfoHolder) msg.obj;
        startPatch(holder.infos);
      }
    }
  }

  public JSONArray getPatchInfosJson() {
    JSONArray array = new JSONArray();
    for (PatchInfo fetchInfo : patches) {
      array.put(fetchInfo.getMd5());
    }
    return array;
  }

  /**
   * Each call starts a new fetcher with this manager as its callback, so results come back through
   * onPatchJson and onPatchList.
   */
  public void fetchPatchInfo() {
    // request
    RemotePatchFetcher fetcher = new RemotePatchFetcher(this);
    fetcher.start();
  }

  @Override
  public void onPatchJson(String json) {
    synchronized (listeners) {
      for (PatchListener listener : listeners) {
        if (listener != null) {
          listener.onPatchInfoResponse(json);
        }
      }
    }
  }

  @Override
  public void onPatchList(List<PatchInfo> list) {
    // A fetched list takes the same path as a stored one, including the retry when the loader is
    // busy.
    startPatch(list);
  }
}
