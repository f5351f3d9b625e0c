/*
 * Wraps a private, initially empty mutable list of objects of any type.
 */
package gsdk.impl.screenrecord

class PendingObjectHolder {
    private var objects = mutableListOf<Any>()
}
