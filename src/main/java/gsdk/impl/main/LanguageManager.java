package gsdk.impl.main;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the SDK's screens use: the device's current locale.
 */
public final class LanguageManager {

    private LanguageManager() {
    }

    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * A context whose resources use the current locale; the application context when given none.
     */
    public static Context changeContextLocale(Context context) {
        if (context == null) {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
