package gsdk.library.wrapper_apm;

import java.util.ArrayList;
import java.util.List;

/** The stored settings snapshots, each given the next id. */
public class ConfigStore {
    private final List<PushRegistrar> configs = new ArrayList<>();

    /** The latest snapshot of the APM's store, or null. */
    public static PushRegistrar getConfig() {
        return LogDataRouter.getInstance().getStorage().getLatest();
    }

    public synchronized PushRegistrar getLatest() {
        return configs.isEmpty() ? null : configs.get(configs.size() - 1);
    }

    public synchronized long insert(PushRegistrar config) {
        config.id = configs.size() + 1;
        configs.add(config);
        return config.id;
    }

    public synchronized PushRegistrar query(long id) {
        return id >= 1 && id <= configs.size() ? configs.get((int) id - 1) : null;
    }
}
