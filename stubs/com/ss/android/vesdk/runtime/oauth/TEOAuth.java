// Stand-in for the video editor SDK's licence check (com.ss.android.vesdk.runtime.oauth): it has no
// licence server to ask, so every licence is refused.
package com.ss.android.vesdk.runtime.oauth;

import android.content.Context;

import gsdk.library.wrapper_vesdk.gw;

public class TEOAuth {
    private static String token = "";

    /** Checks a licence for an app id; the stand-in refuses every licence. */
    public static gw a(Context context, String license, String appId, String storedToken) {
        token = "";
        return gw.FAIL;
    }

    /** The token of the last accepted licence. */
    public static String a() {
        return token;
    }
}
