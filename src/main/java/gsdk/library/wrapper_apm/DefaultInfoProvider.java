/*
 * Supplies an empty InfoProvider: getExtras yields an empty map unless the patch proxy returns a
 * result, getName returns null and getDuration returns 0.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Map;

/**
 * 默认InfoProvider实现
 * 提供空的InfoProvider实现，用于默认配置
 */
public class DefaultInfoProvider implements InfoProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public Map<String, String> getExtras() {
        // A non-null proxy result replaces the default; otherwise Collections.emptyMap() is
        // returned, which is immutable, so callers cannot add entries.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91624cf256864038ca602d61789468a5");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        return Collections.emptyMap();
    }
    
    @Override
    public String getName() {
        // Callers get null rather than an empty string and must check for it.
        return null;
    }
    
    @Override
    public long getDuration() {
        return 0;
    }
    
}
