package com.bytedance.ttgame.library.module_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerStartTest {

    /** Listed in the test resources' META-INF/services: one Proxy__ implementation. */
    public interface GreeterApi extends IModuleApi {
        String greet();
    }

    public static class Greeter implements GreeterApi {
        @Override
        public String greet() {
            return "hi";
        }
    }

    public static class Proxy__Greeter implements GreeterApi {
        static final Greeter PROXY = new Greeter();

        public GreeterApi getProxy() {
            return PROXY;
        }

        @Override
        public String greet() {
            return PROXY.greet();
        }
    }

    /** Listed with two implementations. */
    public interface TwiceApi extends IModuleApi {
    }

    public static class TwiceOne implements TwiceApi {
    }

    public static class TwiceTwo implements TwiceApi {
    }

    public interface NowhereApi extends IModuleApi {
    }

    @Test
    public void modulesComeFromTheAssetsJson() {
        // The app's Application hands the context over before anything looks modules up.
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (ImplModule module : ModuleManager.INSTANCE.getAllModules(ImplModule.class)) {
            names.add(module.getName());
        }
        assertTrue(names.contains("share"));
        assertEquals("share_impl", ModuleManager.INSTANCE.getModule("share", ImplModule.class).getArtifact());
        assertNull(ModuleManager.INSTANCE.getModule("no_such_module", ImplModule.class));
    }

    @Test
    public void servicesAreFoundAndProxiesUnwrapped() {
        assertSame(Proxy__Greeter.PROXY, ModuleManager.INSTANCE.getService(GreeterApi.class));
        assertTrue(ModuleManager.INSTANCE.getPublicService(GreeterApi.class) instanceof Proxy__Greeter);
        assertNull(ModuleManager.INSTANCE.getService(NowhereApi.class));
        try {
            ModuleManager.INSTANCE.getService(TwiceApi.class);
            fail("two implementations of one service");
        } catch (IllegalStateException expected) {
        }
    }
}
