/*
 * Adds a payload and a proxy server to the direct SSL profile, passing sni, tlsVersion, server,
 * dnsServer and udpPorts up to SslDirectProfile. Its JSON holds the parent's five keys followed by
 * payload and proxy.
 */
package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;

public final class SslProxyProfile extends SslDirectProfile {
   private String payload;
   private Server proxy;

   /**
    * payload sits between tlsVersion and server, and proxy sits between server and dnsServer. Both
    * are held here and left out of the super call.
    */
   public SslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, String payload, Server server, Server proxy, DnsServer dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, sni, tlsVersion, server, dnsServer, udpPorts);
      this.payload = payload;
      this.proxy = proxy;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, String payload, Server server, Server proxy, DnsServer dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      // Mode is still at parameter index 8, so bit 256 defaults it to "SSL_PROXY", while bits 1
      // and 4 set id and version to 0.
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "SSL_PROXY" : mode, createdAt, updatedAt, category, sni, tlsVersion, payload, server, proxy, dnsServer, udpPorts);
   }

   @Override
   public JsonObject createJson() {
      JsonObject json = super.createJson();
      json.addProperty("payload", this.payload);
      // proxy must be non-null here because toJson is called on it.
      json.add("proxy", this.proxy.toJson());
      return json;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final Server getProxy() {
      return this.proxy;
   }

   public final void setPayload(String payload) {
      this.payload = payload;
   }

   public final void setProxy(Server proxy) {
      this.proxy = proxy;
   }
}
