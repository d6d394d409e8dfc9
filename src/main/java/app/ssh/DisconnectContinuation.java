package app.ssh;

import com.trilead.ssh2.DynamicPortForwarder;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that tears down the connection: SSH client, then any forward socket, then the
 * SSH connection.
 */
public final class DisconnectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final VpnConnectionManager session;

   public DisconnectContinuation(VpnConnectionManager session, Continuation completion) {
      super(2, completion);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DisconnectContinuation(this.session, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      DisconnectContinuation continuation = (DisconnectContinuation)this.create((CoroutineScope)value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        VpnConnectionManager session = this.session;
        // The client disconnects before the forward socket is closed and the connection reset, so
        // the connection is cleared last.
        session.sshClient.disconnect();
        DynamicPortForwarder forward = session.portForwarder;
        if (forward != null) {
            forward.close();
        }
        session.sshConnection.close();
        return Unit.INSTANCE;
    }
}
