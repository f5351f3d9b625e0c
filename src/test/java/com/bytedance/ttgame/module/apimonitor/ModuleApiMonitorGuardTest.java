package com.bytedance.ttgame.module.apimonitor;

import static org.junit.Assert.assertThrows;

import com.bytedance.ttgame.library.api_common.exceptions.DontCallThisException;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services the game gets from RocketCn refuse the SDK's internal APIs. */
@RunWith(RobolectricTestRunner.class)
public class ModuleApiMonitorGuardTest {

    @Test
    public void theGameIsRefusedTheInternalApisOnly() {
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        IAntiAddictionService antiAddiction = RocketCn.getInstance().getComponent(IAntiAddictionService.class);
        antiAddiction.setEnableAlert(false);
        // marked on the implementation's method
        assertThrows(DontCallThisException.class, antiAddiction::stop);
        // marked on the service interface
        ICacheService cache = RocketCn.getInstance().getComponent(ICacheService.class);
        assertThrows(DontCallThisException.class, () -> cache.get("k", null));
    }
}
