/*
 * Plugin group named CrashPlugin. Its createPlugins builds ten plugins in a fixed order: the six
 * numbered ones first, then the receiver, parcelable, enter-transition and layout-inflater
 * plugins. Each call builds a fresh list of new instances.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CrashPluginGroup extends PluginGroup {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String getName() {
        return "CrashPlugin";
    }

    @Override
    protected List<BasePlugin> createPlugins() {
        // When a patch supplies a result, it replaces the whole list and is cast without a check,
        // so none of the plugins below are created.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "45a2e4f1d95a9329ceba2d99ccca7c4d");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<BasePlugin> arrayList = new ArrayList<>();
        arrayList.add(new CrashPluginOne());
        arrayList.add(new CrashPluginTwo());
        arrayList.add(new CrashPluginThree());
        arrayList.add(new CrashPluginFour());
        arrayList.add(new CrashPluginFive());
        arrayList.add(new CrashPluginSix());
        arrayList.add(new HWReceiverCrashPlugin());
        arrayList.add(new BadParcelableCrashPlugin());
        arrayList.add(new EnterTransitionCrashPlugin());
        arrayList.add(new LayoutInflaterAsyncCrashPlugin());
        return arrayList;
    }
}
