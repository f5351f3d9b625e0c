package gsdk.library.wrapper_share;

import com.bytedance.ug.sdk.share.api.ui.IAdditionalRecognizeTokenDialog;

import java.util.ArrayList;

/** Recognize dialogs registered besides the UI config's, asked first in registration order. */
public final class AdditionalDialogRegistry {
    private static final AdditionalDialogRegistry INSTANCE = new AdditionalDialogRegistry();
    private final ArrayList<IAdditionalRecognizeTokenDialog> dialogs = new ArrayList<>();

    public static AdditionalDialogRegistry getInstance() {
        return INSTANCE;
    }

    public ArrayList<IAdditionalRecognizeTokenDialog> getAdditionalRecognizeTokenDialogs() {
        return dialogs;
    }
}
