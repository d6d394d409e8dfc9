package app.ssh;

import r9.d_2;

import t9.c_2;

/**
 * Continuation for start; it keeps the resumed value and re-enters start with itself.
 */
public final class CloseContinuation extends c_2 {
   public final VpnConnectionManager session;
   public int flags;
   public Object result;

   public CloseContinuation(VpnConnectionManager session, d_2 completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object p(Object result) {
      this.result = result;
      // The sign bit marks a resumption rather than a new call.
      this.flags |= Integer.MIN_VALUE;
      return this.session.start(this);
   }
}
