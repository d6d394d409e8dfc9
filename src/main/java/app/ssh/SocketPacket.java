package app.ssh;

import c9.b1_2;

import java.net.Socket;

public final class SocketPacket {
   public final String packet;
   public final Socket socket;

   public SocketPacket(Socket socket, String packet) {
      // Both arguments are checked as non-null before being stored.
      b1_2.m("socket", socket);
      b1_2.m("packet", packet);
      this.socket = socket;
      this.packet = packet;
   }
}
