package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GbridgeSdkModuleTest {

    @Test
    public void sdkInitAndDeviceIds() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject init = host.answer(host.call("requestSDKInit", null));
        System.out.println("INIT " + init);
        JSONObject did = host.callSync("requestDeviceId", null);
        System.out.println("DID " + did);
        JSONObject iid = host.answer(host.call("requestInstallId", null));
        System.out.println("IID " + iid);
    }
}
