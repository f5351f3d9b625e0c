package gsdk.library.wrapper_settings_manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

/** The configuration of one settings manager: where it runs and where its settings come from. */
public class SupportChecker {
    private final Context context;
    private final Executor executor;
    private final SettingsRequestService settingsSource;
    private final SharedPreferencesProvider sharedPreferencesProvider;
    private final SettingsLogger logger;

    private SupportChecker(Builder builder) {
        context = builder.context;
        executor = builder.executor;
        settingsSource = builder.settingsSource;
        sharedPreferencesProvider = builder.sharedPreferencesProvider;
        logger = builder.logger;
    }

    public Context getContext() {
        return context;
    }

    public Executor getExecutor() {
        return executor;
    }

    public SettingsRequestService getSettingsSource() {
        return settingsSource;
    }

    /** The app's own SharedPreferences for a settings file, or null to use the platform's. */
    public SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean enableFastSettings) {
        return sharedPreferencesProvider == null ? null
                : sharedPreferencesProvider.getSharedPreferences(context, name, mode, enableFastSettings);
    }

    public SettingsLogger getLogger() {
        return logger;
    }

    public static class Builder {
        private Context context;
        private Executor executor;
        private SettingsRequestService settingsSource;
        private SharedPreferencesProvider sharedPreferencesProvider;
        private SettingsLogger logger;

        public Builder context(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder settingsSource(SettingsRequestService settingsSource) {
            this.settingsSource = settingsSource;
            return this;
        }

        public Builder sharedPreferencesProvider(SharedPreferencesProvider provider) {
            this.sharedPreferencesProvider = provider;
            return this;
        }

        public Builder logger(SettingsLogger logger) {
            this.logger = logger;
            return this;
        }

        public SupportChecker build() {
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            if (settingsSource == null) {
                throw new IllegalArgumentException("settingsSource must not be null");
            }
            return new SupportChecker(this);
        }
    }
}
