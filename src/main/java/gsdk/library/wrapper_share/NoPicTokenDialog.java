/*
 * Token dialog with no cover image; it supplies its own layout and lets the inherited title view
 * wrap up to three lines.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;

public class NoPicTokenDialog extends BaseTokenDialog {

    public NoPicTokenDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_article_nopic_login_token_dialog;
    }

    @Override
    public void setupViews() {
        // The title view is inherited and may be absent.
        if (titleView != null) {
            titleView.setMaxLines(3);
        }
    }

    @Override
    public void bindListeners() {
    }
}
