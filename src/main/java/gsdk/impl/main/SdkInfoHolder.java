/*
 * Keeps one process-wide SdkInfo that callers install with setInfo and read back with getInfo, and
 * it is null until set.
 */
package gsdk.impl.main;

public class SdkInfoHolder {

    private SdkInfo info;

    private static volatile SdkInfoHolder instance;

    private SdkInfoHolder(){}

    /**
     * The holder is created lazily with double-checked locking, and volatile keeps the unlocked
     * check from seeing a half-built holder.
     */
    public static SdkInfoHolder getInstance() {
        if (instance == null) {
            synchronized (SdkInfoHolder.class) {
                if (instance == null) {
                    instance = new SdkInfoHolder();
                }
            }
        }
        return instance;
    }

    public void setInfo(SdkInfo info) {
        this.info = info;
    }

    public SdkInfo getInfo() {
        return info;
    }
}
