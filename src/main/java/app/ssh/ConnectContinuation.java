package app.ssh;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for runSession; it stores the resumed value and re-enters runSession with itself so the
 * call picks up where it suspended.
 */
public final class ConnectContinuation extends ContinuationImpl {
   public final VpnConnectionManager session;
   public int flags;
   public Object result;

   public ConnectContinuation(VpnConnectionManager session, Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Setting the sign bit marks this object as a resumption rather than a fresh call.
      this.flags |= Integer.MIN_VALUE;
      return this.session.runSession(this);
   }
}
