/*
 * Keeps one process-wide cloud configuration record and answers the SDK's feature-flag and URL
 * queries from it. The constructor registers for network changes, wraps the database DAO in a
 * CloudDataHolder, observes its result on the main thread, and then installs locally built
 * defaults. refresh() asks the holder to reload. onResourceChanged swaps in any delivered record,
 * sets loaded on a successful result and clears the in-flight flag once the status leaves LOADING.
 * Regained connectivity triggers at most MAX_RETRY_COUNT extra refreshes while nothing is loaded.
 * requestProtocolAddress makes its own direct request and falls back to the last cached database
 * row.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Implements INetworkAvailable so that NetworkChangeManager can call isAvailable when connectivity
 * changes.
 */
public class CloudConfigManager implements NetworkChangeReceiver.INetworkAvailable {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile CloudConfigManager instance;
    /**
     * Set only by onResourceChanged: true after a SUCCESS that carries data, false after an empty
     * SUCCESS or an ERROR.
     */
    private boolean loaded = false;
    /**
     * Replaced by holder results, by a direct server response or by a cached row; starts as the
     * defaults from buildDefaultData.
     */
    private RequestCloudData cloudData;

    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Static and only ever incremented here, so the retry limit applies once per process rather
     * than per outage.
     */
    private static int retryCount = 0;
    public static final String DEFAULT_ZB_PROTOCOL_URL = "https://static.example/obj/rt-game-lf/wgame/index.html";
    /**
     * Only stored and returned through setPending and isPending; nothing in this class reads it
     * otherwise.
     */
    private boolean pending = false;
    /**
     * Initialised before the constructor body runs, because the constructor needs it to obtain the
     * DAO.
     */
    private IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
    // stays null when the DAO cannot be created
    private CloudDataHolder repository;

