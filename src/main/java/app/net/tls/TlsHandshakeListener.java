package app.net.tls;

import app.rpc.core.b1_2;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

import z9.p_2;

/**
 * Logs the negotiated cipher suite, as the only argument of LBL_TLS_ALGORITHM, after each
 * completed handshake.
 */
public final class TlsHandshakeListener implements HandshakeCompletedListener {
   public final p_2 log;

   public TlsHandshakeListener(p_2 log) {
      this.log = log;
   }

   @Override
   public void handshakeCompleted(HandshakeCompletedEvent handshakeCompletedEvent) {
      b1_2.m("handshakeCompletedEvent", handshakeCompletedEvent);
      String cipherSuite = handshakeCompletedEvent.getSession().getCipherSuite();
      b1_2.l("getCipherSuite(...)", cipherSuite);
      this.log.j("LBL_TLS_ALGORITHM", new Object[]{cipherSuite});
   }
}
