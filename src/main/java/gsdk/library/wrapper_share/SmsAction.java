package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

/** Opens the SMS app with the content's title, text and link as the message. */
public class SmsAction implements IShareAction {
    private final Context context;

    public SmsAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }

    @Override
    public boolean doShare(ShareContent content) {
        if (content == null) {
            ShareResult.notifyError(10013, null);
            return false;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{content.getTitle(), content.getText(), content.getWebUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(part);
            }
        }
        if (body.length() == 0) {
            ShareResult.notifyError(10040, content);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ShareResult.notifyError(10014, content);
            return false;
        }
        ShareResult.notifyError(10000, content);
        return true;
    }
}
