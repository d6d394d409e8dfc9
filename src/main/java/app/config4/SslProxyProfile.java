package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;
import config.AuthConfig;
import config.DnsServerConfig;
import config.ServerConfig;
import json.ReportWebFragment;

/**
 * SSL profile carried through a proxy, with an added payload sent to it.
 */
public final class SslProxyProfile extends SslDirectProfile {
   private String payload;
   private ServerConfig proxy;

   /**
    * The payload and proxy parameters sit among the inherited ones; only the others are passed to
    * super.
    */
   public SslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, String payload, ServerConfig server, ServerConfig proxy, DnsServerConfig dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, sni, tlsVersion, server, dnsServer, udpPorts);
      this.payload = payload;
      this.proxy = proxy;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SslProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String sni, String tlsVersion, String payload, ServerConfig server, ServerConfig proxy, DnsServerConfig dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      if((defaultsMask & 1) != 0) {
         id = 0;
      }

      if((defaultsMask & 4) != 0) {
         version = 0;
      }

      // Mode stays the ninth parameter, so bit 256 still applies and its default is "SSL_PROXY".
      if((defaultsMask & 256) != 0) {
         mode = "SSL_PROXY";
      }

      this(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, sni, tlsVersion, payload, server, proxy, dnsServer, udpPorts);
   }

   @Override
   public ReportWebFragment createJson() {
      // Adds payload and proxy after the direct-SSL fields; a null proxy throws.
      ReportWebFragment json = super.createJson();
      json.addProperty("payload", this.payload);
      json.add("proxy", this.proxy.toJson());
      return json;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final ServerConfig getProxy() {
      return this.proxy;
   }

   public final void setPayload(String payload) {
      this.payload = payload;
   }

   public final void setProxy(ServerConfig proxy) {
      this.proxy = proxy;
   }
}
