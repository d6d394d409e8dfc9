package app.di;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/*
 * Continuation for the suspending LimiterActionReceiver.resolveCredential call; it stores
 * the result and resumes that call with this state.
 */
public final class ResolveCredentialContinuation extends ContinuationImpl {
   public final LimiterActionReceiver owner;
   /**
    * The result delivered on resume, which resolveCredential reads back from here.
    */
   public Object holder;
   /**
    * The low bits select the suspension point to resume at. The sign bit is added on each resume.
    */
   public int stateFlags;

   public ResolveCredentialContinuation(LimiterActionReceiver limiterActionReceiver, Continuation continuation) {
      super(continuation);
      this.owner = limiterActionReceiver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.holder = result;
      // The sign bit tells resolveCredential it is resuming with the stored result rather than
      // starting a new call.
      this.stateFlags |= Integer.MIN_VALUE;
      // The null argument is a placeholder; the resumed call reads its state from this
      // continuation.
      return this.owner.resolveCredential(null, this);
   }
}
