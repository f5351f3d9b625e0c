// Stand-in for the Douyin open SDK's share-to-contact request (type 5) and response (type 6).
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public class ShareToContact {
    public static final int REQUEST_TYPE = 5;
    public static final int RESPONSE_TYPE = 6;

    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public ContactHtmlObject htmlObject;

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
            if (htmlObject != null) {
                htmlObject.serialize(bundle);
            }
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return RESPONSE_TYPE;
        }
    }
}
