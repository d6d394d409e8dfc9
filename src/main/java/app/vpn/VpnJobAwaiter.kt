/*
 * Suspends until VpnServiceManager's connectJob completes. It returns null when there is no job
 * and Unit otherwise.
 */
package app.vpn

import app.rpc.core.ChannelHelper
import app.job.AbstractContinuation
import app.job.CancelDisposer
import app.job.Incomplete
import app.job.ResumeNode
import app.util.StringUtils
import com.velrifen.service.VpnServiceManager
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class VpnJobAwaiter {

    suspend fun run(): Unit? {
        val job = VpnServiceManager.connectJob ?: return null
        var ready = false
        while (true) {
            val s = job.currentState()
            // A state that isn't Incomplete means the job has finished, so no suspension follows.
            if (s !is Incomplete) break
            // A negative start result rereads the state and tries again.
            if (job.startInternal(s) >= 0) {
                ready = true
                break
            }
        }
        when {
            // For a finished job, this checks the caller's context instead of suspending.
            !ready -> StringUtils.ensureActive(coroutineContext)
            else -> suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                val h = AbstractContinuation<Unit>(1, ChannelHelper.interceptedContinuation(uCont))
                h.initCancellability()
                // The completion handler resumes the waiter when the job ends. Cancelling the
                // waiter disposes that handler.
                h.invokeOnCancellation(CancelDisposer(1, job.invokeOnCompletion(false, true, ResumeNode(2, h))))
                // Returns the result at once if it is already resumed, or else the suspension
                // marker.
                h.getResult()
            }
        }
        return Unit
    }
}
