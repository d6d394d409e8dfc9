package app.ssh;

import r9.d_2;

import t9.c_2;

/**
 * Continuation for connect; it stores the resumed value and re-enters connect with itself so the
 * call picks up where it suspended.
 */
public final class ConnectContinuation extends c_2 {
   public final VpnConnectionManager session;
   public int flags;
   public Object result;

   public ConnectContinuation(VpnConnectionManager session, d_2 completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object p(Object value) {
      this.result = value;
      // Setting the sign bit marks this object as a resumption rather than a fresh call.
      this.flags |= Integer.MIN_VALUE;
      return this.session.connect(this);
   }
}
