package gsdk.library.wrapper_share;

/** An album image that carries a share token: its path and the QR text or hidden token read from it. */
public class ImageTokenInfo {
    private final String path;
    private final String qrCode;
    private final String hiddenToken;

    public ImageTokenInfo(String path, String qrCode, String hiddenToken) {
        this.path = path;
        this.qrCode = qrCode;
        this.hiddenToken = hiddenToken;
    }

    public String getPath() {
        return path;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getHiddenToken() {
        return hiddenToken;
    }
}
