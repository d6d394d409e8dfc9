/*
 * Resumes a suspended VpnConnectionManager.connectWithRetry call: it stores the resumed value,
 * sets the sign bit of flags, and calls connectWithRetry(0, this) again, so the retry starts from
 * the first argument 0.
 */
package app.ssh;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectWithRetryContinuation extends ContinuationImpl {
   public final VpnConnectionManager owner;
   public int flags;
   public Object value;
   public int label;
   public VpnConnectionManager session;

   public ConnectWithRetryContinuation(VpnConnectionManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.connectWithRetry(0, this);
   }
}
