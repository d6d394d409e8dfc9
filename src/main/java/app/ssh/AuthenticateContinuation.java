package app.ssh;

import r9.d_2;

import t9.c_2;

/**
 * Continuation for startConnection; it keeps the resumed value and re-enters startConnection with
 * itself.
 */
public final class AuthenticateContinuation extends c_2 {
   public final VpnConnectionManager owner;
   public int flags;
   public Object value;
   public VpnConnectionManager session;

   public AuthenticateContinuation(VpnConnectionManager owner, d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object p(Object value) {
      this.value = value;
      // The sign bit marks a resumption rather than a new call.
      this.flags |= Integer.MIN_VALUE;
      return this.owner.startConnection(this);
   }
}
