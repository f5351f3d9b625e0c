package com.bytedance.frankie;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 *
 * Frankie interface
 */
public interface IFrankieConfig {

    /**
     * @return application to current process
     */
    @NonNull Application getApplication();

    /**
     * @return hot fix sdk configuration, support different SDK.
     *         the main sdk version is stored under the key "main".
     */
    @NonNull Map<String, String> getSDKVersionMap();


    /**
     * @return patch directory
     */
    @Nullable String getPatchDirName();

    /**
     * @return current device id
     */
    @Nullable String getDeviceId();

    /**
     * @return current app channel
     */
    @Nullable String getChannel();

    /**
     * using current process is main process of not.
     * @return true if is main process, else false
     */
    boolean isMainProcess();

    /**
     * patch request interface.
     * @return patch request result.
     */
    @Nullable String executePatchRequest(int method, @NonNull String url, @NonNull byte[] body, @NonNull String baseUrl) throws Exception;

    /**
     * @return  current app id
     */
    @NonNull int getAppId();
}
