package gsdk.library.wrapper_applog;

/** The app's image-load callback that AppLog keeps for the image samples. */
public interface SupportChecker {
}
