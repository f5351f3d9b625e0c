/*
 * Mutable holder pairing a string name with a string value, with no checks.
 */
package gsdk.library.wrapper_apm;

public class NameValuePair {
   public String name;
   public String value;

   public NameValuePair(String name, String value) {
      this.name = name;
      this.value = value;
   }
}
