/*
 * Exception that carries a RecordTask.TaskStage value as its status.
 */
package gsdk.impl.screenrecord

internal class ProcessStatusException constructor(val status: RecordTask.TaskStage) : Exception()
