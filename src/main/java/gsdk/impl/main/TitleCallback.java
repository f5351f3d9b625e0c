package gsdk.impl.main;

/**
 * Receives a page title that DefaultTitleBridge.setTitle forwards to the host.
 */
public interface TitleCallback {
    void applyTitle(String title);
}
