/*
 * Adds a proxy server to the direct SSH profile. The constructor passes every other field to
 * SshDirectProfile and keeps proxy here, and the JSON is the parent's object with a "proxy" key
 * appended.
 */
package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;

public final class SshProxyProfile extends SshDirectProfile {
   private Server proxy;

   public SshProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String payload, Server server, Server proxy, DnsServer dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, payload, server, dnsServer, udpPorts);
      this.proxy = proxy;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SshProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String payload, Server server, Server proxy, DnsServer dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      // Proxy sits between server and dnsServer in this parameter order, but mode stays at index
      // 8. Bit 256 therefore still marks mode and defaults it to "SSH_PROXY".
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "SSH_PROXY" : mode, createdAt, updatedAt, category, payload, server, proxy, dnsServer, udpPorts);
   }

   @Override
   public JsonObject createJson() {
      // The parent object already has payload, server, dns_server and udp_ports. proxy must be
      // non-null because toJson is called on it.
      JsonObject json = super.createJson();
      json.add("proxy", this.proxy.toJson());
      return json;
   }

   public final Server getProxy() {
      return this.proxy;
   }

   public final void setProxy(Server proxy) {
      this.proxy = proxy;
   }
}
