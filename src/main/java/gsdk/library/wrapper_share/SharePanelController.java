/*
 * Drives a share panel: the constructor copies the preview title and event id into the share
 * content, gets panel items from ShareEventManager, lets the request's item callback rearrange
 * them, and hands them with a click callback to the panel. showPanel shows the panel and may start
 * an asynchronous share-info request. A click made while that request runs is parked and replayed
 * when the request succeeds or fails. Each handled click works on a copy of the share content,
 * merges in server share info and a token, lets the panel listener intercept, and finally invokes
 * the item with the activity.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SharePanelController {
    /**
     * volatile so that a write from the fetch callback is seen by the click callback even if the
     * two run on different threads.
     */
    private volatile boolean shareInfoLoading = false;
    /**
     * Set when a click arrives during loading; together with clickedView and pendingPanelItem it
     * records only the latest parked click, because a second click during loading overwrites them.
     */
    private volatile boolean pendingItemClick = false;
    private ISharePanel sharePanel;
    /**
     * Filled only by a successful fetch, with null entries skipped; while it is empty, both apply
     * methods return their non-null input unchanged.
     */
    private List<ShareInfo> shareInfoList;
    protected ShareContent shareModel;
    protected SharePanelRequest panelConfig;
    protected WeakReference<Activity> activityRef;
    private ISharePanel.ISharePanelCallback panelCallback;
    private View clickedView;
    private IPanelItem pendingPanelItem;
    /**
     * Becomes true on the first click and is never reset; onDismiss passes it so the listener can
     * tell a dismissal after a click from a plain close.
     */
    private boolean panelItemClicked;



    public SharePanelController(SharePanelRequest config, ISharePanel panel) {
    	//构造函数，初始化分享面板
        sharePanel = panel;
        this.panelConfig = config;
        // With no config or no share content the constructor returns early, leaving activityRef,
        // shareInfoList and panelCallback unset and the panel uninitialized; showPanel and
        // dismissPanel read activityRef, so callers must supply both before using them.
        if (panelConfig == null) {
            return;
        }
        //对分享模型 shareModel 进行初始化
        shareModel = panelConfig.getShareContent();
        if (shareModel == null) {
            return;
        }
        shareModel.setPreviewTitle(panelConfig.getPreviewTitle());
        shareModel.setEventId(panelConfig.getEventId());
        ShareUtils.prepareContent(shareModel);
        //弱引用activity，创建shareInfo列表
        activityRef = new WeakReference<>(config.getActivity());
        shareInfoList = new ArrayList<>();
        //监听者 ISharePanelCallback 对象的创建
        panelCallback = new ISharePanel.ISharePanelCallback() {
            @Override
            public void onClick(View view, boolean dismiss, IPanelItem item) {
                // Stamps the click time in a shared static field; handlePanelClick and
                // ShareTokenDialogHelper report the elapsed time since this stamp.
                ShareEventReporter.lastDuration = System.currentTimeMillis();
                //通过 panelConfig.getPanelListener() 获取分享面板的监听器，并通知其面板项点击事件
                if (panelConfig.getPanelListener() != null) {
                    panelConfig.getPanelListener().onPanelClick(item);
                }
                //设置 panelItemClicked 标志为 true，表示面板项被点击
                panelItemClicked = true;
                clickedView = view;
                // While the share-info request is still running, the loading view is shown and the
                // click is parked; the request's callbacks dismiss the loading view and replay the
                // click with dismiss forced to true.
                if(shareInfoLoading) { //shareInfoLoading 标志为 true，表示正在加载分享信息
                    if (sharePanel != null) {
                        sharePanel.showLoadingView();
                    }
                    pendingPanelItem = item;
                    pendingItemClick = true;
                    return;
                }
                handlePanelClick(view, dismiss, item);
            }

            @Override
            public void onDismiss() {
                if (panelConfig.getPanelListener() != null) {
                    panelConfig.getPanelListener().onPanelDismiss(panelItemClicked);
                }
            }
        };

        //从分享事件管理器获取面板项列表
        List<IPanelItem> panelItems = ShareEventManager.getInstance().getPanelItems(panelConfig.getPreviewTitle());
        // The items are wrapped as a single row; the item callback receives the list of rows and
        // may change it before the panel is initialized with it.
        List<List<IPanelItem>> itemRows = new ArrayList<>();
        itemRows.add(panelItems);
        if (panelConfig.getPanelItemCallback() != null) {
            panelConfig.getPanelItemCallback().resetPanelItem(sharePanel, itemRows);
        }
        sharePanel.initSharePanel(config, itemRows, panelCallback);
    }

    public void dismissPanel() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sharePanel != null && sharePanel.isShowing()) {
            try {
                sharePanel.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    private void handlePanelClick(View view, boolean dismiss, IPanelItem item) {
        // A null item, including a parked one, is ignored, and the panel is then not dismissed
        // either.
        if(item == null) {
            return;
        }
        //copy(): 表示复制分享内容的操作。
        ShareContent shareContentCopy = shareModel.copy();
        PanelItemType panelItemType = item.getItemType();
        // Channel items take server share info matched to their own channel and get the token
        // after that merge; other items get the token first and then take token info from the
        // first WX, WX_TIMELINE, QQ or QZONE entry.
        if (panelItemType instanceof ShareChannel) { //如果面板项的类型是分享渠道
            // Reports code 0 with the milliseconds since lastDuration; for example, a click
            // stamped at 1000 that reaches this line at 1012 reports 12.
            ShareEventReporter.reportChannelClickFailed(0,
                    System.currentTimeMillis() - ShareEventReporter.lastDuration);
            //通过分享内容copy，向copy后的shareContent设置Content(分享渠道)
            shareContentCopy.setContent((ShareChannel) panelItemType);
            //对分享面板项的原始数据进行重置
            if (panelConfig.getPanelItemCallback() != null) {
                panelConfig.getPanelItemCallback().resetPanelItemOriginalData(shareContentCopy);
            }
            //应用服务器端返回的分享信息到分享内容副本
            ShareContent serverContentCopy = applyServerShareInfo(shareContentCopy);
            //对分享面板项的服务器端数据进行重置
            if (panelConfig.getPanelItemCallback() != null) {
                panelConfig.getPanelItemCallback().resetPanelItemServerData(serverContentCopy);
            }
            //定义了一个 IExecuteListener 接口的回调，在这里匿名创建了一个实现类，并通过 continueExecute() 方法来执行分享操作
            IExecuteListener executeListener = new IExecuteListener() {
                @Override
                public void continueExecute(final ShareContent shareContent) {
                    //在主线程中执行 invokePanelItem(item, view, shareContent) 方法，以执行面板项的操作
                    Handler resumeHandler = new Handler(Looper.getMainLooper());
                    resumeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokePanelItem(item, view, shareContent);
                        }
                    });
                }
            };
            //复制链接渠道不附加token
            if (serverContentCopy.getContent() != ShareChannel.COPY_LINK) {
                ShareUtils.handleToken(serverContentCopy, serverContentCopy.getToken());
            }
            //panelConfig.getPanelListener().interceptPanelClick检查分享面板监听器是否拦截了面板项点击事件
            if (panelConfig.getPanelListener() == null ||
                    !panelConfig.getPanelListener().interceptPanelClick(item, serverContentCopy, executeListener)) {
                invokePanelItem(item, view, serverContentCopy);
            }
            ShareLogger.logChannelClick(serverContentCopy, true);
        } else {
            //重置分享面板项的原始数据
            if (panelConfig.getPanelItemCallback() != null) {
                panelConfig.getPanelItemCallback().resetPanelItemOriginalData(shareContentCopy);
            }
            //attachToken
            if (shareContentCopy.getContent() != ShareChannel.COPY_LINK) {
                ShareUtils.handleToken(shareContentCopy, shareContentCopy.getToken());
            }
            // Server token info is applied after the token is attached, which is the reverse of
            // the order used in the channel branch.
            ShareContent serverContentCopy = applyTokenShareInfo(shareContentCopy);
            //定义了一个 IExecuteListener 接口的回调，在这里匿名创建了一个实现类，并通过 continueExecute() 方法来执行分享操作
            IExecuteListener executeListener = new IExecuteListener() {
                @Override
                public void continueExecute(final ShareContent shareContent) {
                    //在主线程中执行 invokePanelItem(item, view, shareContent) 方法，以执行面板项的操作
                    Handler resumeHandler = new Handler(Looper.getMainLooper());
                    resumeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokePanelItem(item, view, shareContent);
                        }
                    });
                }
            };
            if (panelConfig.getPanelListener() == null ||
                    !panelConfig.getPanelListener().interceptPanelClick(item, serverContentCopy, executeListener)) {
                //直接执行invokePanelItem，该方法调用了item.onItemClick(),传入上下文，view，分享内容
                invokePanelItem(item, view, serverContentCopy);
            }
            ShareLogger.logTextClick(serverContentCopy, false, item.getTextStr());
        }
        // dismiss is honoured in both branches and is true for every replayed click.
        if (dismiss) {
            dismissPanel();
        }
    }



    protected void invokePanelItem(IPanelItem item, View view, ShareContent content) {
        //调用了被点击的IPanelItem的onItemClick来执行监听器中响应点击的逻辑
        Context activity = activityRef.get();
        // If the activity has been collected, the click is dropped without running the item.
        if (activity != null) {
            item.onItemClick(activity, view, content);
        }
    }

    /**
     * Returns false and shows nothing when the activity is gone or finishing; otherwise it shows
     * the panel, notifies the listener, optionally requests share info, logs, and returns true.
     */
    public boolean showPanel() {
        Activity activity = activityRef.get();
        if(activity == null || activity.isFinishing()) {
            return false;
        }
        if(sharePanel != null) {
            sharePanel.show();
        }
        if(panelConfig.getPanelListener() != null) {
            panelConfig.getPanelListener().onPanelShow();
        }
        //按配置请求分享信息
        if(ShareConfigManager.getInstance().isGetShareInfoEnabled() && !panelConfig.isInfoRequestDisabled()) {
            requestShareInfo();
        }
        ShareLogger.logPanelShow(shareModel);
        return true;
    }

    /**
     * Each call appends to shareInfoList and nothing clears it, so showing the panel again fetches
     * again and adds to the entries already held.
     */
    private void requestShareInfo() {
        ShareEventManager.getInstance().fetchShareInfo(panelConfig.getPreviewTitle(), panelConfig.getEventId(),
                shareModel.getToken(), shareModel, panelConfig.getSource(), new ShareInfoCallback() {
            @Override
            public void onSuccess(List<ShareInfo> list) {
                shareInfoLoading = false;

                // A null list is treated like an empty one, and null entries are skipped, so the
                // apply loops can call getChannel without a check.
                if(list != null) {
                    for (ShareInfo shareInfo : list) {
                        if(shareInfo != null) {
                            shareInfoList.add(shareInfo);
                        }
                    }
                }
                //加载过程中有点击时，继续处理挂起的点击
                if(pendingItemClick) {
                    if(sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    handlePanelClick(clickedView, true, pendingPanelItem);
                    pendingItemClick = false;
                }
            }

            @Override
            public void onFailed() {
                shareInfoLoading = false;
                if(pendingItemClick) {
                    if(sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    handlePanelClick(clickedView, true, pendingPanelItem);
                    pendingItemClick = false;
                }
            }
        });
        shareInfoLoading = true;
    }

    /**
     * 将与分享内容渠道匹配的服务端分享信息应用到分享内容
     * 如果没有找到匹配的channel，返回原始的shareContent
     * @param shareContent 分享内容
     * @return 应用分享信息后的分享内容，渠道为空时返回null
     */

    protected ShareContent applyServerShareInfo(ShareContent shareContent) {
        if (shareContent == null)
            return null;
        ShareChannel shareChannel = shareContent.getContent();
        if (shareChannel == null)
            return null;
        // The first entry whose channel maps to the content's channel is applied and the loop
        // stops; for example, with entries for QQ then WX and WX content, only the WX entry is
        // merged.
        for (ShareInfo shareInfo : shareInfoList) {
            ShareChannel channel = ShareChannel.fromChannel(shareInfo.getChannel());
            if (channel != null && channel == shareChannel) {
                //对分享内容拼接好分享信息
                shareContent = ShareInfo.applyToShareModel(shareInfo, shareContent);
                break;
            }
        }
        return shareContent;
    }

    private ShareContent applyTokenShareInfo(ShareContent shareContent) {
        //如果没有找到微信或QQ渠道的分享信息，返回原始的shareContent
        if (shareContent == null) return null;
        for (ShareInfo shareInfo : shareInfoList) {
            ShareChannel channel = ShareChannel.fromChannel(shareInfo.getChannel());
            // Matching here ignores the content's own channel: any of these four channels
            // qualifies, so the first such entry in fetch order is applied.
            if (channel == ShareChannel.WX ||
                    channel == ShareChannel.WX_TIMELINE ||
                    channel == ShareChannel.QQ ||
                    channel == ShareChannel.QZONE) {
                shareContent = ShareInfo.applyTokenToShareModel(shareInfo, shareContent);
                break;
            }
        }
        return shareContent;
    }


}
