package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_share.SharePanelAdapter;
import gsdk.library.wrapper_share.SharePanelRequest;

/**
 * The share panel: a bottom sheet with one scrollable row of channel items (bound by the panel
 * adapter) and a cancel button. A click is handed to the panel callback, which shares and
 * dismisses.
 */
public class GeneralSharePanel extends SSDialog implements ISharePanel {
    protected SharePanelRequest mPanelContent;
    protected List<List<IPanelItem>> mPanelRows = new ArrayList<>();
    protected ISharePanelCallback mCallback;
    protected Window mWindow;
    protected View mRootView;
    protected LinearLayout mItemsView;
    protected TextView mCancelView;
    protected View mLoadingView;

    public GeneralSharePanel(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    public void initSharePanel(SharePanelRequest config, List<List<IPanelItem>> panelInfo, ISharePanelCallback callback) {
        mPanelContent = config;
        mPanelRows = panelInfo == null ? new ArrayList<List<IPanelItem>>() : panelInfo;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_general_panel);
        mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        });
        initViews();
        initData();
    }

    public void initViews() {
        mRootView = findViewById(R.id.panel_root);
        mItemsView = findViewById(R.id.panel_items);
        mCancelView = findViewById(R.id.cancel_btn);
        mLoadingView = findViewById(R.id.loading_layout);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initData() {
        List<IPanelItem> items = new ArrayList<>();
        for (List<IPanelItem> row : mPanelRows) {
            if (row != null) {
                items.addAll(row);
            }
        }
        SharePanelAdapter adapter = new SharePanelAdapter(getContext(), items, mPanelContent, mCallback);
        mItemsView.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(mItemsView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            mItemsView.addView(holder.itemView);
        }
        if (mPanelContent != null && !TextUtils.isEmpty(mPanelContent.getCancelText())) {
            mCancelView.setText(mPanelContent.getCancelText());
        }
    }

    @Override
    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
