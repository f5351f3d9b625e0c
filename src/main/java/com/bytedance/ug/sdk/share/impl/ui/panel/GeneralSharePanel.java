package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_share.SharePanelAdapter;
import gsdk.library.wrapper_share.SharePanelRequest;
import gsdk.library.wrapper_share.SpacingItemDecoration;
import gsdk.library.wrapper_share.ViewUtils;

/**
 * The share panel: a bottom sheet with one row of channel items and a cancel button. A click is
 * handed to the panel callback, which shares and dismisses.
 */
public class GeneralSharePanel extends SSDialog implements ISharePanel {
    protected SharePanelRequest mPanelContent;
    protected List<List<IPanelItem>> mPanelRows = new ArrayList<>();
    protected ISharePanelCallback mCallback;
    protected Window mWindow;
    protected View mRootView;
    protected RecyclerView mItemsView;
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
        mItemsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        int spacing = (int) ViewUtils.dpToPx(getContext(), 8);
        mItemsView.addItemDecoration(new SpacingItemDecoration(spacing, spacing * 2));
        mItemsView.setAdapter(new SharePanelAdapter(getContext(), items, mPanelContent, mCallback));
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
