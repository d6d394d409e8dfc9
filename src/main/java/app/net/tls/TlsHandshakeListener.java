/*
 * Reports the negotiated TLS cipher suite when a handshake completes, passing it as the only
 * argument under the "LBL_TLS_ALGORITHM" key to a two-argument logging function given at
 * construction.
 */
package app.net.tls;

import kotlin.jvm.internal.Intrinsics;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

import kotlin.jvm.functions.Function2;

public final class TlsHandshakeListener implements HandshakeCompletedListener {
   public final Function2 log;

   public TlsHandshakeListener(Function2 log) {
      this.log = log;
   }

   @Override
   public void handshakeCompleted(HandshakeCompletedEvent event) {
      Intrinsics.checkNotNullParameter(event, "handshakeCompletedEvent");
      String cipherSuite = event.getSession().getCipherSuite();
      Intrinsics.checkNotNullExpressionValue(cipherSuite, "getCipherSuite(...)");
      // The second argument is an Object array, so the callee receives the cipher suite as element
      // 0 of a one-element array.
      this.log.invoke("LBL_TLS_ALGORITHM", new Object[]{cipherSuite});
   }
}
