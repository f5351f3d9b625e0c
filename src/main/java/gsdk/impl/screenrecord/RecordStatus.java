package gsdk.impl.screenrecord;

/**
 * The drawing flags of a recording, read by the frame drawer: bit 0 flips the frame vertically
 * (GL textures are bottom-up), bit 1 flips it horizontally.
 */
public class RecordStatus {
    private volatile int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
