/*
 * Declares one accessor, getName, that yields a String.
 */
package gsdk.library.wrapper_vesdk;

public abstract interface StringSupplier
{
  public abstract String getName();
}
