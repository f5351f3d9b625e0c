package gsdk.library.wrapper_utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Reads a system property through the getprop tool; "" when it can't be read. */
final class FallbackSystemProperties {
    private FallbackSystemProperties() {
    }

    static String getProperty(String key) {
        try {
            Process process = new ProcessBuilder("getprop", key).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
