/*
 * Supplies a name string on demand through a single getter.
 */
package gsdk.library.wrapper_apm;

public interface NameProvider {

    String getName();
}
