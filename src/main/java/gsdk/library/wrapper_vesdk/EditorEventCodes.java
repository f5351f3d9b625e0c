/*
 * Names a set of integer event codes as compile-time constants, grouped into runs separated by
 * blank lines, with gaps between the runs. Because they are static final ints, their values are
 * copied into any code that reads them, so changing a value means recompiling the callers.
 */
package gsdk.library.wrapper_vesdk;

/**
 * 编辑器事件代码定义
 */
public class EditorEventCodes {

    // 事件代码范围: 4097-4156

    public static final int EVENT_CODE_4097 = 4097;
    public static final int EVENT_CODE_4098 = 4098;
    public static final int EVENT_CODE_4099 = 4099;
    public static final int EVENT_CODE_4100 = 4100;
    public static final int EVENT_CODE_4101 = 4101;
    public static final int EVENT_CODE_4102 = 4102;
    public static final int EVENT_CODE_4103 = 4103;
    /**
     * The run skips 4104, so no constant is named for that value.
     */
    public static final int EVENT_CODE_4105 = 4105;

    public static final int EVENT_CODE_4112 = 4112;
    public static final int EVENT_CODE_4113 = 4113;
    public static final int EVENT_CODE_4114 = 4114;
    public static final int EVENT_CODE_4115 = 4115;
    public static final int EVENT_CODE_4116 = 4116;
    public static final int EVENT_CODE_4117 = 4117;
    public static final int EVENT_CODE_4118 = 4118;

    /**
     * This run starts at 4128, after a gap that follows 4118.
     */
    public static final int EVENT_CODE_4128 = 4128;
    public static final int EVENT_CODE_4129 = 4129;
    public static final int EVENT_CODE_4130 = 4130;
    public static final int EVENT_CODE_4131 = 4131;
    public static final int EVENT_CODE_4132 = 4132;
    public static final int EVENT_CODE_4133 = 4133;
    public static final int EVENT_CODE_4134 = 4134;

    public static final int EVENT_CODE_4139 = 4139;
    public static final int EVENT_CODE_4140 = 4140;
    public static final int EVENT_CODE_4143 = 4143;
    public static final int EVENT_CODE_4144 = 4144;
    public static final int EVENT_CODE_4145 = 4145;
    public static final int EVENT_CODE_4146 = 4146;
    public static final int EVENT_CODE_4147 = 4147;

    /**
     * Because two names share one value, a switch cannot use both as case labels, since Java
     * rejects duplicate case constants.
     */
    public static final int EVENT_CODE_4118_ALT = 4118;  // Same value as EVENT_CODE_4118
    /**
     * 4119 and 4120 continue the sequence after 4118 but sit in this last run, not in the earlier
     * 4112 run.
     */
    public static final int EVENT_CODE_4119 = 4119;
    public static final int EVENT_CODE_4120 = 4120;
    public static final int EVENT_CODE_4156 = 4156;
}
