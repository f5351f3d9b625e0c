package gsdk.impl.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageSdkProxyTest {
    @Test
    public void theCloudPhoneSdkIsSetUpForTheAppIdItIsGiven() throws Exception {
        // A package of its own, so the SDK's per-package instance is made here.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.cloudphone";
            }
        };
        MessageSdkProxy proxy = new MessageSdkProxy();
        proxy.init(context, "app-42", null);
        List<String> configs = new ArrayList<>();
        proxy.setReceiver(configs::add);
        assertEquals("app-42", new JSONObject(configs.get(0)).getString("app_id"));
    }
}
