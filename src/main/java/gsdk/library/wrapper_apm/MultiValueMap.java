/*
 * Maps each key to a list of values on top of HashMap. Writes go through getOrCreateList, which
 * stores a fresh list from createList the first time a key is seen. Each method first hands its
 * arguments to PatchProxy and returns early, or returns that result, when it is non-null.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K, V> extends HashMap<K, List<V>> {
    public static ChangeQuickRedirect patchRedirect;
    private static final long SERIAL_VERSION_ID = -8278080958339137414L;

    public MultiValueMap() {
    }


    public List<V> createList() {
        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect2, false, "892bc6392d5c31eb88bef15a827aa822");

        if(proxy!=null){
            return (List) proxy.result;
        }


        // Every key created from now on gets its own new list of this type.
        return new ArrayList();
    }

    public void addValue(K k, V v) {
        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        if (PatchProxy.proxy(new Object[]{k, v}, this, patchRedirect2, false, "4bc0f2349057d533ec5d05cd800e6188") != null) {
            return;
        }

        // Nulls and repeats are kept, so a value added twice appears twice.
        getOrCreateList(k).add(v);
    }

    public void addValueToKeys(V v, K... kArr) {
        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        if (PatchProxy.proxy(new Object[]{v, kArr}, this, patchRedirect2, false, "02ae9b8fda85e00a800d21c3b28c27a0") !=null) {
            return;
        }

        // Unlike addValue, a null value is dropped here, and a key listed twice receives the value
        // twice.
        if (v == null) {
            return;
        }
        if (kArr != null && kArr.length > 0) {
            for (K key : kArr) {
                getOrCreateList(key).add(v);
            }
        }
    }

    public void removeValueFromAll(V v) {
        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect2, false, "bcc2c458fc284e1d2a40ea9dfa166d26") != null) {
            return;
        }

        for (List<V> list : values()) {
            // Only the first equal element leaves each list, and emptied lists stay in the map.
            list.remove(v);
        }
    }

    public void removeValue(K k, V v) {

        ChangeQuickRedirect patchRedirect2 = patchRedirect;
        if (PatchProxy.proxy(new Object[]{k, v}, this, patchRedirect2, false, "8c7f8dc380ad4416cf5a1b38941baa82") != null) {
            return;
        }

        // An absent key ends up with an empty list stored under it.
        getOrCreateList(k).remove(v);
    }

    @NonNull
    public List<V> getOrCreateList(K k) {

        ChangeQuickRedirect patchRedirect2 = patchRedirect;

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{k}, this, patchRedirect2, false, "06f65f049d133bf18e208a0dc2eed6e9");

        if(proxy!=null){
            return (List) proxy.result;
        }

        // A key mapped to null counts as absent and gets a new list.
        List<V> list = (List) super.get(k);
        if (list != null) {
            return list;
        }
        List<V> createList = createList();
        put(k, createList);
        return createList;
    }
}
