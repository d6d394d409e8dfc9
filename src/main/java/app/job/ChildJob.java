/*
 * A job that attaches to a parent at construction and decides, once, whether it handles exceptions
 * itself by walking up the chain of parent handles. It always reports that cancellation completes
 * it.
 */
package app.job;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ChildJob extends JobSupport {
    public final boolean parentCancelled;

    @Override
    public final boolean handlesException() {
        return this.parentCancelled;
    }

    /**
     * handlesException ends up true exactly when some ancestor reachable through ChildHandleNode
     * parents handles exceptions. Example: if the parent does not handle them but the grandparent
     * does, the loop stops at its second step with true. If the first handle is not a
     * ChildHandleNode, no ancestor is checked and the result is false.
     */
    public ChildJob(Job job) {
        super(true);
        boolean handles = true;
        // The parent handle read below is the one present after initParentJob(job) has run.
        initParentJob(job);
        AtomicReferenceFieldUpdater updater = JobSupport.parentHandleUpdater;
        ChildHandle handle = (ChildHandle) updater.get(this);
        JobNode jobActivity;
        if (handle instanceof ChildHandleNode) {
            jobActivity = (ChildHandleNode) handle;
        } else {
            jobActivity = null;
        }

        // Walk up the parent chain until a job that handles exceptions is found
        if (jobActivity != null) {
            do {
                JobSupport parentJob = jobActivity.getJob();
                if (parentJob.handlesException()) {
                    parentCancelled = handles;
                    return;
                }

                ChildHandle parentHandle = (ChildHandle) updater.get(parentJob);
                if (parentHandle instanceof ChildHandleNode) {
                    jobActivity = (ChildHandleNode) parentHandle;
                } else {
                    jobActivity = null;
                }
            } while (jobActivity != null);
        }

        // Reached when the chain ends without any ancestor that handles exceptions.
        handles = false;
        parentCancelled = handles;
    }

    @Override
    public final boolean getOnCancelComplete() {
        return true;
    }
}
