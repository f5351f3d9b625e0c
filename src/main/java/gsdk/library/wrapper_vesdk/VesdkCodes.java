/*
 * Defines integer codes for the wrapper: plain numeric levels, modes, codes and state values, plus
 * four-character codes that pack three ASCII letters and a byte into one int. Packed constants are
 * computed during class initialization, in declaration order. The eei and era groups go through a
 * hot-patch hook that may supply the value; otherwise they use the negated packed code.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VesdkCodes {

    /**
     * Robust redirect consulted by makeNegatedFourCc. It has no initializer and nothing in this
     * class assigns it, so it holds null while the constants below are initialized.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final int levelNone = 0;
    public static final int levelLow = 1;
    public static final int levelMid = 2;
    public static final int levelHigh = 3;
    public static final int levelMax = 4;
    /**
     * Modes continue the level numbering at 5 and 6, so a level and a mode never share a value.
     */
    public static final int modeFirst = 5;
    public static final int modeSecond = 6;

    public static final int codeA1045 = 1045;
    public static final int codeB1046 = 1046;
    public static final int codeC1047 = 1047;
    public static final int codeD1048 = 1048;
    public static final int codeE1049 = 1049;
    public static final int codeF1050 = 1050;
    public static final int codeG1051 = 1051;
    /**
     * codeH1051 has the same value as codeG1051, so the two compare equal and cannot both label
     * cases in one switch.
     */
    public static final int codeH1051 = 1051;
    public static final int codeI1052 = 1052;
    public static final int codeJ1053 = 1053;
    public static final int codeK1054 = 1054;
    public static final int codeL1060 = 1060;
    public static final int codeM1061 = 1061;
    public static final int codeN1070 = 1070;
    public static final int codeO1071 = 1071;
    public static final int codeP1072 = 1072;
    public static final int codeQ1073 = 1073;
    public static final int codeR1074 = 1074;
    public static final int codeS1075 = 1075;
    public static final int codeT1076 = 1076;
    public static final int codeU1080 = 1080;
    public static final int codeV1090 = 1090;

    /**
     * stateZeroAlt and stateOneAlt repeat 0 and 1, so in comparisons they are interchangeable with
     * stateZero and stateOne.
     */
    public static final class StateCodes {
        public static final int stateZero = 0;
        public static final int stateMinusOne = -1;
        public static final int stateOne = 1;
        public static final int stateZeroAlt = 0;
        public static final int stateOneAlt = 1;
        public static final int state100 = 100;
        public static final int state101 = 101;
        public static final int state102 = 102;
        public static final int state103 = 103;
        public static final int state110 = 110;
    }

    public static final int value100 = 100;
    public static final int value50 = 50;

    public static final int value1000 = 1000;
    public static final int value1001 = 1001;
    public static final int value1002 = 1002;
    public static final int value1003 = 1003;
    public static final int value1004 = 1004;
    public static final int value1005 = 1005;
    public static final int value1010 = 1010;
    public static final int value1020 = 1020;
    public static final int value1021 = 1021;
    public static final int value1022 = 1022;
    public static final int value1030 = 1030;
    public static final int value1040 = 1040;
    public static final int value1041 = 1041;
    public static final int value1042 = 1042;
    public static final int value1043 = 1043;
    public static final int value1044 = 1044;

    // Packs three characters and a low byte into one int code.
    private static int packFourCc(char first, char second, char third, int octet) {
        // '\b' is char 8, so the third char shifts 8 bits: M, E, O, 163 gives 0x4D454FA3. The
        // octet is not masked, so it must stay within 0 to 255 to leave the third byte intact;
        // every caller here passes 1 to 187.
        return octet | ((third << '\b') | (first << 24) | (second << 16));
    }

    // Negated packed code, unless a hot patch supplies the result.
    private static int makeNegatedFourCc(char first, char second, char third, int octet) {
        // Boxes the arguments for Robust's PatchProxy. A non-null result means a patch handled the
        // call, and its Integer is unboxed as the return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(first), new Character(second), new Character(third), new Integer(octet)}, null, patchRedirect, true, "46bde580f4d2605b8a14f0d6b8405061");
        if (result != null) {
            return (Integer) result.result;
        }
        // E, R, A, 1 packs to 0x45524101 (1163018497) and returns -1163018497. ASCII letters keep
        // the top byte below 0x80, so packed values are positive and their negation cannot
        // overflow.
        return -packFourCc(first, second, third, octet);
    }

    /**
     * These call a method, so they are not compile-time constants; they are evaluated at class
     * initialization and read at run time rather than inlined into other classes.
     */
    public static final int meoCode163 = packFourCc('M', 'E', 'O', 163);
    public static final int meoCode164 = packFourCc('M', 'E', 'O', 164);
    public static final int meoCode166 = packFourCc('M', 'E', 'O', 166);
    public static final int meoCode167 = packFourCc('M', 'E', 'O', 167);
    public static final int meoCode172 = packFourCc('M', 'E', 'O', 172);
    public static final int meoCode182 = packFourCc('M', 'E', 'O', 182);
    public static final int meoCode183 = packFourCc('M', 'E', 'O', 183);
    public static final int meoCode184 = packFourCc('M', 'E', 'O', 184);
    public static final int meoCode187 = packFourCc('M', 'E', 'O', 187);

    /**
     * I, R, T plus the octet, so irtCode1 is 0x49525401; octets 4 and 8 have no constant.
     */
    public static final int irtCode1 = packFourCc('I', 'R', 'T', 1);
    public static final int irtCode2 = packFourCc('I', 'R', 'T', 2);
    public static final int irtCode3 = packFourCc('I', 'R', 'T', 3);
    public static final int irtCode5 = packFourCc('I', 'R', 'T', 5);
    public static final int irtCode6 = packFourCc('I', 'R', 'T', 6);
    public static final int irtCode7 = packFourCc('I', 'R', 'T', 7);
    public static final int irtCode9 = packFourCc('I', 'R', 'T', 9);
    public static final int irtCode10 = packFourCc('I', 'R', 'T', 10);
    public static final int irtCode11 = packFourCc('I', 'R', 'T', 11);
    public static final int irtCode12 = packFourCc('I', 'R', 'T', 12);
    public static final int irtCode13 = packFourCc('I', 'R', 'T', 13);
    public static final int irtCode14 = packFourCc('I', 'R', 'T', 14);
    public static final int irtCode15 = packFourCc('I', 'R', 'T', 15);
    public static final int irtCode16 = packFourCc('I', 'R', 'T', 16);

    public static final int iacCode1 = packFourCc('I', 'A', 'C', 1);
    public static final int iacCode2 = packFourCc('I', 'A', 'C', 2);
    public static final int iacCode3 = packFourCc('I', 'A', 'C', 3);

    public static final int eacCode1 = packFourCc('E', 'A', 'C', 1);

    /**
     * Fixed once when the class loads, so a redirect set later does not change them.
     */
    public static final int eeiCode1 = makeNegatedFourCc('E', 'E', 'I', 1);

    public static final int eraCode1 = makeNegatedFourCc('E', 'R', 'A', 1);
    public static final int eraCode2 = makeNegatedFourCc('E', 'R', 'A', 2);
    public static final int eraCode3 = makeNegatedFourCc('E', 'R', 'A', 3);
    public static final int eraCode16 = makeNegatedFourCc('E', 'R', 'A', 16);
    public static final int eraCode17 = makeNegatedFourCc('E', 'R', 'A', 17);
    public static final int eraCode18 = makeNegatedFourCc('E', 'R', 'A', 18);
}
