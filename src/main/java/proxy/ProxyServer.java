package proxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP proxy that HotSpotService offers to other devices on the hotspot or LAN: plain requests
 * are sent on to their host, CONNECT opens a tunnel. Interrupting the thread closes the listening
 * channel (an interruptible channel), so the port is freed at once.
 */
public class ProxyServer extends Thread {
   private final int port;

   public ProxyServer(int port) {
      this.port = port;
   }

   @Override
   public void run() {
      try (ServerSocketChannel server = ServerSocketChannel.open()) {
         server.bind(new InetSocketAddress(this.port));
         // The flag is checked only between accepts; an interrupt during a blocked accept closes
         // the channel and throws ClosedByInterruptException into the catch.
         while (!this.isInterrupted()) {
            Socket client = server.accept().socket();
            // One thread per client, a daemon thread, so open connections do not keep the process
            // alive.
            Thread handler = new Thread(() -> handle(client));
            handler.setDaemon(true);
            handler.start();
         }
      } catch (IOException e) {
         // closed by interrupt, or the port could not be bound
      }
   }

   private static void handle(Socket client) {
      Socket target = null;
      try {
         InputStream in = new BufferedInputStream(client.getInputStream());
         // The start line is split on spaces into method, target and version; a line with fewer
         // parts throws and the client is closed.
         String[] request = readLine(in).split(" ");
         StringBuilder head = new StringBuilder();
         for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            // The header name is the text before the first colon; both Connection headers are
            // dropped, and every other line is forwarded as read.
            String name = line.substring(0, Math.max(line.indexOf(':'), 0)).trim();
            if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")) {
               head.append(line).append("\r\n");
            }
         }
         if (request[0].equalsIgnoreCase("CONNECT")) {
            int colon = request[1].lastIndexOf(':');
            // The split is at the last colon, e.g. host:443 gives host and port 443; a target
            // without a colon throws.
            target = new Socket(request[1].substring(0, colon), Integer.parseInt(request[1].substring(colon + 1)));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
         } else {
            // absolute-form request: forward it in origin form, one request per connection
            URI uri = new URI(request[1]);
            target = new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
            String path = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                  + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            String start = request[0] + " " + path + " " + request[2] + "\r\n";
            target.getOutputStream().write((start + head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
         }
         Socket server = target;
         Thread upstream = new Thread(() -> relay(in, client, server));
         upstream.setDaemon(true);
         upstream.start();
         // the target's end (after a CONNECT, or after the one forwarded response) ends the connection
         relay(server.getInputStream(), server, client);
      } catch (Exception e) {
         // a bad request or an unreachable host ends this client's connection
      } finally {
         close(client);
         close(target);
      }
   }

   // Copies one direction until its end, then half-closes the other side; an error closes both.
   private static void relay(InputStream in, Socket from, Socket to) {
      try {
         OutputStream out = to.getOutputStream();
         byte[] buffer = new byte[8192];
         for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
            out.write(buffer, 0, count);
            out.flush();
         }
         to.shutdownOutput();
      } catch (IOException e) {
         close(from);
         close(to);
      }
   }

   private static String readLine(InputStream in) throws IOException {
      ByteArrayOutputStream line = new ByteArrayOutputStream();
      // Reads from the same buffered stream that the relay later copies, so bytes after the header
      // still reach the target. CR is dropped; LF ends the line.
      for (int nextByte = in.read(); nextByte != '\n'; nextByte = in.read()) {
         if (nextByte == -1) {
            throw new IOException("connection closed");
         }
         if (nextByte != '\r') {
            line.write(nextByte);
         }
      }
      return line.toString("ISO-8859-1");
   }

   private static void close(Socket socket) {
      try {
         if (socket != null) {
            socket.close();
         }
      } catch (IOException e) {
      }
   }
}
