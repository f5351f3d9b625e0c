/*
 * Groups four package-private integer codes, zero through three, for use inside this package.
 */
package gsdk.library.wrapper_vesdk;

public class StateCodes {
    static final int stateZero = 0;
    static final int stateOne = 1;
    static final int stateTwo = 2;
    static final int stateThree = 3;

    StateCodes() {}
}
