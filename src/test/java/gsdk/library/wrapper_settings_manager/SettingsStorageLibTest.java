package gsdk.library.wrapper_settings_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.main.internal.settings.APPSettings;

import gsdk.library.wrapper_service_manager.ServiceManager2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsStorageLibTest {

    @Test
    public void storagesKeepValuesInTheirFileAndStagePutsUntilApply() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager2.init(app);
        SettingsStorage storage = new SharedPrefStorageFactory().getStorage("gsdk_test");
        assertSame(storage, new SharedPrefStorageFactory().getStorage("gsdk_test"));

        // the process keeps the first application context it was given
        storage.putString("k", "v");
        storage.putInt("n", 3);
        assertFalse("a put is not visible before apply", storage.contains("k"));
        storage.apply();
        assertEquals("v", storage.getString("k"));
        assertEquals(3, storage.getInt("n"));
        assertEquals("v", SettingsManager2.getAppContext().getSharedPreferences("gsdk_test.sp", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void fetchedSettingsReachListenersAndTheSettingsClassesStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger requests = new AtomicInteger();
        SettingsManager manager = SettingsManager.getInstance("gsdk_settings_APP");
        // configured as in a new process (earlier tests in this JVM may have configured it, obtained and stored its settings)
        java.lang.reflect.Field config = SettingsManager.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(manager, null);
        java.lang.reflect.Field obtained = SettingsManager.class.getDeclaredField("settings");
        obtained.setAccessible(true);
        ((java.util.Map<?, ?>) obtained.get(manager)).clear();
        SettingsStorage stored = new SharedPrefStorageFactory().getStorage("Gsdk_settings");
        stored.clear();
        stored.apply();
        manager.setSupportChecker(() -> new SupportChecker.Builder().context(app).executor(Runnable::run)
                .settingsSource(() -> {
                    SettingsResult result = new SettingsResult();
                    result.success = true;
                    try {
                        result.settings = new SettingsModel(new JSONObject().put("round", requests.incrementAndGet()), null);
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(e);
                    }
                    return result;
                }).build());
        List<SettingsModel> updates = new ArrayList<>();
        ByteMessageEvent listener = updates::add;
        manager.registerListener(listener, false);
        APPSettings settings = manager.obtain(APPSettings.class);
        assertEquals("", settings.getValue());

        manager.updateSettings(true);
        assertEquals(1, updates.size());
        assertEquals(1, new JSONObject(settings.getValue()).getInt("round"));
        assertEquals(settings.getValue(), SettingsManager2.getAppContext().getSharedPreferences("Gsdk_settings.sp", Context.MODE_PRIVATE)
                .getString("gsdk_settings_APP", null));

        manager.updateSettings(false);
        assertEquals("a recent fetch is not repeated unless forced", 1, requests.get());
        manager.unregisterListener(listener);
        manager.updateSettings(true);
        assertEquals(1, updates.size());
        assertEquals(2, new JSONObject(settings.getValue()).getInt("round"));
        assertEquals(2, LocalCache.getInstance(app).getSettingsModel("gsdk_settings_APP").getSettingsJson().getInt("round"));
    }

    interface Greeter {
        String greet();
    }

    @Test
    public void serviceLookupServesRegisteredAndSuppliedServices() {
        assertNull(ServiceManager2.get(Greeter.class));
        AtomicInteger built = new AtomicInteger();
        ServiceManager2.registerSupplier(Greeter.class, () -> {
            built.incrementAndGet();
            return () -> "hi";
        });
        List<Greeter> created = new ArrayList<>();
        ServiceManager2.registerCallback(Greeter.class, created::add);
        Greeter first = ServiceManager2.get(Greeter.class);
        assertEquals("hi", first.greet());
        assertSame(first, ServiceManager2.get(Greeter.class));
        assertEquals(1, built.get());
        assertEquals(1, created.size());

        Greeter other = () -> "hello";
        ServiceManager2.register(Greeter.class, other);
        assertSame(other, ServiceManager2.get(Greeter.class));
        ServiceManager2.unregister(Greeter.class, first);
        assertSame("an old instance does not evict the newer one", other, ServiceManager2.get(Greeter.class));
    }
}
