package gsdk.impl.rating;

/**
 * The market settings handed to the praise dialog; serialized by Gson, so the field names are the
 * keys ComponentManager.applyConfig reads.
 */
public class MessageEndpoint {
    private final String marketPackage;
    private final String feedbackUrl;
    private final int dialogType;

    public MessageEndpoint(String marketPackage, String feedbackUrl, int dialogType) {
        this.marketPackage = marketPackage;
        this.feedbackUrl = feedbackUrl;
        this.dialogType = dialogType;
    }
}
