// Stand-in for the TTWebView SDK's render-process-gone detail: whether the renderer crashed and
// its priority when it went.
package com.bytedance.lynx.webview.glue;

public class TTRenderProcessGoneDetail {
    private final boolean didCrash;
    private final int rendererPriorityAtExit;

    public TTRenderProcessGoneDetail(boolean didCrash, int rendererPriorityAtExit) {
        this.didCrash = didCrash;
        this.rendererPriorityAtExit = rendererPriorityAtExit;
    }

    public boolean didCrash() {
        return didCrash;
    }

    public int rendererPriorityAtExit() {
        return rendererPriorityAtExit;
    }
}