    private CloudConfigManager() {
        // Registration comes before the holder exists. A network callback arriving this early
        // reaches refresh(), which does nothing while repository is still null.
        NetworkChangeManager.getInstance().register(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), this);
        try {
            RequestCloudDao requestCloudDao = databaseService.requestCloudDao();
            repository = new CloudDataHolder(new CloudRepository(requestCloudDao));
        } catch (Exception e) {
            // When the DAO cannot be created, the exception is only logged, repository stays null,
            // and both refresh and the observer setup are skipped.
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
        Observer<Resource> observer = this::onResourceChanged;
        if (repository != null) {
            // LiveData.observeForever must be called on the main thread, so a construction on any
            // other thread posts the registration to the main looper instead. The observer is
            // never removed and lives as long as the singleton.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                repository.getResult().observeForever(observer);
            } else {
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                repository.getResult().observeForever(observer);
                            }
                        });
            }
        }

        // Defaults are installed so that getters that do not null-check still find a record before
        // any result has arrived.
        cloudData = buildDefaultData();
    }


    /**
     * Prevents overlapping reloads: refresh() sets it, and onResourceChanged clears it once a
     * non-LOADING status arrives.
     */
    private boolean requesting = false;

    private void onResourceChanged(Resource resource){
        if (resource == null) {
            return;
        }
        // Data is adopted whatever the status, so a record delivered alongside LOADING or ERROR
        // still replaces the current one.
        if(resource.data != null) {
            cloudData = ((RequestCloudData) resource.data);
        }
        switch (resource.status) {
            case SUCCESS:
                if(resource.data != null) {
                    loaded = true;
                    // The skin value is written to shared preferences under "skin" only when it is
                    // non-empty, so an empty value never overwrites a stored one.
                    if (!TextUtils.isEmpty(cloudData.skin)) {
                        SpUtil.setSharedPreferences("skin",  cloudData.skin, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    }
                }else{
                    loaded = false;
                }
                break;
            case ERROR:
                loaded = false;
                break;
        }

        // A sequence such as LOADING then SUCCESS keeps requesting true through the first event
        // and clears it on the second.
        if (resource.status != Resource.Status.LOADING) {
            requesting = false;
        }
    }

    /**
     * Double-checked locking: the unsynchronised first check avoids taking the lock once the
     * instance exists, and the second check stops two racing threads from both constructing one.
     */
    public static CloudConfigManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults: an empty logo, agreement URLs from AgreementUtil, the constant protocol URL, and
     * zero for every gate value.
     */
    private RequestCloudData buildDefaultData() {
        RequestCloudData cloudData = new RequestCloudData();

        cloudData.logoUrl = "";
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        cloudData.protocolUrl = AgreementUtil.getUserAgreement(context);
        cloudData.policyUrl = AgreementUtil.getPrivacyPolicy(context);
        cloudData.zbProtocolUrl = DEFAULT_ZB_PROTOCOL_URL;
        // little_helper is a string; isLittleHelper treats only the exact text "true" as enabled.
        cloudData.little_helper = "false";

        cloudData.display_visitor = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        //默认情况下不限次游客账号关闭
        cloudData.unlimited_visitor_status = false;
        //多重绑定默认关闭
        cloudData.multi_bind_status = false;

        cloudData.game_net_quality_report = false;

        // pass_emulator is seeded from the same isNeedVisitor config value as display_visitor.
        cloudData.pass_emulator = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;

        cloudData.display_visitor_conf = true;

        cloudData.gateType = 0;
        cloudData.ageLimit = 0;
        cloudData.gateCD = 0;

        cloudData.pass_emulator_payment = true;
        return cloudData;
    }

    /**
     * Does nothing when the holder is missing or a reload is already in flight; the result comes
     * back later through onResourceChanged, not to the caller.
     */
    public void refresh() {
        if (repository != null && !requesting ) {
            requesting = true;
            repository.refresh();
        }
    }

    /**
     * Builds a fresh Retrofit client for GSDK_SERVER_URL on each call and sends the channel id as
     * the only parameter. Every branch ends in iCloudServiceCallback.onSuccess; there is no
     * failure report to the caller.
     */
    public void requestProtocolAddress(ICloudServiceCallback<ProtocolAddressData> iCloudServiceCallback) {

        CloudApi cloudApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CloudApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());

        cloudApi.requestCloudWithCall(params).enqueue(new Callback<RequestCloudResponse>() {
            @Override
            public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        RequestCloudResponse requestCloudResponse = response.body();
                        // The response is accepted only when the HTTP call succeeded, the body is
                        // present, its code is 0 and its data is non-null.
                        if (requestCloudResponse != null && requestCloudResponse.code == 0 && requestCloudResponse.data != null) {
                            cloudData = requestCloudResponse.data;
                            if (!TextUtils.isEmpty(cloudData.skin)) {
                                SpUtil.setSharedPreferences("skin",  cloudData.skin,
                                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            }
                            // The result is built from the record just stored, so the caller
                            // receives the server's agreement URLs.
                            iCloudServiceCallback.onSuccess(buildProtocolAddressData());
                            return;
                        }
                    }
                }

                // Reached on a non-2xx status, a missing body, a non-zero code or null data; the
                // answer then comes from the last cached row.
                fetchLastCloudData(new ICallback<RequestCloudData>() {
                    @Override
                    public void onSuccess(@Nullable RequestCloudData requestCloudData) {
                        applyData(requestCloudData);
                    }

                    @Override
                    public void onFailed(@Nullable RequestCloudData requestCloudData) {
                        applyFallback(requestCloudData);
                    }

                    public void applyData(@Nullable RequestCloudData requestCloudData) {
                        // The row passed here is non-null, because fetchLastCloudData only calls
                        // onSuccess with a row that exists, so it replaces the current record.
                        cloudData = requestCloudData;
                        iCloudServiceCallback.onSuccess(buildProtocolAddressData());
                    }

                    // No cached row exists, so the current record, either the defaults or an
                    // earlier result, is used unchanged.
                    public void applyFallback(@Nullable RequestCloudData requestCloudData) {
                        iCloudServiceCallback.onSuccess(buildProtocolAddressData());
                    }
                });
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> call, Throwable throwable) {
                // A transport failure takes the same cache fallback. These callbacks, and so the
                // caller's onSuccess, run on the thread-pool thread.
                fetchLastCloudData(new ICallback<RequestCloudData>() {
                    @Override
                    public void onSuccess(@Nullable RequestCloudData requestCloudData) {
                        applyData(requestCloudData);
                    }

                    @Override
                    public void onFailed(@Nullable RequestCloudData requestCloudData) {
                        applyFallback(requestCloudData);
                    }

                    public void applyData(@Nullable RequestCloudData requestCloudData) {
                        cloudData = requestCloudData;
                        iCloudServiceCallback.onSuccess(buildProtocolAddressData());
                    }

                    public void applyFallback(@Nullable RequestCloudData requestCloudData) {
                        iCloudServiceCallback.onSuccess(buildProtocolAddressData());
                    }
                });
            }
        });
    }

    public String getProtocolUrl() {
        // An empty or null URL from the server falls back to the bundled user agreement.
        if (TextUtils.isEmpty(cloudData.protocolUrl)) {
            return AgreementUtil.getUserAgreement(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        return cloudData.protocolUrl;
    }

    public String getPolicyUrl() {
        if (TextUtils.isEmpty(cloudData.policyUrl)) {
            return AgreementUtil.getPrivacyPolicy(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        return cloudData.policyUrl;
    }

    public boolean isProtocolChecked() {
        return cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return cloudData.logoUrl;
    }

    public int getIdentityType() {
        return cloudData.identityType;
    }

    public boolean isLittleHelper() {
        // A null or any other value yields false.
        return "true".equals(cloudData.little_helper);
    }

    /**
     * 是否展示游客账号
     */
    public boolean isDisplayVisitor() {
        // Unlike isDisplayVisitorStrict, this version answers true when no record is present.
        if( cloudData != null) {
            return cloudData.display_visitor;
        }
        return true;
    }

    /**
     * 是否展示游客账号
     */
    public boolean isDisplayVisitorStrict() {
        return cloudData.display_visitor;
    }

    /**
     * 是否隐藏某登录方式
     */
    public boolean shouldHideLoginWay(int loginWay) {
        // A cleanApp config hides every login way before the cloud record is consulted.
        if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp){
            return true;
        }
        // With a record, only its hide list decides. Without one, the channel check decides.
        if (cloudData != null) {
            return isHiddenLoginWay(loginWay);
        }
        return hasKuaishouLink();
    }

    /**
     * 是否隐藏某登录方式
     */
    private boolean isHiddenLoginWay(int loginWay) {
        // A null or empty list hides nothing. For example, a list [3] with loginWay 3 returns
        // true.
        if (cloudData != null && cloudData.hide_login_way != null && cloudData.hide_login_way.size() > 0) {
            return cloudData.hide_login_way.contains(loginWay);
        }
        return false;
    }

    public List<Integer> getLoginList(){
        if( cloudData != null) {
            // Returns the record's list as it is, which may itself be null; an empty list is
            // returned only when there is no record.
            return cloudData.loginList;
        }

        return new ArrayList<>();
    }

    private boolean hasKuaishouLink() {
        // Looks up the link channel string for the app context and tests it for a fixed substring.
        final String pangoLinkChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        return !TextUtils.isEmpty(pangoLinkChannel) && pangoLinkChannel.contains("kuaishou");
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public String getOneKeyConf() {
        if (cloudData != null) {
            return cloudData.oneKeyConf;
        }
        return "";
    }

    public boolean isKuaishouChannel() {
        // Performs the same channel test as hasKuaishouLink, exposed publicly.
        final String pangoLinkChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        return !TextUtils.isEmpty(pangoLinkChannel) && pangoLinkChannel.contains("kuaishou");
    }

    public boolean isUnlimitedVisitor() {
        if (cloudData != null) {
            return cloudData.unlimited_visitor_status;
        }
        return false;
    }

    public boolean isMultiBind() {
        if (cloudData != null) {
            return cloudData.multi_bind_status;
        }
        return false;
    }

    public boolean isCanUnbind() {
        if (cloudData != null) {
            // Without a record, unbinding is reported as allowed.
            return cloudData.isCanUnbind;
        }
        return true;
    }

    public int getBindLimit() {
        if (cloudData != null) {
            return cloudData.bindLimit;
        }
        return 0;
    }

    public int getGateType() {
        if (cloudData != null) {
            return cloudData.gateType;
        }
        return 0;
    }

    public int getAgeLimit() {
        if (cloudData != null) {
            return cloudData.ageLimit;
        }
        return 0;
    }

    public int getGateCd() {
        if (cloudData != null) {
            return cloudData.gateCD;
        }
        return 0;
    }

    public boolean isCleanApp(){
        // False when no SDK config is available.
        if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null){
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp;
        }
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getZbProtocolUrl() {
        // A missing record or an empty URL both fall back to DEFAULT_ZB_PROTOCOL_URL.
        if(cloudData != null && !TextUtils.isEmpty(cloudData.zbProtocolUrl)) {
            return cloudData.zbProtocolUrl;
        }
        return DEFAULT_ZB_PROTOCOL_URL;
    }

    public boolean isPassEmulator() {
        return cloudData.pass_emulator;
    }

    public boolean isDisplayVisitorConf() {
        return cloudData.display_visitor_conf;
    }

    public boolean isDataReady() {
        // Returns the same flag as isLoaded.
        return loaded;
    }

    @Override
    public void isAvailable(boolean available) {
        // With retryCount at 0 and nothing loaded, the first two available events each refresh,
        // moving the count to 1 and then 2. Every later event is ignored, even if loading never
        // succeeds.
        if (available && retryCount < MAX_RETRY_COUNT && !loaded && !requesting) {
            ++ retryCount;
            refresh();
        }
    }

    public RequestCloudData getCloudData() {
        return cloudData;
    }

    // Reads the last cached cloud config on a worker thread; the callback runs on that thread.
    private void fetchLastCloudData(final ICallback<RequestCloudData> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Queries the DAO directly on the worker thread. A null row is reported through
                // onFailed(null).
                final RequestCloudData lastWithThread = databaseService.requestCloudDao().getLastWithThread();

                if (lastWithThread != null) {
                    callback.onSuccess(lastWithThread);
                } else {
                    callback.onFailed(null);
                }
            }
        });
    }

    private ProtocolAddressData buildProtocolAddressData() {
        ProtocolAddressData addressData = new ProtocolAddressData();
        // The record's URLs are copied as they are, even when empty. AgreementUtil values are used
        // only when there is no record at all.
        if (cloudData != null) {
            addressData.userAgreementUrl = cloudData.protocolUrl;
            addressData.privacyPolicy = cloudData.policyUrl;
            return addressData;
        }

        addressData.userAgreementUrl = AgreementUtil.getUserAgreement(ModuleManager.INSTANCE
                .getService(IMainInternalService.class).getAppContext());
        addressData.privacyPolicy = AgreementUtil.getPrivacyPolicy(ModuleManager.INSTANCE
                .getService(IMainInternalService.class).getAppContext());

        return addressData;
    }

    public boolean isPassEmulatorPayment() {
        // Without a record, this reports false.
        if (cloudData != null) {
            return cloudData.pass_emulator_payment;
        }
        return false;
    }
}
