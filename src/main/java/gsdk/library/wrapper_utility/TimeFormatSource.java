package gsdk.library.wrapper_utility;

/** Marks a class that turns timestamps into display text. */
public interface TimeFormatSource {
}
