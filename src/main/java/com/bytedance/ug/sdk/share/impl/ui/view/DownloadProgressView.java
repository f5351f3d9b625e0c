package com.bytedance.ug.sdk.share.impl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The bar of the download dialog, 0 to 100. */
public class DownloadProgressView extends ProgressBar {
    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
