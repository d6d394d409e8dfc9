package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Iterator;
import java.util.List;
import config.AuthConfig;
import config.DnsServerConfig;
import config.ServerConfig;
import json.JsonArray;
import json.JsonNull;
import json.JsonNumber;
import json.ReportWebFragment;

/**
 * Base profile for the SSH modes. It builds its JSON from scratch rather than calling the parent,
 * so ProfileConfig fields are not written here.
 */
public class SshDirectProfile extends ProfileConfig {
   private String payload;
   private ServerConfig server;
   private DnsServerConfig dnsServer;
   private List<Integer> udpPorts;

   public SshDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String payload, ServerConfig server, DnsServerConfig dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.payload = payload;
      this.server = server;
      this.dnsServer = dnsServer;
      this.udpPorts = udpPorts;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SshDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String payload, ServerConfig server, DnsServerConfig dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      if((defaultsMask & 1) != 0) {
         id = 0;
      }

      if((defaultsMask & 4) != 0) {
         version = 0;
      }

      // Bit 256 defaults mode, the ninth parameter.
      if((defaultsMask & 256) != 0) {
         mode = "SSH_DIRECT";
      }

      this(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, payload, server, dnsServer, udpPorts);
   }

   @Override
   public ReportWebFragment createJson() {
      // A new fragment is used, so only the fields below appear in the JSON.
      ReportWebFragment json = new ReportWebFragment();
      json.addProperty("payload", this.payload);
      // Throws NullPointerException if server or dnsServer is null; both must be set before
      // serialising.
      json.add("server", this.server.toJson());
      json.add("dns_server", this.dnsServer.toJson());
      JsonArray portArray = new JsonArray();
      // Throws if udpPorts is null. An empty list produces an empty "udp_ports" array.
      Iterator<Integer> portIterator = this.udpPorts.iterator();

      while(portIterator.hasNext()) {
         // Unboxing with intValue() throws on a null element before the null check can run, so a
         // JsonNull is never actually emitted.
         Integer port = portIterator.next().intValue();
         portArray.elements.add(port == null ? JsonNull.INSTANCE : new JsonNumber(port));
      }

      json.add("udp_ports", portArray);
      return json;
   }

   public final DnsServerConfig getDnsServer() {
      return this.dnsServer;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final ServerConfig getServer() {
      return this.server;
   }

   public final List<Integer> getUdpPorts() {
      return this.udpPorts;
   }

   public final void setDnsServer(DnsServerConfig dnsServer) {
      this.dnsServer = dnsServer;
   }

   public final void setPayload(String payload) {
      this.payload = payload;
   }

   public final void setServer(ServerConfig server) {
      this.server = server;
   }

   public final void setUdpPorts(List<Integer> udpPorts) {
      this.udpPorts = udpPorts;
   }
}
