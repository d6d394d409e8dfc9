/*
 * Represents a job completion handler that is also a node in a lock-free linked list and can
 * itself be the job's state. Called with a failure cause, it detaches itself through dispose. If
 * the job's state is this node alone, dispose swaps that state with a compare-and-set. If the
 * state holds a node list, it marks this node removed and unlinks it.
 */
package app.job

import app.node.LinkedListNode
import app.node.Removed
import com.bumptech.glide.d_2

abstract class JobNode : LinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
    /**
     * Must be set before dispose, getParent or toString runs, or the lateinit read throws.
     */
    lateinit var job: JobSupport

    final override fun isActive(): Boolean = true

    final override fun getList(): NodeList? = null

    open fun getParent(): Job = job

    abstract fun onCancelled(cause: Throwable?)

    final override fun dispose() {
        val parentSupport = job
        // Repeats only when the compare-and-set below fails because the job's state changed in
        // between.
        loop@ while (true) {
            val state = parentSupport.currentState()
            if (state !is JobNode) {
                if (state is Incomplete && state.getList() != null) {
                    // Unlink this node from the job's node list
                    while (true) {
                        val next = getNext()
                        // A Removed successor means this node is already unlinked, and a self-link
                        // leaves nothing to unlink.
                        if (next is Removed) return
                        if (next === this) return
                        next as LinkedListNode
                        // Reuses the successor's cached Removed wrapper, or creates one and caches
                        // it.
                        var removed = LinkedListNode.removedRefUpdater.get(next) as Removed?
                        if (removed == null) {
                            removed = Removed(next)
                            LinkedListNode.removedRefUpdater.lazySet(next, removed)
                        }
                        // Swapping next for the wrapper marks this node removed, and correctPrev
                        // then repairs the successor's back link. If the swap fails, the loop
                        // rereads next.
                        if (LinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                            next.correctPrev()
                            return
                        }
                    }
                }
                return
            }
            // The state is a different node, so this node is not the job's state.
            if (state !== this) return
            if (JobSupport.stateUpdater.compareAndSet(
                    parentSupport, state,
                    d_2.g
                )
            ) return
        }
    }

    final override fun toString(): String {
        return "${this::class.java.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"
    }
}
