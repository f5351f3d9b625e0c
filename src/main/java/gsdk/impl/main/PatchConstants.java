/*
 * Declares shared version constants: major version 1, minor version 2.
 */
package gsdk.impl.main;

public interface PatchConstants {
  int VERSION_MAJOR = 1;
  int VERSION_MINOR = 2;
}
