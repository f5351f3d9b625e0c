package gsdk.library.wrapper_apm;

public abstract class BaseToggle {

    /**
     * 是否开启，默认不开启。
     */
    private boolean enabled = false;

    /**
     * 设置是否开启
     *
     * @param enabled true 开启，false 不开启
     * @return this
     */
    public BaseToggle setEnabled(boolean enabled) {
        // Returns this so calls can be chained; enabled stays false until set.
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
