package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to url as a multipart form: the file under "file", each param as a field and
 * the token as "dt_token". Answers the server's body, or an error.
 */
public class FileUploadService implements IFileUploadService {
    public static final int CODE_FILE_MISSING = -190001;
    public static final int CODE_NETWORK = -190002;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void uploadFileAtPath(String filePath, String url, Map<String, String> params, String dtToken, final Callback callback) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            callback.onFailed(new GSDKError(CODE_FILE_MISSING, "file not found: " + filePath));
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (dtToken != null) {
            body.addFormDataPart("dt_token", dtToken);
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(new GSDKError(CODE_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailed(new GSDKError(CODE_NETWORK, "http " + response.code() + ": " + text));
                }
            }
        });
    }
}
