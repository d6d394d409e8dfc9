package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;

/**
 * Profile for OpenVPN carried over TLS. It is not final, because the SSL-proxy variant extends it.
 */
public class OvpnSslProfile extends OpenVpnProfile {
   private String sni;
   private String tlsVersion;

   public OvpnSslProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String openvpn, Server proxy, DnsServer dnsServer, String sni, String tlsVersion) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, openvpn, proxy, dnsServer);
      this.sni = sni;
      this.tlsVersion = tlsVersion;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public OvpnSslProfile(int id, String userId, int version, String name, String description, String status, int priority, Auth auth, String mode, String createdAt, String updatedAt, Category category, String openvpn, Server proxy, DnsServer dnsServer, String sni, String tlsVersion, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 defaults id, the first parameter, and bit 4 defaults version, the third; other bits
      // have no effect on those two.
      // Bit 256 is the ninth parameter, mode, in this parameter order; a subclass that reorders
      // its parameters has to use its own bit.
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, auth, (defaultsMask & 256) != 0 ? "OVPN_SSL" : mode, createdAt, updatedAt, category, openvpn, proxy, dnsServer, sni, tlsVersion);
   }

   @Override
   public JsonObject createJson() {
      JsonObject json = super.createJson();
      // The JSON key is snake_case ("tls_version") while the field is camelCase; readers of the
      // JSON use the key.
      json.addProperty("sni", this.sni);
      json.addProperty("tls_version", this.tlsVersion);
      return json;
   }

   public final String getTlsVersion() {
      return this.tlsVersion;
   }

   public final void setTlsVersion(String tlsVersion) {
      this.tlsVersion = tlsVersion;
   }
}
