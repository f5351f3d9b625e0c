/*
 * Compile-time build metadata for the common entry artifact: a release, non-debug build with an
 * empty flavor, its package name, version and Maven-style artifact coordinates.
 */
package gsdk.library.wrapper_vesdk;

/**
 * Build constants of the bpea-entry-common artifact.
 */
public final class BpeaCommonEntryInfo {
    public static final boolean DEBUG = false;

    public static final String COMMON_PACKAGE = "com.bytedance.bpea.entry.common";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 590;
    public static final String VERSION_NAME = "0.0.0.5";
    public static final String ARTIFACT_ID = "com.bytedance.bpea:bpea-entry-common";

    /**
     * Holds the same string as COMMON_PACKAGE, so either constant gives identical results.
     */
    @Deprecated
    public static final String DEPRECATED_COMMON_PACKAGE = "com.bytedance.bpea.entry.common";
}
