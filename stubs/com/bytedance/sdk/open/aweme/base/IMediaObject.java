// Stand-in for the Douyin open SDK's media object: puts its file paths into the share Intent.
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

public interface IMediaObject {
    void serialize(Bundle bundle);
}
