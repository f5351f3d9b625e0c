package com.bytedance.ttgame.main.internal.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoreCacheServiceTest {

    @Test
    public void valuesAndObjectsAreKeptByTypeAndNullsLeaveThemAlone() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        assertNotSame("the proxy is unwrapped", Proxy__CacheService.class, cache.getClass());
        cache.init(app);

        cache.put("level", 7);
        cache.put("login_at", 1700000000123L);
        cache.put("region", "cn");
        cache.put("region", null);
        cache.putObject("roles", new ArrayList<>(Arrays.asList("knight", "mage")));
        cache.putObject("thread", new Object());
        cache.putStringArray("servers", new String[]{"s1", "s2"}, false);

        ICacheService again = ModuleManager.INSTANCE.getService(ICacheService.class);
        assertEquals(7, again.get("level", 0));
        assertEquals(1700000000123L, again.get("login_at", 0L));
        assertEquals("cn", again.get("region", ""));
        assertEquals("the fallback's type picks the reader", 3.5, again.get("missing", 3.5));
        assertEquals(Arrays.asList("knight", "mage"), again.getObject("roles"));
        assertNull("what cannot be serialised is not kept", again.getObject("thread"));
        assertArrayEquals(new String[]{"s1", "s2"}, again.getStringArray("servers", null, false));
    }
}
