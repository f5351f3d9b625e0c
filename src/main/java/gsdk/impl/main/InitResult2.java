package gsdk.impl.main;

/**
 * Outcome of the GSDK part of init: a code, its message and, on success, the device id.
 */
public class InitResult2 {
    public int code;
    public String message;
    public String did;
}
