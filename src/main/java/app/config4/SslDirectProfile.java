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
 * Base profile for SSL/TLS modes. It is not final, because SslProxyProfile extends it.
 */
public class SslDirectProfile extends ProfileConfig {
   private String sni;
   private String tlsVersion;
   private ServerConfig server;
   private DnsServerConfig dnsServer;
   private List<Integer> udpPorts;

   public SslDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, ServerConfig server, DnsServerConfig dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.sni = sni;
      this.tlsVersion = tlsVersion;
      this.server = server;
      this.dnsServer = dnsServer;
      this.udpPorts = udpPorts;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SslDirectProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, ServerConfig server, DnsServerConfig dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 defaults id and bit 4 defaults version to 0.
      if((defaultsMask & 1) != 0) {
         id = 0;
      }

      if((defaultsMask & 4) != 0) {
         version = 0;
      }

      // Bit 256 defaults mode, the ninth parameter, to "SSL_DIRECT".
      if((defaultsMask & 256) != 0) {
         mode = "SSL_DIRECT";
      }

      this(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, sni, tlsVersion, server, dnsServer, udpPorts);
   }

   @Override
   public ReportWebFragment createJson() {
      // Starts from an empty fragment, so nothing from ProfileConfig is written.
      ReportWebFragment json = new ReportWebFragment();
      json.addProperty("sni", this.sni);
      json.addProperty("tls_version", this.tlsVersion);
      // Requires server and dnsServer to be non-null, or NullPointerException is thrown.
      json.add("server", this.server.toJson());
      json.add("dns_server", this.dnsServer.toJson());
      JsonArray portArray = new JsonArray();
      // A null udpPorts list throws; an empty list gives "udp_ports": [].
      Iterator<Integer> portIterator = this.udpPorts.iterator();

      while(portIterator.hasNext()) {
         // intValue() throws on a null element, so the JsonNull branch below is never reached.
         Integer port = portIterator.next().intValue();
         portArray.elements.add(port == null ? JsonNull.INSTANCE : new JsonNumber(port));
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
