/*
 * Wraps a FileUploadService so that each upload call is first offered to the PatchProxy hook. If
 * the hook returns nothing, the call goes to the wrapped instance, with enter and exit
 * notifications sent to that instance's moduleApiMonitor. The wrapped instance is built once in
 * the constructor and kept for the wrapper's lifetime.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__FileUploadService implements IFileUploadService{


    public static ChangeQuickRedirect changeQuickRedirect;


    private FileUploadService proxy;
    public Proxy__FileUploadService(){
       this.proxy = new FileUploadService();
    }


    /**
     * Hands back the wrapped instance itself, so calls made on it bypass both the patch check and
     * the monitor notifications.
     */
    public IFileUploadService getProxy(){
        return this.proxy;
    }
    

    @Override
    public void uploadFileAtPath(java.lang.String filePath, java.lang.String url, java.util.Map params, java.lang.String dtToken, com.bytedance.ttgame.module.fileupload.api.Callback callback) {
        // A non-null result means the hook has taken the call, so the real upload and both monitor
        // events are skipped; the boxed arguments and fixed identifier string tell the hook which
        // method and values are involved.
        if (PatchProxy.proxy(new Object[]{ filePath,  url,  params,  dtToken,  callback }, this, changeQuickRedirect, false, "6b3c3d1948f5862912e18b894a66e84f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.fileupload.api.IFileUploadService","com.bytedance.ttgame.module.fileupload.impl.FileUploadService","uploadFileAtPath",new String [] {"java.lang.String","java.lang.String","java.util.Map","java.lang.String","com.bytedance.ttgame.module.fileupload.api.Callback"},"void");
        proxy.uploadFileAtPath( filePath,  url,  params,  dtToken,  callback);
        // Exit is reported only when the delegate returns normally; an exception from the upload
        // leaves the enter event unmatched.
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.fileupload.api.IFileUploadService","com.bytedance.ttgame.module.fileupload.impl.FileUploadService","uploadFileAtPath",new String [] {"java.lang.String","java.lang.String","java.util.Map","java.lang.String","com.bytedance.ttgame.module.fileupload.api.Callback"},"void");
    }



}
