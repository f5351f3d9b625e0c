/*
 * Bridges three UDP test calls to IUdpService, whose callNames are the string constants below. The
 * service is looked up in the constructor and again by any method that finds it null, so a lookup
 * that returned null earlier is retried on the next call. Each method then forwards its arguments
 * unchanged and returns nothing to the bridge.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.udp.api.IUdpService;

public class UdpModule implements BaseModule{
    private String mTunnel;
    private IApplicationProvider app;
    private IUdpService service;

    /**
     * These values are the bridge callNames used in the annotations below. Renaming one changes
     * the name the game side has to call.
     */
    public static final String EndManually = "endUDPSceneTest";
    public static final String Initialize = "initAndStartUDPCommonTest";
    public static final String StartManually = "startUDPSceneTest";

    public UdpModule(String mTunnel, IApplicationProvider app) {
        this.mTunnel = mTunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "UdpModule()");
        // The field is always null at this point in construction, so this lookup always runs.
        if(service == null) {
            this.service = ServiceManager.get().getService(IUdpService.class);
        }
    }

    @GBridgeMethod(callName = Initialize)
    public void init() {
        SdkLog.i("SdkInteraction", "UdpModule init.");
        if(service == null) {
            this.service = ServiceManager.get().getService(IUdpService.class);
        }
        service.init();
    }

    @GBridgeMethod(callName = StartManually)
    public void startManually(@GBridgeParam("ip") String ip, @GBridgeParam("battleID") String battleID) {
        SdkLog.i("SdkInteraction", "startManually");
        if(service == null) {
            this.service = ServiceManager.get().getService(IUdpService.class);
        }
        service.startManually(ip, battleID);
    }

    @GBridgeMethod(callName = EndManually)
    public void endManually() {
        SdkLog.i("SdkInteraction", "endManually");
        if(service == null) {
            this.service = ServiceManager.get().getService(IUdpService.class);
        }
        service.endManually();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
