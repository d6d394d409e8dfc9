/*
 * Models an SSL profile that connects straight to a server, holding the SNI, TLS version, server,
 * DNS server and UDP ports. createJson turns these five into a new JSON object, and
 * SslProxyProfile builds on that object by adding a payload and a proxy. Only tlsVersion has a
 * getter and setter in this class; the other fields are set through the constructor.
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

public class SslDirectProfile extends ProfileConfig {
   private String sni;
   private String tlsVersion;
   private Server server;
   private DnsServer dnsServer;
   private List<Integer> udpPorts;

   public SslDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, Server server, DnsServer dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.sni = sni;
      this.tlsVersion = tlsVersion;
      this.server = server;
      this.dnsServer = dnsServer;
      this.udpPorts = udpPorts;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SslDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, Server server, DnsServer dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 defaults id and bit 4 defaults version to 0.
      // Bit 256 defaults mode, the ninth parameter, to "SSL_DIRECT".
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "SSL_DIRECT" : mode, createdAt, updatedAt, category, sni, tlsVersion, server, dnsServer, udpPorts);
   }

   @Override
   public JsonObject createJson() {
      // Because this starts from an empty object, the keys are exactly sni, tls_version, server,
      // dns_server and udp_ports. A null server, dnsServer or udpPorts makes this throw
      // NullPointerException, while addProperty writes a null sni or tlsVersion as JSON null.
      JsonObject json = new JsonObject();
      json.addProperty("sni", this.sni);
      json.addProperty("tls_version", this.tlsVersion);
      json.add("server", this.server.toJson());
      json.add("dns_server", this.dnsServer.toJson());
      // Ports keep their list order: for example, [53, 1194] is written as [53,1194] and an empty
      // list as [].
      JsonArray portArray = new JsonArray();
      Iterator<Integer> portIterator = this.udpPorts.iterator();

      while(portIterator.hasNext()) {
         Integer port = portIterator.next().intValue();
         portArray.add(port == null ? JsonNull.INSTANCE : new JsonPrimitive(port));
      }

      json.add("udp_ports", portArray);
      return json;
   }

   public final String getTlsVersion() {
      return this.tlsVersion;
   }

   public final void setTlsVersion(String tlsVersion) {
      this.tlsVersion = tlsVersion;
   }
}
