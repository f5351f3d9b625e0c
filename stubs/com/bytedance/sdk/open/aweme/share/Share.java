// Stand-in for the Douyin open SDK's share request (type 3) and response (type 4).
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {
    public static final int REQUEST_TYPE = 3;
    public static final int RESPONSE_TYPE = 4;

    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public String mState;
        public MicroAppInfo mMicroAppInfo;
        public AnchorObject mAnchorInfo;
        public ArrayList<String> mHashTagList;

        @Override
        public int getType() {
            return REQUEST_TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (mMediaContent != null && mMediaContent.mMediaObject != null) {
                mMediaContent.mMediaObject.serialize(bundle);
            }
            bundle.putString("_aweme_open_sdk_params_state", mState);
            if (mMicroAppInfo != null) {
                mMicroAppInfo.serialize(bundle);
            }
            if (mAnchorInfo != null) {
                mAnchorInfo.serialize(bundle);
            }
            bundle.putStringArrayList("_aweme_open_sdk_params_hashtag_list", mHashTagList);
        }
    }

    public static class Response extends BaseResp {
        public String state;

        @Override
        public int getType() {
            return RESPONSE_TYPE;
        }
    }
}
