package app.ssh;

import r9.d_2;

import t9.c_2;

/**
 * Continuation for connectWithRetry; it re-enters with a first argument of 0 and itself.
 */
public final class OpenChannelContinuation extends c_2 {
   public final VpnConnectionManager owner;
   public int flags;
   public Object value;
   public int label;
   public VpnConnectionManager session;

   public OpenChannelContinuation(VpnConnectionManager owner, d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object p(Object value) {
      this.value = value;
      // The sign bit marks a resumption rather than a new call.
      this.flags |= Integer.MIN_VALUE;
      return this.owner.connectWithRetry(0, this);
   }
}
