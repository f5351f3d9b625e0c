/*
 * Implements the self-push switch on top of a SettingsStore under the key allow_self_push_enable.
 * Reads return false when the store is null or the key is absent. Writes go through the store's
 * SharedPreferences editor with apply. The listener methods pass straight to the store and do
 * nothing without one.
 */
package com.bytedance.push.self.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.push.InstanceCreator;
import gsdk.impl.push.PushTask;
import gsdk.impl.push.SettingsStore;

public class SelfPushEnableSettings$$SettingImpl implements  SelfPushEnableSettings{
    /**
     * Its create method returns null for every class requested.
     */
    private final InstanceCreator classCreator;
    private Context context;
    /**
     * May be null; every method checks it and falls back to a default or a no-op.
     */
    private  SettingsStore settingsStore;


    public   SelfPushEnableSettings$$SettingImpl(Context context, SettingsStore settingsStore) {
        this.classCreator = new InstanceCreator() {
            
            public <T> T  create(Class<T> clazz) {
                return null;
            }
        };
        this.context = context;
        this.settingsStore = settingsStore;
    }



    public boolean isSelfPushEnabled() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "45b101ff2e0d070c5766d573c1f17e12");
		    if(result != null){
	        	return (Boolean) result.result;
	        }
	        // contains is checked first, so a store without the key gives false rather than
	        // calling getBoolean on a missing entry.
	        return settingsStore != null && settingsStore.contains("allow_self_push_enable")?settingsStore.getBoolean("allow_self_push_enable"):false;
	    }


    public void setSelfPushEnabled(boolean  item) {
		    // The patch call receives the flag boxed as a Byte: 1 for true, 0 for false.
		    if(PatchProxy.proxy(new Object[]{new Byte((byte)(item?1:0))}, this, changeQuickRedirect, false, "9b422a2e63e3d24abe38bb8fd5644204")!= null){
	        	return;
	        }
	        if(settingsStore != null){
	            final android.content.SharedPreferences.Editor editor = settingsStore.edit();
	            editor.putBoolean("allow_self_push_enable", item);
	            editor.apply();
	        }
	    }


    /**
     * The key, authority and action are passed unchanged to the store.
     */
    public void registerValChanged(Context context, String key, String authority, PushTask action) {
		    if(PatchProxy.proxy(new Object[]{context, key, authority, action}, this, changeQuickRedirect, false, "d32b9f9461beb0ab785a8c1b2ff40e98")!= null){
	        	return;
	        }
	        if(this.settingsStore != null) settingsStore.registerValChanged(context, key, authority, action);
	    }


    public void unregisterValChanged(PushTask action) {
		    if(PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "6e13fc469e98b5349dcdf2588a106493")!= null){
	        	return;
	        }
	        if(this.settingsStore != null) settingsStore.unregisterValChanged( action);
	    }


	  public static ChangeQuickRedirect changeQuickRedirect;
}
