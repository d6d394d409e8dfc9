/*
 * Adds three settings to the shared ProfileConfig fields: an openvpn string, a proxy Server and a
 * DnsServer. Its createJson emits only these three keys, and ProfileConfig.toJson then writes the
 * common fields into that same object before turning it into text.
 */
package app.config4;

import app.config3.Category;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OpenVpnProfile extends ProfileConfig {

    @NotNull
    private String openvpn;

    @NotNull
    private Server proxy;

    @NotNull
    private DnsServer dnsServer;

    /**
     * Java requires super(...) to run first, so ProfileConfig has already checked userId, name,
     * auth, mode and category by the time these checks run. status, openvpn, proxy and dnsServer
     * are first checked here, and any null throws before the three fields are assigned.
     */
    public OpenVpnProfile(int id, @NotNull String userId, int categoryId, @NotNull String name, @Nullable String description, @NotNull String status, int sorter, @NotNull Auth auth, @NotNull String mode, @Nullable String urlCheckUser, @Nullable String icon, @NotNull Category category, @NotNull String openvpn, @NotNull Server proxy, @NotNull DnsServer dnsServer) {
        super(id, userId, categoryId, name, description, status, sorter, auth, mode, urlCheckUser, icon, category);
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(auth, "auth");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(openvpn, "openvpn");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(dnsServer, "dnsServer");
        this.openvpn = openvpn;
        this.proxy = proxy;
        this.dnsServer = dnsServer;
    }

    @Override // app.config4.ProfileConfig
    @NotNull
    public JsonObject createJson() {
        // A new object on each call matters because toJson adds the shared keys into whatever this
        // returns. proxy and dns_server are nested as the elements their own toJson gives, while
        // openvpn is stored as a plain string property.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("openvpn", this.openvpn);
        jsonObject.add("proxy", this.proxy.toJson());
        jsonObject.add("dns_server", this.dnsServer.toJson());
        return jsonObject;
    }

    // Bits 1 and 4 of mask replace id and categoryId with their default of 0.
    public OpenVpnProfile(int id, String userId, int categoryId, String name, String description, String status, int sorter, Auth auth, String mode, String urlCheckUser, String icon, Category category, String openvpn, Server proxy, DnsServer dnsServer, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 sets both bits, so id and categoryId arrive as 0, while mask 0 forwards
        // every argument unchanged; the marker argument is never read.
        this((mask & 1) != 0 ? 0 : id, userId, (mask & 4) != 0 ? 0 : categoryId, name, description, status, sorter, auth, mode, urlCheckUser, icon, category, openvpn, proxy, dnsServer);
    }
}
