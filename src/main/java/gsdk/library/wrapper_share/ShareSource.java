package gsdk.library.wrapper_share;

/** Which token dialog raised a dialog event. */
public enum ShareSource {
    TEXT,
    TEXT_SYS_OPT,
    IMAGE,
    VIDEO
}
