package app.coroutine;

import app.util.AppUtils;

import r9.Continuation;

import t9.ContinuationImpl;

import z9.Function1;

/*
 * Continuation for the suspending AppUtils.retryWithBackoff call; it stores the
 * result and resumes that call with this state.
 */
public final class SuspendStateMachine extends ContinuationImpl {
    public final AppUtils source;
    public AppUtils holder;
    public Function1 sessionRef;
    public Object savedResult;
    public int savedCounter;
    public int savedIndex;
    public int stateFlags;

    public SuspendStateMachine(AppUtils appUtils, Continuation continuation) {
        super(continuation);
        this.source = appUtils;
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        // Setting the sign bit marks this as a resumed call, so retryWithBackoff reads its saved
        // state here instead of starting over.
        this.stateFlags |= Integer.MIN_VALUE;
        // The zero and null arguments are placeholders; the resumed call takes its values from
        // this continuation.
        return this.source.retryWithBackoff(0, null, this);
    }
}
