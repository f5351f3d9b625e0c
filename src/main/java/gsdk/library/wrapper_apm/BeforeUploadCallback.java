package gsdk.library.wrapper_apm;

/** Called right before log files are uploaded, so the writer can flush them. */
public interface BeforeUploadCallback {
    void onBeforeUpload();
}
