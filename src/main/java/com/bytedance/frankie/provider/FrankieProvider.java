/*
 * ContentProvider that gives other processes access to patch state through call(): "query" returns
 * the two stored patch keys, "notify" sends a change on the Frankie URI, and "clear" blanks the
 * stored patch key. The standard query, insert, update and delete methods are empty stubs. Reading
 * and clearing both depend on the Frankie singleton in this provider's process having received a
 * config through init; before that they log an error and do nothing.
 */
package com.bytedance.frankie.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import gsdk.impl.main.ProcessUtils;

public class FrankieProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.d("Frankie", "FrankieProvider call:"+method +", processName:" + ProcessUtils.getCurrentProcessName());
        // Unknown method names fall through and return null, as do "notify" and "clear".
        if ("query".equals(method)) {
            return queryPatchInfo();
        } else if ("notify".equals(method)) {
            notifySubProcess();
        } else if ("clear".equals(method)) {
            clearPatchKey();
        }

        return null;
    }

    private Bundle queryPatchInfo() {
        // Frankie.init sets the config right after its parameter check, even if init later stops
        // at the SharedPreferences check, so this guard only catches an init that never ran in
        // this process.
        if (Frankie.getInstance().getFrankieConfig() == null) {
            Log.e("Frankie", "main process not ready, please wait main process notify!");
            return null;
        }

        Bundle bundle = new Bundle();
        // The preferences file is named by getPatchDirName, the same value init uses for the patch
        // subdirectory.
        SharedPreferences sp = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE);
        // The version key defaults to null and the patch key to "", so a caller can tell a missing
        // version from a missing patch key.
        bundle.putString("patch_sdk_version_key", sp.getString("patch_sdk_version_key", null));
        bundle.putString("patch_sdk_key", sp.getString("patch_sdk_key", ""));
        return bundle;
    }

    /**
     * 通知子进程
     */
    private void notifySubProcess() {
        try {
            // Same URI that Frankie.registerObserverForSubProcess observes; a null observer
            // argument means no registered observer is left out of the notification.
            Uri patchUri = Uri.parse("content://" + getContext().getPackageName() + ".frankie");
            getContext().getContentResolver().notifyChange(patchUri, null);
        } catch (Exception e) {
            Log.e("Frankie", "notifySubProcess failed! " + Log.getStackTraceString(e));
        }
    }

    private void clearPatchKey() {
        if (Frankie.getInstance().getFrankieConfig() == null) {
            Log.e("Frankie", "main process not ready, please wait main process notify!");
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patch_sdk_key", "");
        // commit writes synchronously, so the blank key is stored before call returns.
        editor.commit();
    }
}
