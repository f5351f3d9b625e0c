/*
 * A framework Fragment counterpart of ShareTransferActivity. It is created through getInstance
 * with the share parameters as its arguments, reads those parameters when created, and passes
 * activity and permission results to the IShareService from ServiceManager. Unlike the activity,
 * it closes by removing itself from its host Activity's FragmentManager through removeFragment. It
 * does so after any result, after a resume that follows a pause, or when it has no arguments.
 */
package com.bytedance.ttgame.gbridge.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;

import timber.log.Timber;

public class ShareTransferFragment extends Fragment {

    public static final String TAG = "ShareTransferFragment";

    private boolean onPause = false;

    /**
     * The bundle is read with the same keys the activity takes from its Intent extras, such as
     * title, imagePath and tunnel.
     */
    public static Fragment getInstance(Bundle bundle) {
        Timber.tag(TAG).d("getInstance");
        ShareTransferFragment fragment = new ShareTransferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.tag(TAG).d("onCreate");
        super.onCreate(savedInstanceState);
        doShare();
    }

    private void doShare() {
        Timber.tag(TAG).d("doShare");
        Bundle bundle = getArguments();
        // Without arguments there is nothing to read, so the fragment logs an error and removes
        // itself instead of waiting for a result.
        if (bundle == null) {
            Timber.tag(TAG).e("Share failed, argument is null");
            removeFragment();
            return;
        }

        final String panelId = bundle.getString("panelId");
        // Absent keys give null strings, 0 for the ints and false for the panel flag stored under
        // userPanel.
        final boolean showPanel = bundle.getBoolean("userPanel", false);
        final String title = bundle.getString("title");
        final String desc = bundle.getString("desc");
        final String imgPath = bundle.getString("imagePath");
        final String thumbImgPath = bundle.getString("thumbImagePath");
        final String imgUrl = bundle.getString("imageUrl");
        final String webPageUrl = bundle.getString("webPageUrl");
        final String videoUrl = bundle.getString("videoUrl");
        final String videoPath = bundle.getString("videoPath");
        final int contentType = bundle.getInt("contentType", 0);
        final int shareSource = bundle.getInt("shareSource", 0);
        final String aweId = bundle.getString("aweUniqueId");
        final String aweHashtag = bundle.getString("aweHashtag");
        final String aweExtJson = bundle.getString("aweExtraJson");
        final String tunnel = bundle.getString("tunnel");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag(TAG).d("onActivityResult");
        final IShareService service =
                (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        // A missing service only skips the forwarding. The fragment is removed either way, so it
        // does not stay attached after a result.
        if (service != null) {
            service.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
        removeFragment();
        Timber.tag(TAG).d("onActivityResult, remove fragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final IShareService service =
                (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        Timber.tag(TAG).d("onRequestPermissionsResult");
        if (service != null) {
            service.onRequestPermissionsResult(
                    getActivity(), requestCode, permissions, grantResults);
        }
        removeFragment();
        Timber.tag(TAG).d("onRequestPermissionsResult, remove fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("onResume");
        // onPause is set only after the fragment has been paused once. The first resume keeps the
        // fragment, and a later one, after returning from the share target, removes it.
        if (onPause) {
            removeFragment();
            Timber.tag(TAG).d("onResume, remove fragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("onPause");
        onPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.tag(TAG).d("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag(TAG).d("onDestroy");
    }

    public void removeFragment() {
        // Removal is skipped when there is no host Activity, when that Activity is finishing or
        // destroyed, or when this fragment is already being removed or is detached. This keeps
        // repeated calls from several callbacks from stacking transactions.
        if (getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()
                || isRemoving()
                || isDetached()) {
            return;
        }
        try {
            // commit() is asynchronous and throws IllegalStateException if the host has already
            // saved its state. That failure, like any other, is printed and the fragment is left
            // in place.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
