package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ShareContent defaults channelType to ALL and contentType to TEXT.
 */
public enum ShareContentType {
    H5,
    TEXT,
    IMAGE,
    TEXT_IMAGE,
    VIDEO,
    FILE,
    MINI_APP,
    AUDIO,
    ALL;

    public static ChangeQuickRedirect patchRedirect;
}
