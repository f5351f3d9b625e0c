package gsdk.impl.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 补丁管理器，负责管理补丁信息
 */
public class PatchPrefs {

    /**
     * Used both to parse and to serialize the patch list, so both directions agree on it.
     */
    private static final String SEPARATOR = ";";
    /**
     * The same key names are read from the Bundle a provider "query" call returns, so the provider
     * has to reply under them.
     */
    private static final String PATCH_KEY = "patch_sdk_key";
    private static final String PATCH_VERSION_KEY = "patch_sdk_version_key";
    /**
     * Name of the SharedPreferences file and the directory handed to PatchFileUtils; null until
     * init runs.
     */
    private static String patchDirName;
    /**
     * False until checkNeedNotifySubProcess sets it; non-forced notifySubProcess calls send
     * nothing while it is false.
     */
    private static boolean needNotifySubProcess;

    /**
     * Version codes the running app expects; every stored or provided version map is compared
     * against it.
     */
    private static Map<String, String> updateVersionMap = new HashMap<>();

    public static void init(Map<String, String> updateVersionCodeMap) {
        // Stores the caller's map itself, not a copy, so later edits to that map change what every
        // check compares against.
        PatchPrefs.updateVersionMap = updateVersionCodeMap;
        // Must run before any prefs access, since every getSharedPreferences call uses this name.
        patchDirName = Frankie.getInstance().getFrankieConfig().getPatchDirName();
    }

    /**
     * 获取补丁列表
     *
     * @param context 上下文
     * @param isMainProcess 是否主进程
     * @return {@link List<PatchInfo>}
     */
    public static List<PatchInfo> getPatches(Context context , boolean isMainProcess) {
        //主进程获取使用SP, 非主进程通过ContentProvider获取数据
        if(isMainProcess){
            return getPatchesFromSp(context);
        }else {
            return getPatchesFromProvider(context);
        }

    }

    /**
     * Reconciles stored data with updateVersionMap before reading. A first run only records
     * versions, an old format wipes everything, and changed version codes drop the matching
     * patches. Throws on a null context or an empty map.
     */
    private static List<PatchInfo> getPatchesFromSp(Context context ) {

        if (context == null) {
            throw new RuntimeException("Context could not be null");
        }
        if (updateVersionMap == null || updateVersionMap.isEmpty()) {
            throw  new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }
        Log.d("Frankie", "getPatchesFromSp");
        SharedPreferences sp = context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);
        // The null default marks a missing key; an empty string, as clearVersionKey writes, takes
        // the same branch below.
        String patchVersionMapValue = sp.getString(PATCH_VERSION_KEY, null);
        String patchListValue = sp.getString(PATCH_KEY, "");
        //local patchVersion empty
        if (patchVersionMapValue == null || patchVersionMapValue.equals("")) {
            Log.d("Frankie", "local patchVersionMapValue empty");
            // Only the version map is written here; any stored list is returned unchanged.
            saveVersionMap(context, updateVersionMap, true);
        }
        //local patchVersion != null and != empty
        else {
            //1.old sdk version, export all
            if (PatchFileUtils.isOldSdkVersion(patchVersionMapValue)) {
                Log.d("Frankie", "local patchVersionMapValue isOldSdkVersion");
                //clear versionCode
                clearVersionKey(context);
                //clear patchList
                clearPatchesKey(context);
                //notify sp changed
                notifySubProcess(context, true);
                //clear patches
                PatchFileUtils.clearInvalidPatchesAsync(patchDirName);
                //save versionCode updated lately
                saveVersionMap(context, updateVersionMap, true);
            }
            //2.new sdk, diff versionMap, and updateVersionMap
            else {
                Map<String, String> localVersionMap = PatchFileUtils.parseVersionMap(patchVersionMapValue);
                // Map equality compares every key and value; an identical map means nothing is
                // written or deleted.
                if (updateVersionMap.equals(localVersionMap)) {
                    Log.d("Frankie", "patchVersionMap equals");
                    //no change, no share
                }
                //some part changes, removes and update invalid patches' states
                else {
                    // Yields local keys whose value changed or that the current map lacks; keys
                    // new in the current map are ignored. E.g. local {a=1, b=2} against current
                    // {a=1, b=3, c=1} gives {b}.
                    Set<String> filterOutSdk = diffVersionKeys(localVersionMap, updateVersionMap);
                    if (filterOutSdk != null && !filterOutSdk.isEmpty()) {
                        for (Iterator<String> iterator = filterOutSdk.iterator(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            // Substring test against the raw list string: a key stays only if its
                            // text appears anywhere in it, in tags or in other fields alike.
                            if (!patchListValue.contains(key)){
                                iterator.remove();
                            }
                        }
                    }
                    Log.d("Frankie", "find filterOutSdk:" + filterOutSdk);
                    //clear and notify
                    removeFilteredPatches(context, filterOutSdk, patchListValue, true);
                    //deletePatch, if sdk key changed
                    PatchFileUtils.clearPatchesExcept(patchDirName, filterOutSdk);
                    //update version code map
                    saveVersionMap(context, updateVersionMap, true);
                }
            }
        }

        //get patches out
        String patchListValueOut = sp.getString(PATCH_KEY, "");
        // Read again because the steps above may have rewritten it; apply() updates the in-memory
        // prefs at once, so the new value is seen here. An empty stored value gives an empty list.
        List<PatchInfo> result = null;
        if (TextUtils.isEmpty(patchListValueOut)) {
            result = new ArrayList<>();
        } else {
            result = PatchFileUtils.parsePatchList(patchListValueOut, SEPARATOR);
        }
        return result;
    }

