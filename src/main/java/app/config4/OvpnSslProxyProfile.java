/*
 * Extends the OpenVPN-over-SSL profile with a payload string, so its JSON carries everything the
 * SSL profile writes plus a "payload" key. The constructors pass openvpn, proxy, dnsServer, sni
 * and tlsVersion up to OvpnSslProfile and keep only payload here, even though payload comes before
 * openvpn in this parameter list.
 */
package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;

public final class OvpnSslProxyProfile extends OvpnSslProfile {
   private String payload;

   public OvpnSslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, Server proxy, DnsServer dnsServer, String payload, String openvpn, String sni, String tlsVersion) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, openvpn, proxy, dnsServer, sni, tlsVersion);
      this.payload = payload;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public OvpnSslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, Server proxy, DnsServer dnsServer, String payload, String openvpn, String sni, String tlsVersion, int defaultsMask, DefaultConstructorMarker marker) {
      // Mode is the ninth parameter here as well, so bit 256 selects the "OVPN_SSL_PROXY" default,
      // while bits 1 and 4 set id and version to 0.
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "OVPN_SSL_PROXY" : mode, createdAt, updatedAt, category, proxy, dnsServer, payload, openvpn, sni, tlsVersion);
   }

   @Override
   public JsonObject createJson() {
      // The parent's object already holds sni and tls_version, and payload is added after them.
      JsonObject json = super.createJson();
      json.addProperty("payload", this.payload);
      return json;
   }
}
