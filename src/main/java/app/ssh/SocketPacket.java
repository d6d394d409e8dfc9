package app.ssh;

import com.trilead.ssh2.ProxyData;

import kotlin.jvm.internal.Intrinsics;

import java.net.Socket;

/**
 * The socket opened by the SSH client, with the packet (payload) sent on it; as the connection's
 * ProxyData it hands that socket to the SSH transport.
 */
public final class SocketPacket implements ProxyData {
   public final String packet;
   public final Socket socket;

   public SocketPacket(Socket socket, String packet) {
      // Both arguments are checked as non-null before being stored.
      Intrinsics.checkNotNullParameter(socket, "socket");
      Intrinsics.checkNotNullParameter(packet, "packet");
      this.socket = socket;
      this.packet = packet;
   }

   @Override
   public Socket openConnection(String hostname, int port, int connectTimeout) {
      return this.socket;
   }
}