    /**
     * 移除已经过滤的补丁
     * @param context 上下文
     * @param filterSdk 需要过滤的sdk key
     * @param patchListValue 补丁列表value
     * @param notifySubProcess 是否需要通知到子进程
     */
    public static void removeFilteredPatches(Context context, Set<String> filterSdk, String patchListValue, boolean notifySubProcess) {
        // Drops every patch whose tag contains any filtered key as a substring; a patch with an
        // empty tag is always kept. E.g. key "sdkA" removes tags "sdkA" and "sdkA_v2". Nothing
        // happens when the set or the list string is empty, or when parsing yields no entries.
        if (filterSdk != null && !filterSdk.isEmpty() && !TextUtils.isEmpty(patchListValue)) {
            List<PatchInfo> patchList = PatchFileUtils.parsePatchList(patchListValue, SEPARATOR);
            if (patchList != null && !patchList.isEmpty()) {
                for (Iterator<PatchInfo> iterator = patchList.iterator(); iterator.hasNext(); ) {
                    PatchInfo info = iterator.next();
                    if (TextUtils.isEmpty(info.getTag())) {
                        continue;
                    }
                    for(String sdk: filterSdk){
                        if (info.getTag().contains(sdk)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }  else {
                return;
            }
            // Passes the notify flag through, so with false nothing is saved.
            savePatchesList(context, patchList, notifySubProcess);
        }
    }

    /**
     * 比较两个Map的key
     * @param oriMap 原始map
     * @param targetMap 目标map
     * @return 比较结果
     */
    public static Set<String> diffVersionKeys(Map<String, String> oriMap, Map<String, String> targetMap) {
        // A fresh empty set comes back when oriMap is null or empty.
        Set<String> results = new HashSet<>();
        if (oriMap == null || oriMap.isEmpty()) {
            return results;
        }
        if (targetMap == null || targetMap.isEmpty()) {
            // This is oriMap's own key-set view, not a copy, so removing from the returned set
            // removes entries from oriMap.
            return oriMap.keySet();
        }
        Set<String> targetKeys = targetMap.keySet();
        for (Map.Entry<String, String> oriEntry : oriMap.entrySet()) {
            String oriKey = oriEntry.getKey();
            String oriValue = oriEntry.getValue();
            if (!targetKeys.contains(oriKey)) {
                results.add(oriKey);
            } else {
                String updateKeyValue = targetMap.get(oriKey);
                // A key whose value differs, including one mapped to null in targetMap, counts as
                // changed.
                if (!oriValue.equals(updateKeyValue)) {
                    results.add(oriKey);
                }
            }
        }
        return results;
    }

    /**
     * 通过ContentProvider获取补丁列表
     * @param context 上下文
     * @return {@link List<PatchInfo>}
     */
    public static List<PatchInfo> getPatchesFromProvider(Context context) {
        // Read-only path for non-main processes: nothing is cleaned or saved here. Any exception
        // is logged and yields an empty list.
        try{
            Log.d("Frankie", "getPatchesFromProvider");
            String packageName = context.getPackageName();
            Uri uri = Uri.parse("content://" + packageName + ".frankie");
            //获取content资源
            ContentResolver contentResolver = context.getContentResolver();
            // A null Bundle leaves both values empty, which ends in an empty list.
            Bundle bundleData = contentResolver.call(uri, "query", null, null);
            String patchVersionMapValue = "";
            String patchListValue = "";
            if(bundleData != null){
                patchVersionMapValue = bundleData.getString(PATCH_VERSION_KEY);
                patchListValue = bundleData.getString(PATCH_KEY);
            }
            if (TextUtils.isEmpty(patchVersionMapValue)) {
                return new ArrayList<>();
            } else if (PatchFileUtils.isOldSdkVersion(patchVersionMapValue)) {
                return new ArrayList<>();
            } else {
                // Any difference from this process's version map yields no patches at all, rather
                // than a filtered list.
                if (!updateVersionMap.equals(PatchFileUtils.parseVersionMap(patchVersionMapValue))) {
                    return new ArrayList<>();
                } else {
                    return PatchFileUtils.parsePatchList(patchListValue, SEPARATOR);
                }
            }
        }catch (Exception ex){
            Log.e("Frankie", "getPatchesFromProvider failed: " + Log.getStackTraceString(ex));
        }
        return new ArrayList<>();
    }

    /**
     * 保存版本Map
     * @param context 上下文对象
     * @param versionCodeMap 当前版本Map
     * @param notifySubProcess 是否需要通知到子进程
     */
    public static void saveVersionMap(Context context, Map<String, String> versionCodeMap, boolean notifySubProcess) {
        // Writes only when the flag is true; with false the call does nothing, not even the null
        // checks.
        if (!notifySubProcess) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }
        if (versionCodeMap == null || versionCodeMap.isEmpty()) {
            throw  new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }
        SharedPreferences sp = context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);
        String serializeVersionMap = PatchFileUtils.serializeVersionMap(versionCodeMap);
        SharedPreferences.Editor editor = sp.edit();
        // A null serialization is stored as "", which the next getPatchesFromSp treats like a
        // missing map.
        editor.putString(PATCH_VERSION_KEY, serializeVersionMap == null ? "" : serializeVersionMap);
        // apply() writes to disk in the background, while the in-memory value changes immediately.
        editor.apply();
    }
    /**
     * Like saveVersionMap, writes nothing when the flag is false; otherwise it serializes with
     * SEPARATOR and compares with the stored string first.
     */
    public static void savePatchesList(Context context, List<PatchInfo> patchInfoList, boolean notifySubProcess) {
        if (!notifySubProcess) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }

        SharedPreferences sp = context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);
        String patchList = PatchFileUtils.serializePatchList(patchInfoList, SEPARATOR);
        //check sp changed
        String spOldPatchListStr = sp.getString(PATCH_KEY, "");
        // An unchanged list means no write and no notification.
        if(patchList.equals(spOldPatchListStr)){
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PATCH_KEY, patchList == null ? "" : patchList);
        editor.apply();

