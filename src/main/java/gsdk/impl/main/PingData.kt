/*
 * Holds one ping result as a delay and an error text, with hand-written equality, hash and string
 * form.
 */
package gsdk.impl.main

data class PingData(val delay: Int, val error: String) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is PingData && this.delay == other.delay && this.error == other.error
        }
    }

    override fun hashCode(): Int {
        // The hash combines both fields, so objects that are equal always have the same hash.
        return 31 * this.delay + this.error.hashCode()
    }

    override fun toString(): String {
        return "PingData(delay=${this.delay}, error=${this.error})"
    }
}
