/*
 * Implements the self-push local settings on top of a SettingsStore, using two string keys:
 * self_push_message_ids and push_apps. Getters return an empty string rather than null when the
 * store is null or the key is absent. Setters write through the store's SharedPreferences editor
 * with apply and do nothing without a store. Listener registration also goes straight to the store
 * when there is one.
 */
package com.bytedance.push.self.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.push.InstanceCreator;
import gsdk.impl.push.PushTask;
import gsdk.impl.push.SettingsStore;

public class SelfPushLocalSettings$$SettingImpl implements  SelfPushLocalSettings{
    /**
     * Its create method returns null for every class requested.
     */
    private final InstanceCreator classCreator;
    private Context context;
    private  SettingsStore settingsStore;


    public   SelfPushLocalSettings$$SettingImpl(Context context, SettingsStore settingsStore) {
        this.classCreator = new InstanceCreator() {
            
            public <T> T  create(Class<T> clazz) {
                return null;
            }
        };
        this.context = context;
        this.settingsStore = settingsStore;
    }



    public String getMessageIds() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce12d7e6705a0e9e497f56bdcf2cab31");
		    if(result != null){
	        	return (String) result.result;
	        }
	        // contains is checked before getString, so a missing key gives an empty string instead
	        // of whatever getString returns for absent keys.
	        return settingsStore != null && settingsStore.contains("self_push_message_ids")?settingsStore.getString("self_push_message_ids"):"";
	    }


    /**
     * The stored value is replaced as a whole; nothing is appended to the earlier ids.
     */
    public void setMessageIds(String  item) {
		    if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, "a8eb7bfc915a9b9cba6f53fa3aeddfbf")!= null){
	        	return;
	        }
	        if(settingsStore != null){
	            final android.content.SharedPreferences.Editor editor = settingsStore.edit();
	            editor.putString("self_push_message_ids", item);
	            editor.apply();
	        }
	    }


    public String getPushApps() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "19384a1fe13774618075e876d4cf138f");
		    if(result != null){
	        	return (String) result.result;
	        }
	        // Follows the same rule as getMessageIds: an empty string when the store or the key is
	        // missing.
	        return settingsStore != null && settingsStore.contains("push_apps")?settingsStore.getString("push_apps"):"";
	    }


    /**
     * Overwrites the whole push_apps value in one write.
     */
    public void setPushApps(String  item) {
		    if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, "afa1c363308e72d21f9297eb525d3c12")!= null){
	        	return;
	        }
	        if(settingsStore != null){
	            final android.content.SharedPreferences.Editor editor = settingsStore.edit();
	            editor.putString("push_apps", item);
	            editor.apply();
	        }
	    }


    /**
     * Watches the given key through the store; without a store the action is never registered.
     */
    public void registerValChanged(Context context, String key, String authority, PushTask action) {
		    if(PatchProxy.proxy(new Object[]{context, key, authority, action}, this, changeQuickRedirect, false, "6c4499a4c56859aa5b02259da1027a47")!= null){
	        	return;
	        }
	        if(this.settingsStore != null) settingsStore.registerValChanged(context, key, authority, action);
	    }


    public void unregisterValChanged(PushTask action) {
		    if(PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "fe04e537b2dbde29d925943f7f24096c")!= null){
	        	return;
	        }
	        if(this.settingsStore != null) settingsStore.unregisterValChanged( action);
	    }


	  public static ChangeQuickRedirect changeQuickRedirect;
}
