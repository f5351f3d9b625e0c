/*
 * Wraps one mutable boolean in an object so a flag can be shared and changed by reference.
 */
package gsdk.impl.main;

/**
 * Boolean Holder
 */
public class BooleanHolder {
    public boolean value;

    public BooleanHolder(Boolean value) {
        // Unboxes the argument, so passing null throws NullPointerException.
        this.value = value;
    }
}
