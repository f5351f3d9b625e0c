/*
 * Contract for anything that can report whether it is currently turned on.
 */
package gsdk.library.wrapper_vesdk

interface Availability {
    fun isEnabled(): Boolean
}
