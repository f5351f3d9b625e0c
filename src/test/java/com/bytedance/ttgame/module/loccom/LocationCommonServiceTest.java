package com.bytedance.ttgame.module.loccom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocationCommonServiceTest {

    @Test
    public void locationOfTheDeviceAddressComesFromTheServer() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);

        ILocationCommonService location = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        assertNotSame("the proxy is unwrapped", Proxy__LocationCommonService.class, location.getClass());
        String ip = ModuleManager.INSTANCE.getService(INetDiagnoseService.class).getIPAddress(app).getIpv4Address();
        Location got = location.getLocationByIpSync(app);

        assertTrue(got.getCountryCode(), got.getCountryCode().matches("[A-Z]{2}"));
        assertEquals("District " + ip.substring(ip.lastIndexOf('.') + 1), got.getDistrictAsci());
    }
}
