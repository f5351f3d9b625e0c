/*
 * Registers a speed-threshold observer on the processor's progress LiveData and then starts the
 * upload session. The observer is kept in observerRef so that a removal task can detach it later,
 * and speedLimit holds the latest threshold.
 */
package com.bytedance.ttgame.module.screenrecord

import androidx.lifecycle.Observer

import gsdk.impl.screenrecord.ReplayMonitor

import kotlin.jvm.internal.Ref

class ObserverSetupTask(
    private val uploadSession: VideoNet.ConcurrentUploadState,
    private val scope: ObserverScope,
    private val observerRef: Ref.ObjectRef<Observer<Int>?>,
    private val speedLimit: Ref.IntRef
) : Runnable {

    override fun run() {
        // Apply every speed change to the session and to all of its uploaders
        observerRef.element = object : Observer<Int> {
            override fun onChanged(t: Int) {
                onSpeedChanged(t)
            }

            private fun onSpeedChanged(t: Int) {
                ReplayMonitor.logDebug("uploadVideos, uploaders setMaxUploadSpeedThresh = $t")
                speedLimit.element = t.toInt()
                uploadSession.pendingUploaders.forEach {
                    it.setMaxUploadSpeedThresh(t)
                }
                // A positive threshold marks the session as speed-limited, while 0 or a negative
                // value clears the limit.
                uploadSession.setSpeedLimited(t > 0)
            }
        }
        // observeForever stays registered until the observer is removed explicitly; if the chain
        // is null, nothing is registered but the upload still starts.
        scope.processor?.processTask?.progressLiveData?.observeForever(observerRef.element!!)
        uploadSession.performUpload()
    }
}
