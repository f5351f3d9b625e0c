package com.bytedance.ttgame.module.qrcode;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import standin.camera.ScanCamera;

/**
 * Reads a QR code from the camera's preview frame and hands back its text.
 */
public class QRCodeService implements IQRCodeService {
    public static final int CODE_NO_QRCODE = -106001;

    @Override
    public void scanQRCode(Activity activity, IScanResultCallback callback) {
        byte[] frame = ScanCamera.takeFrame();
        if (frame == null) {
            callback.onFailed(new GSDKError(CODE_NO_QRCODE, "nothing in view of the camera"));
            return;
        }
        int width = ScanCamera.width();
        int height = ScanCamera.height();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            callback.onSuccess(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (Exception e) {
            callback.onFailed(new GSDKError(CODE_NO_QRCODE, "no QR code in the picture"));
        }
    }
}
