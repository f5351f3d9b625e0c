package gsdk.impl.main;

/**
 * A place in patched code that the patch dispatchers report on and patch keys name; two targets
 * are the same place only when they are the same object.
 */
public final class PatchTarget {
}
