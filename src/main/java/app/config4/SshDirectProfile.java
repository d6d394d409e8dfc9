/*
 * Models an SSH profile that connects straight to a server, holding a payload, the server, a DNS
 * server and a list of UDP ports. createJson writes these four into a new JSON object, and
 * SshProxyProfile reuses that object and adds a proxy entry. The setters replace the fields, and
 * later createJson calls see the new values.
 */
package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Iterator;
import java.util.List;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

public class SshDirectProfile extends ProfileConfig {
   private String payload;
   private Server server;
   private DnsServer dnsServer;
   private List<Integer> udpPorts;

   public SshDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String payload, Server server, DnsServer dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.payload = payload;
      this.server = server;
      this.dnsServer = dnsServer;
      this.udpPorts = udpPorts;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SshDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String payload, Server server, DnsServer dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 sets id to 0, bit 4 sets version to 0, and bit 256, for mode at parameter index 8,
      // sets mode to "SSH_DIRECT". Every other argument passes through unchanged.
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "SSH_DIRECT" : mode, createdAt, updatedAt, category, payload, server, dnsServer, udpPorts);
   }

   @Override
   public JsonObject createJson() {
      // Because this starts from an empty object, the result has exactly the keys payload, server,
      // dns_server and udp_ports. server, dnsServer and udpPorts must be non-null, or the calls
      // below throw NullPointerException.
      JsonObject json = new JsonObject();
      json.addProperty("payload", this.payload);
      json.add("server", this.server.toJson());
      json.add("dns_server", this.dnsServer.toJson());
      // Ports are copied in list order, so [53, 443] becomes the JSON array [53,443] and an empty
      // list gives [].
      JsonArray portArray = new JsonArray();
      Iterator<Integer> portIterator = this.udpPorts.iterator();

      while(portIterator.hasNext()) {
         Integer port = portIterator.next().intValue();
         portArray.add(port == null ? JsonNull.INSTANCE : new JsonPrimitive(port));
      }

      json.add("udp_ports", portArray);
      return json;
   }

   public final DnsServer getDnsServer() {
      return this.dnsServer;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final Server getServer() {
      return this.server;
   }

   /**
    * Returns the stored list itself, so any change made through it shows up in the next
    * createJson.
    */
   public final List<Integer> getUdpPorts() {
      return this.udpPorts;
   }

   public final void setDnsServer(DnsServer dnsServer) {
      this.dnsServer = dnsServer;
   }

   public final void setPayload(String payload) {
      this.payload = payload;
   }

   public final void setServer(Server server) {
      this.server = server;
   }

   public final void setUdpPorts(List<Integer> udpPorts) {
      this.udpPorts = udpPorts;
   }
}
