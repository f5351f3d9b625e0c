/*
 * Contract for a function that maps one byte array to another.
 */
package gsdk.library.wrapper_apm;

public interface BytesTransformer {
    byte[] transform(byte[] source);
}
