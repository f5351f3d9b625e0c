/*
 * Serves INetworkClient requests by passing them to the TTHttpApi service, together with a
 * Retrofit client that each instance builds for LOG_BASE_URL. GET passes its exceptions to the
 * caller. The form POST flattens its pairs into a body map, and the raw POST sends the bytes as
 * UTF-8 plain text. Both POSTs catch every Exception and return null. When a raw POST fails with a
 * certificate date error in the main process, a one-time toast is shown on the main thread.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RetrofitNetworkClient implements INetworkClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final IRetrofit retrofit;

    private static final String LOG_BASE_URL = "https://log.example/";

    private Context context;

    /**
     * Static, so it is shared by every instance; once set, later certificate failures skip the
     * toast for the life of the class.
     */
    private static volatile boolean certToastShown;

    public RetrofitNetworkClient(Context context){
        this.context = context;
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(LOG_BASE_URL);
    }

    @Override
    public String get(String url, Map<String, String> headers) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,headers},this,changeQuickRedirect,false,"e123a2c58438a27180407ee63bfbb74a");
        if (result != null) {
            return (String) result.result;
        }
        // Unlike the two post methods, exceptions here reach the caller.
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(retrofit, true, url, null, headers,
                null);
    }

    @Override
    public String post(String url, List<Pair<String, String>> pairs, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,pairs,headers},this,changeQuickRedirect,false,"b51e723dbd53a2507438f8452597717f");
        if (result != null) {
            return (String) result.result;
        }
        try{
            TTHttpApi ttHttpApi = ModuleManager.INSTANCE.getService(TTHttpApi.class);
            Map<String, String> bodyParams = new HashMap<>();
            // A later pair with the same key overwrites an earlier one, so [("a","1"),("a","2")]
            // sends a=2; a null list throws inside the try and the method returns null.
            for (Pair<String, String> pair : pairs) {
                bodyParams.put(pair.first, pair.second);
            }
            return ttHttpApi.doPost(retrofit, url, headers, bodyParams);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String post(String url, byte[] body, Map<String, String> headers) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,body,headers},this,changeQuickRedirect,false,"23fadc01ece9b73ac2c219cef68c2912");
        if (result != null) {
            return (String) result.result;
        }
        try{
            TTHttpApi ttHttpApi = ModuleManager.INSTANCE.getService(TTHttpApi.class);
            return ttHttpApi.doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody("text/plain;charset=utf-8",body));
        }catch (Exception e){
            e.printStackTrace();
            String errorStr = e.getMessage();
            // The flag is checked first, so after one toast the process and certificate checks are
            // skipped. It is set before the toast attempt, so a toast that throws is not retried.
            if (!certToastShown && ProcessUtils.isInMainProcess(context) && CertDateInvalidUtlis.isCertDateInvalid(errorStr)) {
                certToastShown = true;
                // Resolved before the thread hop, so the posted lambda only needs the finished
                // string.
                String toastStr = context.getResources().getString(R.string.cert_date_invalid);
                try {
                    if (isMainThread()) {
                        showToast(toastStr);
                    } else {
                        // Toast needs a Looper on the calling thread, so a worker thread hands it
                        // to the main thread's.
                        new Handler(Looper.getMainLooper()).post(() -> showToast(toastStr));
                    }
                }catch (Exception toastException){
                    Timber.tag("gsdk").e(toastException);
                }
            }

        }
        // Every failure path ends here with null, even though the signature declares throws
        // Exception.
        return null;
    }

    public boolean isMainThread(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"70cbbf1621acf21eddba1a9305b1dca2");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A thread without a Looper has a null myLooper and so counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void showToast(String toastStr) {
        if (PatchProxy.proxy(new Object[]{toastStr},this,changeQuickRedirect,false,"2ea8a79a648ec35ed27d32e6aa9ea567") != null) {
            return;
        }
        // The i18n flavor uses the platform Toast; other flavors go through CustomToast.
        if (FlavorUtilKt.isI18nFlavor()) {
            Toast.makeText(context, toastStr, Toast.LENGTH_LONG).show();
        } else {
            CustomToast.showToast(context, toastStr);
        }
    }
}
