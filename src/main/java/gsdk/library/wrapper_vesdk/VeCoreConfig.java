/*
 * Collects build-time constants for a second module variant beside VeCommonConfig. It shares that
 * class's scope, region, flags 02 through 63, switch and versions, but has its own package name
 * and suffix and adds a dependency coordinate. All fields are static final constant expressions,
 * so the compiler inlines them into readers, and an edit reaches a caller only after that caller
 * is recompiled. There is no state and no method, and nothing links the two classes at run time.
 * Any value they share must be kept equal by hand.
 */
package gsdk.library.wrapper_vesdk;

public final class VeCoreConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_SCOPE = "common";
    public static final String BUILD_REGION = "domestic";
    /**
     * The flag run begins at 02 here, so a reference to BUILD_FLAG_01 compiles against
     * VeCommonConfig but fails against this class.
     */
    public static final boolean BUILD_FLAG_02 = true;
    public static final boolean BUILD_FLAG_03 = true;
    public static final boolean BUILD_FLAG_04 = false;
    public static final boolean BUILD_FLAG_05 = true;
    public static final boolean BUILD_FLAG_06 = true;
    public static final boolean BUILD_FLAG_07 = false;
    public static final boolean BUILD_FLAG_08 = true;
    public static final boolean BUILD_FLAG_09 = false;
    public static final boolean BUILD_FLAG_10 = false;
    public static final boolean BUILD_FLAG_11 = false;
    public static final boolean BUILD_FLAG_12 = true;
    public static final boolean BUILD_FLAG_13 = true;
    public static final boolean BUILD_FLAG_14 = true;
    public static final boolean BUILD_FLAG_15 = false;
    public static final boolean BUILD_FLAG_16 = false;
    public static final boolean BUILD_FLAG_17 = false;
    public static final boolean BUILD_FLAG_18 = false;
    public static final boolean BUILD_FLAG_19 = true;
    public static final boolean BUILD_FLAG_20 = false;
    public static final boolean BUILD_FLAG_21 = false;
    public static final boolean BUILD_FLAG_22 = false;
    public static final boolean BUILD_FLAG_23 = false;
    public static final boolean BUILD_FLAG_24 = false;
    public static final boolean BUILD_FLAG_25 = true;
    public static final boolean BUILD_FLAG_26 = false;
    public static final boolean BUILD_FLAG_27 = false;
    public static final boolean BUILD_FLAG_28 = false;
    public static final boolean BUILD_FLAG_29 = true;
    public static final boolean BUILD_FLAG_30 = true;
    public static final boolean BUILD_FLAG_31 = false;
    public static final boolean BUILD_FLAG_32 = false;
    public static final boolean BUILD_FLAG_33 = false;
    public static final boolean BUILD_FLAG_34 = true;
    public static final boolean BUILD_FLAG_35 = false;
    public static final boolean BUILD_FLAG_36 = true;
    public static final boolean BUILD_FLAG_37 = true;
    public static final boolean BUILD_FLAG_38 = true;
    public static final boolean BUILD_FLAG_39 = false;
    public static final boolean BUILD_FLAG_40 = true;
    public static final boolean BUILD_FLAG_41 = true;
    public static final boolean BUILD_FLAG_42 = true;
    public static final boolean BUILD_FLAG_43 = false;
    public static final boolean BUILD_FLAG_44 = false;
    public static final boolean BUILD_FLAG_45 = true;
    public static final boolean BUILD_FLAG_46 = true;
    public static final boolean BUILD_FLAG_47 = true;
    public static final boolean BUILD_FLAG_48 = true;
    public static final boolean BUILD_FLAG_49 = true;
    public static final boolean BUILD_FLAG_50 = true;
    public static final boolean BUILD_FLAG_51 = true;
    public static final boolean BUILD_FLAG_52 = true;
    public static final boolean BUILD_FLAG_53 = false;
    public static final boolean BUILD_FLAG_54 = true;
    public static final boolean BUILD_FLAG_55 = true;
    public static final boolean BUILD_FLAG_56 = true;
    public static final boolean BUILD_FLAG_57 = false;
    public static final boolean BUILD_FLAG_58 = false;
    public static final boolean BUILD_FLAG_59 = false;
    public static final boolean BUILD_FLAG_60 = true;
    public static final boolean BUILD_FLAG_61 = true;
    public static final boolean BUILD_FLAG_62 = false;
    /**
     * A string-valued switch holding the same text as the one in VeCommonConfig. It must be
     * compared as text, not tested as a boolean.
     */
    public static final String SWITCH = "on";
    public static final boolean BUILD_FLAG_63 = true;
    public static final String BUNDLE_VERSION = "9.1.0_rel_4683_VECLOUD_202105271722_153586df16";
    /**
     * Source for SDK_VERSION and LIB_VERSION below. It has the same value as VERSION_NAME in
     * VeCommonConfig, though neither class refers to the other.
     */
    public static final String VERSION_NAME = "9.1.1.158";
    /**
     * Differs from the PACKAGE_NAME in VeCommonConfig only in its last segment.
     */
    public static final String PACKAGE_NAME = "com.ss.android.vesdk.vecore";
    public static final String BUILD_TYPE = "release";
    /**
     * Along with PACKAGE_NAME and DEPENDENCY_COORDINATES, this suffix is one of the values that
     * differ from VeCommonConfig.
     */
    public static final String BUILD_SUFFIX = "recedit";
    public static final int BUILD_LEVEL_CODE = 1;
    /**
     * An alias of VERSION_NAME, inlined into callers at compile time.
     */
    public static final String SDK_VERSION = VERSION_NAME;
    /**
     * Built by joining a fixed group and artifact prefix to BUNDLE_VERSION with a colon between
     * them. Both parts are constants, so the joined string is itself a compile-time constant, and
     * a new BUNDLE_VERSION updates this coordinate in the same edit.
     */
    public static final String DEPENDENCY_COORDINATES = "com.bytedance:effectsdk:" + BUNDLE_VERSION;
    public static final String MODULE_NAME = "vesdk";
    /**
     * A second alias of VERSION_NAME, so LIB_VERSION and SDK_VERSION always hold equal strings.
     */
    public static final String LIB_VERSION = VERSION_NAME;
}