        //sp数据发生改变我们通知下
        notifySubProcess(context,false);
        Log.d("Frankie", "savePatchesList, sp changed!"+" notifySubProcess");
    }

    /**
     * commit() writes synchronously, so the cleared value is on disk before the caller goes on to
     * notify other processes.
     */
    public static void clearVersionKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PATCH_VERSION_KEY, "");
        editor.commit();
    }
    /**
     * Sets the list to "" synchronously; getPatchesFromSp then returns an empty list for it.
     */
    public static void clearPatchesKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PATCH_KEY, "");
        editor.commit();
    }


    /**
     * Clears only the patch list and leaves the version map, then notifies other processes
     * whatever needNotifySubProcess says.
     */
    public static void handleOffline(Context context, boolean isInvalidTag) {
        if(isInvalidTag) {
            //clear patch info
            clearPatchesKey(context);
            Log.d("Frankie", "offline!!"+" notifySubProcess");
            //send change flag
            notifySubProcess(context,true);
        }
    }

    public static void notifySubProcess(Context context, boolean forceShare){
        try{
            // Reduces to forceShare || needNotifySubProcess. Failures of the provider call are
            // logged and swallowed, so callers never see them.
            if (forceShare || (!forceShare && needNotifySubProcess)) {
                //获取contentProvider的链接
                String packageName = context.getPackageName();
                Uri uri = Uri.parse("content://" + packageName + ".frankie");
                //获取content资源
                ContentResolver contentResolver = context.getContentResolver();
                contentResolver.call(uri, "notify", null, null);
            }
        }catch (Exception ex){
            Log.e("Frankie", "sharePref notifySubProcess error!");
        }

    }

    /**
     * 补丁信息中是否支持子进程补丁
     * @param patchList 补丁info列表
     * @return boolean, true:支持，false:不支持
     */
    public static boolean isSupportSubProcess(List<PatchInfo> patchList) {
        // An empty list counts as supported and a null list as not; otherwise the result is true
        // as soon as one non-null entry is a sub-process patch.
        if (patchList != null && patchList.size() <= 0) {
            return true;
        }
        if (patchList != null) {
            for (PatchInfo info : patchList) {
                if (info != null && info.isSubProcess()) {
                    Log.d("Frankie", "isSupportSubProcess:"+true);
                    return true;
                }
            }
        }
        Log.d("Frankie", "isSupportSubProcess:"+false);
        return false;
    }

    /**
     * 检查是否需要通知子进程
     * @param patchList 补丁info列表
     * @param isOpenProvider 是否开启Provider传输补丁相关信息
     */
    public static void checkNeedNotifySubProcess(List<PatchInfo> patchList, boolean isOpenProvider) {
        // With the provider off, the flag keeps whatever value it had.
        if(!isOpenProvider){
            return;
        }
        // An empty or null list sets the flag to false. A non-empty list only ever sets it to
        // true, so if no entry is a sub-process patch the flag keeps its earlier value.
        if (patchList != null && patchList.size() <= 0) {
            needNotifySubProcess = false;
            return;
        }
        if (patchList != null && patchList.size() > 0) {
            for (int i = 0; i < patchList.size(); i++) {
                if (patchList.get(i).isSubProcess()) {
                    needNotifySubProcess = true;
                }
            }
        }else {
            needNotifySubProcess = false;
        }
        Log.d("Frankie", "checkNeedNotifySubProcess:"+needNotifySubProcess);
    }

    /**
     * 是否为异步补丁
     * @param patchList 补丁info列表
     * @return boolean
     */
    public static boolean isAsyncLoad(List<PatchInfo> patchList) {
        // True for an empty or null list and whenever every non-null entry is async; a single
        // entry that isn't async makes it false.
        if (patchList != null && patchList.size() <= 0) {
            Log.d("Frankie", "list.size()==0;"+"isAsyncLoad:true");
            return true;
        }
        if (patchList != null) {
            for (PatchInfo info : patchList) {
                if (info != null && !info.isAsyncLoad()) {
                    Log.d("Frankie", "isAsyncLoad:"+false);
                    return false;
                }
            }
        }

        Log.d("Frankie", "isAsyncLoad:"+true);
        return true;
    }

    /**
     * Probes by opening the prefs file once and discards the instance; only IllegalStateException
     * counts as not ready, and other exceptions propagate.
     */
    public static boolean isSharedPrefsReady(Context context){
        try{
            context.getSharedPreferences(patchDirName, Context.MODE_PRIVATE);

            Log.d("Frankie", "try to get sp successfully!");
            return true;
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
            Log.d("Frankie", "try to get sp failed,skip init!");
            return false;
        }
    }
}
