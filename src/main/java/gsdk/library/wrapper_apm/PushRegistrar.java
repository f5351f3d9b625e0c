package gsdk.library.wrapper_apm;

/** A stored snapshot of the APM's settings; logs refer to it by id. Equal when the settings are. */
public class PushRegistrar {
    public long id;
    public final String settings;

    public PushRegistrar(String settings) {
        this.settings = settings == null ? "" : settings;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushRegistrar && settings.equals(((PushRegistrar) o).settings);
    }

    @Override
    public int hashCode() {
        return settings.hashCode();
    }
}
