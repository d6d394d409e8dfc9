package app.ssh;

import com.trilead.ssh2.DynamicPortForwarder;
import com.trilead.ssh2.Connection;

import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;
import java.net.InetSocketAddress;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that replaces any existing port forward with a new one: a SOCKS server on the
 * configured local port whose connections go through the SSH connection.
 */
public final class ForwardPortsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final VpnConnectionManager session;

   public ForwardPortsContinuation(VpnConnectionManager session, Continuation completion) {
      super(2, completion);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ForwardPortsContinuation(this.session, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ForwardPortsContinuation continuation = (ForwardPortsContinuation)this.create((CoroutineScope)value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // close the socket of the previous port forward, if any
      DynamicPortForwarder previous = this.session.portForwarder;
      if (previous != null) {
         previous.close();
      }

      VpnConnectionManager session = this.session;

      Connection conn = session.sshConnection;
      final int port = ((Number)session.config.localPort.getValue()).intValue();
      DynamicPortForwarder listener;

      // The connection checks that it is established and authenticated; the SOCKS server listens
      // on loopback only, for tun2socks.
      synchronized(conn) {
         try {
            listener = conn.createDynamicPortForwarder(new InetSocketAddress("127.0.0.1", port));
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      // Stored only after construction succeeds; if the connection's checks throw, the previous
      // forward stays recorded even though it is closed.
      session.portForwarder = listener;
      return Unit.INSTANCE;

   }
}
