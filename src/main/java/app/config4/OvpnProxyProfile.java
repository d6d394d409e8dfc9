package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;

/**
 * Profile for the OpenVPN-over-proxy mode; it adds a payload string to the OpenVPN fields it
 * inherits.
 */
public final class OvpnProxyProfile extends OpenVpnProfile {
   private String payload;

   public OvpnProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, String openvpn, Auth auth, String mode, String createdAt, String updatedAt, Category category, Server proxy, DnsServer dnsServer, String payload) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, openvpn, proxy, dnsServer);
      this.payload = payload;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public OvpnProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, String openvpn, Auth auth, String mode, String createdAt, String updatedAt, Category category, Server proxy, DnsServer dnsServer, String payload, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 512 marks mode, the tenth parameter, because openvpn sits at index 7 here and so mode
      // is one position later than in the SSL and SSH profiles.
      // Delegates only after the defaults are applied, so the full constructor always receives the
      // final values.
      this((defaultsMask & 1) != 0 ? 0 : id, userId, (defaultsMask & 4) != 0 ? 0 : version, name, description, status, priority, openvpn, auth, (defaultsMask & 512) != 0 ? "OVPN_PROXY" : mode, createdAt, updatedAt, category, proxy, dnsServer, payload);
   }

   @Override
   public JsonObject createJson() {
      // The payload is appended to the parent's JSON; it does not replace it.
      JsonObject json = super.createJson();
      json.addProperty("payload", this.payload);
      return json;
   }
}
