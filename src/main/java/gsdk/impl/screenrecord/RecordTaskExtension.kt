/*
 * Marker subtype of RecordTask that declares no members of its own.
 */
package gsdk.impl.screenrecord

interface RecordTaskExtension : RecordTask
