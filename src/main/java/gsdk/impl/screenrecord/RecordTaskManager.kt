/*
 * Process-wide registry of record tasks keyed by roundId, combined with a one-at-a-time job
 * runner. createTask builds a task class chosen by the config's CutMode but does not store it. The
 * obtain methods look a task up in taskMap and reject a CutMode mismatch, and removeTask drops the
 * task and deletes its files. Jobs passed to enqueue run one at a time, and each job must end with
 * a call to runNext, or later queued jobs never start.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object RecordTaskManager {
    /**
     * Public and concurrent; none of the members here adds entries, and removeTask is the only one
     * here that removes them.
     */
    val taskMap = ConcurrentHashMap<String, RecordTask>()

    private val pendingQueue = ConcurrentLinkedQueue<Runnable>()

    // true while a queued job is being executed
    var running = AtomicBoolean(false)
        private set

    /**
     * The map entry is removed even when result is null. After that, the muxed file, raw
     * fragments, cut fragments and final video are deleted in that order; an exception skips the
     * remaining deletions and is only printed.
     */
    fun removeTask(roundId: String, result: PostRecordProcessor.ProcessResult?) {
        taskMap.remove(roundId)
        if (result != null) {
            try {
                result.muxedFile?.delete()
                result.rawFragments?.forEach { File(it.path).delete() }
                result.cutFragments?.forEach { File(it.path).delete() }
                result.finalVideoPath?.let { File(it).delete() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs r at once on the calling thread if no job is running, otherwise queues it. A queued job
     * starts only when runNext is called. The check and the mark are one step with runNext's, so a
     * job queued while the last one ends is not left behind.
     */
    fun enqueue(r: Runnable) {
        synchronized(this) {
            if (running.get()) {
                pendingQueue.add(r)
                return
            }
            running.set(true)
        }
        // Runs outside the lock, so other threads can queue jobs while this one executes.
        r.run()
    }

    /**
     * Polls under the same lock as enqueue and clears running only when the queue is empty, so the
     * next enqueue then runs at once. Example: A runs, B is queued; runNext runs B with running
     * still true; the next runNext finds nothing and sets it false.
     */
    fun runNext() {
        val runnable = synchronized(this) {
            pendingQueue.poll().also { if (it == null) running.set(false) }
        }
        runnable?.run()
    }

    /**
     * Peeks without the lock and counts only queued jobs, not the one running.
     */
    fun hasPending(): Boolean {
        return pendingQueue.peek() != null
    }

    fun getTask(roundId: String?): RecordTask? {
        if (roundId == null) return null
        return taskMap[roundId]
    }

    /**
     * Reports -1 on entry. A registered task is returned as T only when its cutMode equals mode,
     * reporting 0. A mismatch reports reason 114, a missing task reports reason 113, and both
     * return null.
     */
    private fun <T> obtainTask(
        roundId: String,
        mode: CutMode?,
        clz: Class<T>
    ): T? {

        ReplayMonitor.reportScreenrecordDebug("obtain_task", -1)

        taskMap[roundId]?.let {
            if (it.cutMode != mode) {
                val msg =
                    "roundId = $roundId has attached a task cutMode = $mode !"
                ReplayMonitor.reportScreenrecordDebug(
                    "obtain_task", 1, msg, reasonCode = 114
                )
                return null
            }

            ReplayMonitor.reportScreenrecordDebug("obtain_task", 0)

            return it as T
        }
        ReplayMonitor.reportScreenrecordDebug(
            "obtain_task",
            1,
            "roundId = $roundId not has attached a task !",
            reasonCode = 113
        )
        return null
    }

    /**
     * AI and any unlisted value give RecordRoundPrimary, CLIENT gives RecordRoundSecondary,
     * PREVIEW gives ReplayVideoTask and SIMPLE gives SampleCutJob. Each one has cutMode copied
     * from config.
     */
    fun createTask(config: Config, roundId: String): RecordTask {
        return when (config.cutMode) {
            CutMode.AI -> RecordRoundPrimary(config, roundId).apply {
                this.cutMode = config.cutMode
            }
            CutMode.CLIENT -> RecordRoundSecondary(config, roundId).apply {
                this.cutMode = config.cutMode
            }
            CutMode.PREVIEW -> ReplayVideoTask(config, roundId).apply {
                this.cutMode = config.cutMode
            }
            CutMode.SIMPLE -> SampleCutJob(config, roundId).apply {
                this.cutMode = config.cutMode
            }
            else -> RecordRoundPrimary(config, roundId).apply {
                this.cutMode = config.cutMode
            }
        }
    }


    /**
     * Null unless roundId's registered task has PREVIEW mode.
     */
    fun obtainPreviewTask(roundId: String): VideoListTask? {
        return obtainTask(roundId, CutMode.PREVIEW, ReplayVideoTask::class.java)
    }

    /**
     * Null unless roundId's registered task has SIMPLE mode.
     */
    fun obtainSimpleTask(roundId: String): SampleCutTask? {
        return obtainTask(roundId, CutMode.SIMPLE, SampleCutJob::class.java)
    }

}
