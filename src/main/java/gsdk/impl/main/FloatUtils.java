package gsdk.impl.main;

/** Float comparison within a small relative tolerance. */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static boolean nearlyEquals(float a, float b) {
        return Math.abs(a - b) <= 1e-3f * Math.max(1f, Math.max(Math.abs(a), Math.abs(b)));
    }
}
