package gsdk.impl.main;

import java.util.List;

/** The crash catcher's contract with whoever supplies its crash portraits. */
public final class CrashCatcher {
    private CrashCatcher() {
    }

    public interface CrashCatchListener {
        /** A crash matched one of the portraits. */
        void onCrashCaught(CrashPortrait crashPortrait);

        List<CrashPortrait> loadPortraits();

        String getSdkVersion();

        /** Listeners with a higher priority are asked first. */
        int getPriority();
    }
}
