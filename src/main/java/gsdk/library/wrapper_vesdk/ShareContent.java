package gsdk.library.wrapper_vesdk;

import android.os.Handler;

/**
 * A message handler that can drop what it reports to.
 */
public interface ShareContent extends Handler.Callback {
    void clear();
}
