/*
 * Exception carrying an integer code, default 1000, and a message string, default empty.
 */
package gsdk.impl.screenrecord

class RecordException(val code: Int = 1000, val msg: String = "") : Exception()
