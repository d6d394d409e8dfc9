package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;
import config.AuthConfig;
import config.DnsServerConfig;
import config.ServerConfig;
import json.ReportWebFragment;

/**
 * SSH profile routed through a proxy; it adds one "proxy" entry to the SSH JSON.
 */
public final class SshProxyProfile extends SshDirectProfile {
   private ServerConfig proxy;

   /**
    * Note that proxy sits between server and dnsServer here, but the superclass call leaves it
    * out.
    */
   public SshProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String payload, ServerConfig server, ServerConfig proxy, DnsServerConfig dnsServer, List<Integer> udpPorts) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, payload, server, dnsServer, udpPorts);
      this.proxy = proxy;
   }

   // Applies the default values of the arguments flagged in defaultsMask.
   public SshProxyProfile(int id, String userId, int version, String name, String description, String status, int priority, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, String payload, ServerConfig server, ServerConfig proxy, DnsServerConfig dnsServer, List udpPorts, int defaultsMask, DefaultConstructorMarker marker) {
      if((defaultsMask & 1) != 0) {
         id = 0;
      }

      if((defaultsMask & 4) != 0) {
         version = 0;
      }

      // Mode is the ninth parameter, so bit 256 applies to it, as it does in SshDirectProfile.
      if((defaultsMask & 256) != 0) {
         mode = "SSH_PROXY";
      }

      this(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category, payload, server, proxy, dnsServer, udpPorts);
   }

   @Override
   public ReportWebFragment createJson() {
      ReportWebFragment json = super.createJson();
      // Throws if proxy is null; the proxy is always serialised through its own toJson().
      json.add("proxy", this.proxy.toJson());
      return json;
   }

   public final ServerConfig getProxy() {
      return this.proxy;
   }

   public final void setProxy(ServerConfig proxy) {
      this.proxy = proxy;
   }
}
