/*
 * Holds the state for resuming RetryHelper.retry: p records the value it is given, marks
 * resultState, and calls retry again with this object as its second argument.
 */
package app.di2;

public final class RetryContinuation extends t9.c_2 {
    public int resultState;
    public final RetryHelper owner;
    public Object result;

    public RetryContinuation(RetryHelper retryHelper, r9.d_2 continuation) {
        super(continuation);
        this.owner = retryHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // sign bit tells retry() that it is being resumed
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.retry(null, this);
    }
}
