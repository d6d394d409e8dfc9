package app.ssh;

import connection.PortForward;
import connection.SshConnection;

import ia.v_2;

import java.io.IOException;

import n9.k_2;

import o6.k1_2;

import r9.d_2;

import s9.a_2;

import sshchannel.ForwardChannel;
import sshchannel.SessionImpl;

import t9.h_2;

import z9.p_2;

/**
 * Coroutine body that replaces any existing port forward with a new one from the configured local
 * port to the remote port.
 */
public final class ForwardPortsContinuation extends h_2 implements p_2 {
   public final VpnConnectionManager session;

   public ForwardPortsContinuation(VpnConnectionManager session, d_2 completion) {
      super(2, completion);
      this.session = session;
   }

   @Override
   public final d_2 d(Object value, d_2 completion) {
      return new ForwardPortsContinuation(this.session, completion);
   }

   @Override
   public final Object j(Object value, Object completion) {
      ForwardPortsContinuation continuation = (ForwardPortsContinuation)this.d((v_2)value, (d_2)completion);
      k_2 unit = k_2.a;
      continuation.p(unit);
      return unit;
   }

   @Override
   public final Object p(Object result) {
      a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
      k1_2.x(result);
      // close the socket of the previous port forward, if any
      PortForward previous = this.session.transport;
      if (previous != null) {
         ForwardChannel channel = (ForwardChannel) previous.channel;
         try {
            channel.socket.close();
         } catch (IOException e) {
         }
      }

      VpnConnectionManager s = this.session;

      SshConnection conn = s.listenerHub;
      final int port = ((Number)s.config.localPort.getValue()).intValue();
      final int dest = s.config.remotePort;
      PortForward listener;

      // Connection state is checked and the session read under the connection's lock, so they
      // cannot change between the checks and the use.
      synchronized(conn) {
         SessionImpl ses;
         if (conn.transport == null) {
            throw new IllegalStateException("Cannot forward ports, you need to establish a connection first.");
         }

         if (!conn.authenticated) {
            throw new IllegalStateException("Cannot forward ports, connection is not authenticated.");
         }

         ses = conn.session;

         listener = new PortForward(ses, port, dest);
      }

      // Stored only after construction succeeds; if either state check throws, the previous
      // forward stays recorded even though its socket is closed.
      s.transport = listener;
      return k_2.a;

   }
}
