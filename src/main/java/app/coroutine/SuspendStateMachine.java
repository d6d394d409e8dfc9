package app.coroutine;

import app.util.AppUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

/*
 * Continuation for the suspending AppUtils.retry call; it stores the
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
        // Setting the sign bit marks this as a resumed call, so retry reads its saved
        // state here instead of starting over.
        this.stateFlags |= Integer.MIN_VALUE;
        // The zero and null arguments are placeholders; the resumed call takes its values from
        // this continuation.
        return this.source.retry(0, null, this);
    }
}
