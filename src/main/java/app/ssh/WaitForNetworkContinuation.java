/*
 * Resumes a suspended VpnConnectionManager.waitForNetwork call: it stores the resumed value, sets
 * the sign bit of flags, and calls waitForNetwork again with itself so that call continues.
 */
package app.ssh;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitForNetworkContinuation extends ContinuationImpl {
   public final VpnConnectionManager owner;
   public int flags;
   public Object value;
   public VpnConnectionManager session;

   public WaitForNetworkContinuation(VpnConnectionManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.waitForNetwork(this);
   }
}
