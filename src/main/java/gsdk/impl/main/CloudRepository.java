/*
 * Loads the cloud record by combining a local DAO with a network request through
 * NetworkBoundResource. The cached row is read with cloudDao.getLast. A request carrying the
 * channel op is allowed only when a server device id exists, and a response with data is stored as
 * row id 1. The record passed to the fetch check is kept in pendingData so the next saved response
 * can be compared with it. When the digit runs in the policy or protocol URLs differ, the
 * "updateProtocolTag" preference is set to true. Success and failure both send a
 * "login_initialization" log event.
 */
package gsdk.impl.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import gsdk.library.wrapper_applog.TeaAgent;
import timber.log.Timber;

public class CloudRepository implements CloudDataSource {

        private static final String TAG = "CloudRepository";
        private final RequestCloudDao cloudDao;
        private final IRetrofit retrofit;

        /**
         * Holds the record passed to checkFetchNeeded until saveResponse compares and clears it or
         * handleError clears it; fetches on one repository share this field.
         */
        private RequestCloudData pendingData;

        public CloudRepository(RequestCloudDao db) {
            this.cloudDao = db;

            IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
            this.retrofit = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
        }


        @Override
        public LiveData<Resource<RequestCloudData>> fetchCloudData() {
            return new NetworkBoundResource<RequestCloudData, RequestCloudResponse>(
                    ExecutorHub.getInstance().getExecutor(0),
                    ExecutorHub.getInstance().getExecutor(3)
            ) {
                @Override
                protected void saveCallResult(@NonNull RequestCloudResponse response) {
                    // Responses whose data field is null are neither stored nor logged.
                    saveResponse(response);
                }

                @Override
                protected boolean shouldFetch(@Nullable RequestCloudData data) {
                    return checkFetchNeeded(data);
                }

                @Override
                @NonNull
                protected LiveData<RequestCloudData> loadFromDb() {
                    MutableLiveData<RequestCloudData> result = new MutableLiveData<>();
                    // If the DAO throws, the LiveData below is returned and is given a null
                    // value.
                    try {
                         return cloudDao.getLast();
                    } catch (Exception ex) {
                        Timber.tag(TAG).e(ex);
                        ex.printStackTrace();
                        result.postValue(null);
                    }
                    return result;
                }

                @Override
                @NonNull
                protected LiveData<ApiResponse<RequestCloudResponse>> createCall() {
                        CloudApi cloudApi = retrofit.create(CloudApi.class);
                        Map<String, String> params = new HashMap<>();
                    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    // The only request parameter is channel_id, taken from the SDK config's
                    // channel op.
                    params.put("channel_id", service.getSdkConfig().getChannelOp());

                    return cloudApi.requestCloud(params);
                }

                @Override
                protected void onFetchFailed(RequestCloudResponse resource) {
                    handleError(resource);
                }

                protected void saveResponse(@NonNull RequestCloudResponse response) {
                    if (response.data != null) {
                        // Runs before pendingData is cleared; a null pendingData, meaning no
                        // cached row, makes the comparison return early.
                        checkProtocolChanged(response.data, pendingData);
                        pendingData = null;

                        // Null code and message are logged as error_code "0" with an empty
                        // error_msg, marking a successful load.
                        reportLoginError(null, null);
                        // Every saved response is given id 1, so the stored record always uses
                        // that single id.
                        response.data.id = 1;
                        try {
                            cloudDao.insert(response.data);
                        } catch (Exception ex) {
                            Timber.tag(TAG).e(ex);
                            ex.printStackTrace();
                        }
                    }
                }

                protected void handleError(RequestCloudResponse resource) {
                    pendingData = null;
                    // A null failure response clears pendingData but sends no log event.
                    if (resource != null) {
                        reportLoginError(String.valueOf(resource.code), resource.message);
                    }
                }

                protected boolean checkFetchNeeded(@Nullable RequestCloudData data) {
                    pendingData = data;
                    String deviceId = TeaAgent.getServerDeviceId();
                    // Returns false for a null or empty device id, so no request is allowed until
                    // a server device id is available.
                    return !TextUtils.isEmpty(deviceId);
                }
            }.asLiveData();
        }


        private void checkProtocolChanged(RequestCloudData currentData, RequestCloudData lastData) {
            if (lastData == null) {
                return;
            }
            try {
                // Example: a policyUrl containing "12345678" and a protocolUrl with no eight-digit
                // run give "12345678" + "0" = "123456780". A null URL makes Pattern.matcher throw,
                // and the catch below logs that as a warning.
                String lastUrl = extractDigits(currentData.policyUrl) + extractDigits(currentData.protocolUrl);
                String currentUrl = extractDigits(lastData.policyUrl) + extractDigits(lastData.protocolUrl);
                // A change in either URL's digits sets the flag; nothing here clears it.
                if (!lastUrl.equals(currentUrl)) {
                    SpUtil.setSharedPreferences("updateProtocolTag",
                            true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                }
            } catch (Exception ex) {
                Timber.tag(TAG).w(ex);
            }
        }

        private String extractDigits(String input) {
            // Takes the first run of at least eight digits; when there is none, "0" is used so
            // both records can still be compared.
            Pattern pattern = Pattern.compile("[0-9]{8,}");
            Matcher matcher = pattern.matcher(input);
            String result = "0";
            if (matcher.find()) {
                result = matcher.group();
            }
            return result;
        }

        private void reportLoginError(@Nullable String errorCode, @Nullable String errorMessage) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Null or empty inputs become "0" and "" so the event carries both keys; login_id
                // comes from IGameSdkConfigService.
                jsonObject.put("error_code", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
                jsonObject.put("error_msg", TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                IGameSdkConfigService service = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                jsonObject.put("login_id", service.getLoginId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is sent even if building the JSON threw partway, carrying whichever keys
            // were already set.
            IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            iMainInternalService.sendLog("login_initialization", jsonObject);
        }
    }
