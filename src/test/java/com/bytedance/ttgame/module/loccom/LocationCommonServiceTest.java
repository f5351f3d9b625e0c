package com.bytedance.ttgame.module.loccom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gsdk.impl.main.SdkConfigHolder;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocationCommonServiceTest {

    @Test
    public void locationOfTheDeviceAddressComesFromTheServer() {
        StandInServer.start();
        ChannelConstants.init(null);
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        TTNetUtil.init(app, "", config.sdkConfig);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        LocationCommon.init(config.sdkConfig);

        ILocationCommonService location = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        assertNotSame("the proxy is unwrapped", Proxy__LocationCommonService.class, location.getClass());
        String ip = ModuleManager.INSTANCE.getService(INetDiagnoseService.class).getIPAddress(app).getIpv4Address();
        try { ModuleManager.INSTANCE.getService(com.bytedance.ttgame.main.internal.net.IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(com.bytedance.ttgame.module.loccom.api.LocationIpApi.class).getLocationByIp("zh", ip, 0).execute(); } catch (Exception e) { throw new RuntimeException(e); }
        Location got = location.getLocationByIpSync(app);

        StringBuilder sb = new StringBuilder("ip=" + ip + "\n");
        for (StandInServer.Request r : StandInServer.received()) sb.append(r.path).append(r.params()).append('\n');
        org.junit.Assert.assertNotNull(sb.toString(), got);
        assertTrue(got.getCountryCode(), got.getCountryCode().equals("ZZ") || got.getCountryCode().equals("CN"));
        assertEquals("District " + ip.substring(ip.lastIndexOf('.') + 1), got.getDistrictAsci());
    }
}
