/*
 * Keeps per-crash-type lists of AttachUserData on top of MultiValueMap, plus a string map of
 * custom parameters and one optional ICrashFilter. Callers add or drop data for a single CrashType
 * or for ALL, and getUserData reads a type's list back. Each method that takes arguments, except
 * setCrashFilter, first hands them to PatchProxy.proxy. When that call returns non-null, the
 * method returns early or returns the proxied result.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashAttachmentManager extends MultiValueMap<CrashType, AttachUserData> {
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Optional filter, null until setCrashFilter is called; it is only stored and handed back
     * here.
     */
    private ICrashFilter crashFilter;
    /**
     * Custom string pairs kept apart from the per-type lists, filled by addCustomParams and
     * putCustomParam.
     */
    private final Map<String, String> customParams = new HashMap<>();

    public void addUserData(AttachUserData attachUserData, CrashType crashType) {
        if (PatchProxy.proxy(new Object[]{attachUserData, crashType}, this, patchRedirect4, false, "1496481bf1fb21d699c67cf09ae259b8") != null) {
            return;
        }
        // Here ALL is never stored as a key itself: the same data object is added under each of
        // the seven listed concrete types instead.
        if (crashType == CrashType.ALL) {
            addValueToKeys(attachUserData, new CrashType[]{CrashType.ANR, CrashType.LAUNCH, CrashType.JAVA, CrashType.DART, CrashType.GAME, CrashType.NATIVE, CrashType.CUSTOM_JAVA});
        } else {
            addValue(crashType, attachUserData);
        }
    }

    /**
     * Removes attachUserData rather than adding it: for ALL through removeValueFromAll, otherwise
     * through removeValue on that one type only.
     */
    public void addUserDataByType(CrashType crashType, AttachUserData attachUserData) {
        if (PatchProxy.proxy(new Object[]{crashType, attachUserData}, this, patchRedirect4, false, "f56c003d7005b6f55d99a957c83efef4") != null) {
            return;
        }
        if (crashType == CrashType.ALL) {
            removeValueFromAll(attachUserData);
        } else {
            removeValue(crashType, attachUserData);
        }
    }

    @NonNull
    public List<AttachUserData> getUserData(CrashType crashType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{crashType}, this, patchRedirect4, false, "6b7afc85b541d9a826406d595879e4c1");
        // Falls back to getOrCreateList, inherited from MultiValueMap, whenever PatchProxy returns
        // no result.
        return proxyResult != null ? (List) proxyResult.result : getOrCreateList(crashType);
    }

    public void addCustomParams(Map<? extends String, ? extends String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchRedirect4, false, "fbee39de54d8b113fb866cdfed3dbe37") != null) {
            return;
        }
        // putAll overwrites values of keys already present; a null map throws
        // NullPointerException.
        this.customParams.putAll(map);
    }

    public void putCustomParam(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, patchRedirect4, false, "6826f553df5f66e8ae396fd32c4431c4") != null) {
            return;
        }
        // A null value removes the key instead of storing null, so this method never leaves a null
        // value in the map.
        if (str2 == null) {
            this.customParams.remove(str);
        } else {
            this.customParams.put(str, str2);
        }
    }

    /**
     * Hands out the live map, not a copy, so callers that change it change what this manager
     * holds.
     */
    public Map<String, String> getCustomParams() {
        return this.customParams;
    }

    public void setCrashFilter(ICrashFilter iCrashFilter) {
        this.crashFilter = iCrashFilter;
    }

    @Nullable
    public ICrashFilter getCrashFilter() {
        return this.crashFilter;
    }
}
