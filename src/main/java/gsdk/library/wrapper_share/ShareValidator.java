/*
 * A lazily created singleton decides whether content can be shared. A model passes only when it is
 * non-null and has a non-empty local path, and the final decision is left to a new
 * VideoShareChecker.
 */
package gsdk.library.wrapper_share;

import android.text.TextUtils;

public class ShareValidator {
    
    /**
     * volatile is what lets the double-checked locking in getInstance hand out a fully constructed
     * instance.
     */
    private static volatile ShareValidator instance;
    
    private ShareValidator() {
    }
    
    public static ShareValidator getInstance() {
        if (instance == null) {
            synchronized (ShareValidator.class) {
                if (instance == null) {
                    instance = new ShareValidator();
                }
            }
        }
        return instance;
    }
    
    /**
     * Check if share content is valid
     */
    public boolean canShare(ShareContent model) {
        if (model == null || TextUtils.isEmpty(model.getLocalPath())) {
            return false;
        }
        
        VideoShareChecker checker = new VideoShareChecker();
        return checker.canShareVideo(model);
    }
}
