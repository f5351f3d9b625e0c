// Stand-in for the video editor SDK's licence check result (shipped under this package name).
package gsdk.library.wrapper_vesdk;

public enum gw {
    OK,
    TBD,
    FAIL
}
