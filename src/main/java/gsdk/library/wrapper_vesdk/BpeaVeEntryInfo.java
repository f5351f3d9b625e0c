/*
 * Compile-time build metadata for the ve entry artifact: a release, non-debug build with an empty
 * flavor, its API package name, version and Maven-style artifact coordinates.
 */
package gsdk.library.wrapper_vesdk;

/**
 * Build constants of the bpea-entry-ve artifact.
 */
public final class BpeaVeEntryInfo {
    public static final boolean DEBUG = false;

    public static final String API_PACKAGE = "com.bytedance.bpea.entry.api.ve";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 490;
    public static final String VERSION_NAME = "0.0.0.4";
    public static final String ARTIFACT_ID = "com.bytedance.bpea:bpea-entry-ve";

    /**
     * Holds the same string as API_PACKAGE, so either constant gives identical results.
     */
    @Deprecated
    public static final String DEPRECATED_API_PACKAGE = "com.bytedance.bpea.entry.api.ve";
}
