/*
 * Resumes a suspended VpnConnectionManager.start call: it records the resumed result, sets the
 * sign bit of flags, and re-enters start with itself.
 */
package app.ssh;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
   public final VpnConnectionManager session;
   public int flags;
   public Object result;

   public StartContinuation(VpnConnectionManager session, Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.flags |= Integer.MIN_VALUE;
      return this.session.start(this);
   }
}
