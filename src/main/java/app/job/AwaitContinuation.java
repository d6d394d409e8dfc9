/*
 * A continuation used while awaiting a deferred job; when cancelled, it reports the cause taken
 * from that deferred's state rather than one of its own.
 */
package app.job;

import continuation.Continuation;

public final class AwaitContinuation extends AbstractContinuation {
    public final JobSupport deferred;

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }

    public AwaitContinuation(Continuation continuation, DeferredCoroutine deferred) {
        super(1, continuation);
        this.deferred = deferred;
    }

    /**
     * Prefers the root cause of a finishing deferred, then the cause of one that completed
     * exceptionally, and only otherwise the cancellation exception of the given job. A finishing
     * state with no root cause falls through to the later checks.
     */
    @Override
    public final Throwable getContinuationCancellationCause(JobSupport jobSupport) {
        Object state = this.deferred.getState();
        Throwable c;
        if (state instanceof Finishing) {
            c = ((Finishing) state).getRootCause();
            if (c != null) {
                return c;
            }
        }

        if ((state instanceof CompletedExceptionally)) {
            return ((CompletedExceptionally) state).cause;
        } else {
            return jobSupport.getCancellationException();
        }
    }
}
