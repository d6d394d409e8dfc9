package app.ssh;

import connection.PortForward;

import ia.v_2;

import java.io.IOException;

import n9.k_2;

import o6.k1_2;

import r9.d_2;

import s9.a_2;

import sshchannel.ForwardChannel;

import t9.h_2;

import z9.p_2;

/**
 * Coroutine body that tears down the connection: SSH client, then any forward socket, then the
 * connection hub.
 */
public final class DisconnectContinuation extends h_2 implements p_2 {
   public final VpnConnectionManager session;

   public DisconnectContinuation(VpnConnectionManager session, d_2 completion) {
      super(2, completion);
      this.session = session;
   }

   @Override
   public final d_2 d(Object value, d_2 completion) {
      return new DisconnectContinuation(this.session, completion);
   }

   @Override
   public final Object j(Object value, Object completion) {
      DisconnectContinuation continuation = (DisconnectContinuation)this.d((v_2)value, (d_2)completion);
      k_2 unit = k_2.a;
      continuation.p(unit);
      return unit;
   }

    @Override
    public final Object p(Object value) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        k1_2.x(value);
        VpnConnectionManager session = this.session;
        // The client disconnects before the forward socket is closed and the hub reset, so the hub
        // is cleared last.
        session.sshClient.disconnect();
        PortForward forward = session.transport;
        if (forward != null) {
            ForwardChannel channel = (ForwardChannel) forward.channel;
            try {
                channel.socket.close();
            } catch (IOException e) {
            }
        }
        session.listenerHub.reset();
        return k_2.a;
    }
}
