package com.bytedance.ttgame.module.qrcode.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Scans a QR code with the camera and hands back its text. */
public interface IQRCodeService extends IModuleApi {
    void scanQRCode(Activity activity, IScanResultCallback callback);
}
