package com.bytedance.ug.sdk.share.api.ui;

import android.content.DialogInterface;

public interface IDownloadProgressDialog {
    void show();

    void dismiss();

    boolean isShowing();

    void setProgress(int progress);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
