package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface IFileUploadService extends IModuleApi {
    void uploadFileAtPath(String filePath, String url, Map<String, String> params, String dtToken, Callback callback);
}
