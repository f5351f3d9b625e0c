package com.bytedance.ttgame.main.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreSessionConfigTest {

    @Test
    public void sessionKeepsLoginAndRoleAcrossLookupsUntilReset() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        IGameSdkConfigService session = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        assertNotSame("the proxy is unwrapped", Proxy__GameSdkConfigService.class, session.getClass());
        session.init(app);

        session.setAccessToken("token-7");
        session.setsUserId(42L);
        assertTrue(session.setUniqueId("1001"));
        session.setRoleId("role-3");
        session.setRoleName("Knight");
        session.setServerId("s-9");
        session.setIsLogining(true);
        session.setAdid("adid-5");

        IGameSdkConfigService again = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        assertEquals("token-7", again.getAccessToken());
        assertEquals(42L, again.getsUserId());
        assertEquals("1001", again.getUniqueId());
        assertEquals("Knight", again.getRoleName());
        assertTrue(again.isLogining());

        again.resetUserInfo();
        assertEquals("", again.getAccessToken());
        assertEquals(0L, again.getsUserId());
        assertEquals("", again.getUniqueId());
        // the role, the last account and the device ids outlive the logout
        assertEquals("role-3", again.getRoleId());
        assertEquals("s-9", again.getServerId());
        assertEquals("1001", again.getsUniqueIdLast());
        assertEquals("adid-5", again.getAdid());
        assertFalse(again.setUniqueId(""));
    }
}
