package com.bytedance.usergrowth.data.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PackageTrackingLibTest {

    @Test
    public void installsAreAnnouncedButAnUpdateIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        AppStatusBroadcastReceiver receiver = new AppStatusBroadcastReceiver();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(info);

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals("com.example.other\u5df2\u5b89\u88c5", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An update removes then adds the package while it stays installed: no install toast.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertNull(ShadowToast.getTextOfLatestToast());
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals("com.example.other\u5df2\u5b89\u88c5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void observerFollowsTheProcessLifecycle() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        registry.addObserver(new AppLifecycleObserver());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(AppLifecycleObserver.isForeground());
        assertFalse(AppLifecycleObserver.isBackground());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(AppLifecycleObserver.isBackground());
        // back in front: the process-wide state stays as the next test expects it
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }
}
