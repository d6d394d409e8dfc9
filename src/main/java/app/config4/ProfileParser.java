/*
 * Builds a profile object from JSON text: the "mode" string picks one of eight profile classes,
 * and the matching branch pulls that class's fields out of the parsed tree. Each branch reads the
 * same shared fields (id, user_id, category_id, name, description, status, sorter, auth,
 * url_check_user, icon, category) and then the keys its class needs, drawn from openvpn, v2ray,
 * payload, sni, tls_version, server, proxy, dns_server and udp_ports. Nested values such as auth,
 * proxy and category are turned back into text and handed to the parser on each type's companion.
 * A missing or mistyped required key throws out of create, so no partly filled profile is
 * returned.
 */
package app.config4;

import app.config3.Category;
import app.config3.CategoryJsonParser;
import kotlin.collections.CollectionsKt;
import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import jsonutil.JsonValues;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProfileParser {

    /**
     * Single shared instance with no fields of its own; the branches below reach formatUdpPorts
     * through it.
     */
    @NotNull
    public static final ProfileParser INSTANCE = new ProfileParser();

    private ProfileParser() {
    }

    /**
     * Converts each element with getAsInt, keeping array order and duplicates: [1194, 53, 53]
     * gives [1194, 53, 53] and [] gives an empty list. An element that getAsInt cannot read as an
     * int makes it throw, so one bad entry fails the whole profile. The capacity from
     * collectionSizeOrDefault is only a starting size; the list grows as needed.
     */
    public final List<Integer> formatUdpPorts(JsonArray jsonArray) {
        ArrayList<Integer> ports = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            ports.add(Integer.valueOf(it.next().getAsInt()));
        }
        return ports;
    }

    // Payload and sni fall back to the nested "config_payload" object when missing at the top level.
    @NotNull
    public final ProfileConfig create(@NotNull String content) {
        // A null content throws here with Kotlin's parameter message, before any Gson work starts.
        Intrinsics.checkNotNullParameter(content, "content");
        // Gson parses the whole text into a tree up front; text that is valid JSON but not an
        // object, such as an array, makes fromJson throw before any field is read.
        JsonObject jsonObject = new Gson().fromJson(content, JsonObject.class);
        // mode must be present and a JSON primitive: get returns null for a missing key, so
        // getAsString then throws a NullPointerException, and a nested object or array throws from
        // getAsString itself.
        String mode = jsonObject.get("mode").getAsString();
        if (mode == null) {
            throw new IllegalArgumentException("Config mode is invalid");
        }
        // Matching is exact and case-sensitive, so "ovpn_ssl" or "SSH" falls to default. The mode
        // value is never passed to a constructor; it only decides which class is built.
        switch (mode) {
            case "OVPN_PROXY": {
                // Shared fields: id, category_id and sorter must read as ints and user_id, name
                // and status as strings. A missing key makes get return null and the chained getAs
                // call throw, so the first absent key ends the parse.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                // description is optional: a missing key leaves it null without calling
                // JsonValues, and a present value goes through JsonValues.getStringOrNull.
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                // openvpn goes to getStringOrNull without the presence check used for description.
                // When that yields null, the top-level "config_openvpn" string is read instead,
                // and it must then exist or the parse throws.
                String openvpn = JsonValues.getStringOrNull(jsonObject.get("openvpn"));
                if (openvpn == null) {
                    openvpn = jsonObject.get("config_openvpn").getAsString();
                }
                Auth.Companion authCompanion = Auth.Companion;
                // auth must be a JSON object, since getAsJsonObject throws for any other type. It
                // is serialized back to text so Auth.Companion.fromJson can parse it on its own.
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                // Example: with no usable top-level payload and {"config_payload": {"payload":
                // "X"}}, payload becomes "X"; when the top-level key gives a value, config_payload
                // is not read at all.
                String payload = JsonValues.getStringOrNull(jsonObject.get("payload"));
                if (payload == null) {
                    payload = jsonObject.get("config_payload").getAsJsonObject().get("payload").getAsString();
                }
                Server.Companion serverCompanion = Server.Companion;
                // Unlike auth, proxy is serialized with toString and no type check, so any JSON
                // value, a JSON null included, reaches Server.Companion.fromJson as text; only a
                // missing key fails here, with a NullPointerException.
                String proxyJson = jsonObject.get("proxy").toString();
                Intrinsics.checkNotNullExpressionValue(proxyJson, "toString(...)");
                Server proxy = serverCompanion.fromJson(proxyJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                // getAsString never returns null for a primitive, so these checks only state the
                // non-null contract of the constructor's parameters before the call.
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(openvpn);
                Intrinsics.checkNotNull(payload);
                // The null in the tenth slot, just after auth, is paired with mask 512, which is 1
                // << 9 and flags argument index 9 for the constructor's default; the trailing null
                // fills the marker slot, as in OpenVpnProfile's mask constructor.
                return new OvpnProxyProfile(id, userId, categoryId, name, description, status, sorter, openvpn, auth, null, urlCheckUser, icon, category, proxy, dnsServer, payload, 512, null);
            }
            case "OVPN_SSL_PROXY": {
                // OVPN_SSL_PROXY reads the shared fields and the openvpn fallback as above, plus
                // proxy, dns_server, category, payload, sni and tls_version.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                String openvpn = JsonValues.getStringOrNull(jsonObject.get("openvpn"));
                if (openvpn == null) {
                    openvpn = jsonObject.get("config_openvpn").getAsString();
                }
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                Server.Companion serverCompanion = Server.Companion;
                String proxyJson = jsonObject.get("proxy").toString();
                Intrinsics.checkNotNullExpressionValue(proxyJson, "toString(...)");
                Server proxy = serverCompanion.fromJson(proxyJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                String payload = JsonValues.getStringOrNull(jsonObject.get("payload"));
                if (payload == null) {
                    payload = jsonObject.get("config_payload").getAsJsonObject().get("payload").getAsString();
                }
                // Example: {"config_payload": {"payload": "P", "sni": "S"}} with neither top-level
                // key supplies both payload and sni from one nested object.
                String sni = JsonValues.getStringOrNull(jsonObject.get("sni"));
                if (sni == null) {
                    sni = jsonObject.get("config_payload").getAsJsonObject().get("sni").getAsString();
                }
                // tls_version is read only at the top level; unlike sni it has no config_payload
                // fallback, so omitting it throws.
                String tlsVersion = jsonObject.get("tls_version").getAsString();
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(payload);
                Intrinsics.checkNotNull(openvpn);
                Intrinsics.checkNotNull(sni);
                Intrinsics.checkNotNull(tlsVersion);
                // Here the null is the ninth argument, index 8 just after auth, so the mask is
                // 256, which is 1 << 8. openvpn now follows payload instead of preceding auth, so
                // argument order has to be checked per class.
                return new OvpnSslProxyProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, proxy, dnsServer, payload, openvpn, sni, tlsVersion, 256, null);
            }
            case "OVPN_SSL": {
                // OVPN_SSL reads the same keys as OVPN_SSL_PROXY except payload: openvpn, proxy,
                // dns_server, category, sni and tls_version.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                String openvpn = JsonValues.getStringOrNull(jsonObject.get("openvpn"));
                if (openvpn == null) {
                    openvpn = jsonObject.get("config_openvpn").getAsString();
                }
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                Server.Companion serverCompanion = Server.Companion;
                String proxyJson = jsonObject.get("proxy").toString();
                Intrinsics.checkNotNullExpressionValue(proxyJson, "toString(...)");
                Server proxy = serverCompanion.fromJson(proxyJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                // sni still falls back into config_payload although this mode reads no payload, so
                // that object may hold only an sni.
                String sni = JsonValues.getStringOrNull(jsonObject.get("sni"));
                if (sni == null) {
                    sni = jsonObject.get("config_payload").getAsJsonObject().get("sni").getAsString();
                }
                String tlsVersion = jsonObject.get("tls_version").getAsString();
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(openvpn);
                Intrinsics.checkNotNull(sni);
                Intrinsics.checkNotNull(tlsVersion);
                // Mask 256 flags the null at index 8. openvpn here comes after category and before
                // proxy, unlike in OvpnProxyProfile, so the order of the two Strings sni and
                // tlsVersion and the rest must match this class's constructor.
                return new OvpnSslProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, openvpn, proxy, dnsServer, sni, tlsVersion, 256, null);
            }
            case "SSL_PROXY": {
                // SSL_PROXY reads no openvpn; it needs payload, server, proxy, dns_server,
                // udp_ports, category, sni and tls_version.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                String payload = JsonValues.getStringOrNull(jsonObject.get("payload"));
                if (payload == null) {
                    payload = jsonObject.get("config_payload").getAsJsonObject().get("payload").getAsString();
                }
                Server.Companion serverCompanion = Server.Companion;
                // server and proxy are both parsed by the same Server.Companion, so two objects of
                // one type come from two separate keys.
                String serverJson = jsonObject.get("server").toString();
                Intrinsics.checkNotNullExpressionValue(serverJson, "toString(...)");
                Server server = serverCompanion.fromJson(serverJson);
                String proxyJson = jsonObject.get("proxy").toString();
                Intrinsics.checkNotNullExpressionValue(proxyJson, "toString(...)");
                Server proxy = serverCompanion.fromJson(proxyJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                // udp_ports must be a JSON array; getAsJsonArray throws for any other type, and a
                // missing key throws before formatUdpPorts runs.
                List<Integer> udpPorts = INSTANCE.formatUdpPorts(jsonObject.get("udp_ports").getAsJsonArray());
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                String sni = JsonValues.getStringOrNull(jsonObject.get("sni"));
                if (sni == null) {
                    sni = jsonObject.get("config_payload").getAsJsonObject().get("sni").getAsString();
                }
                String tlsVersion = jsonObject.get("tls_version").getAsString();
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(sni);
                Intrinsics.checkNotNull(tlsVersion);
                Intrinsics.checkNotNull(payload);
                // After category the order is sni, tlsVersion, payload, server, proxy, dnsServer,
                // udpPorts. Swapping two same-typed arguments such as server and proxy would still
                // compile and silently mix them up.
                return new SslProxyProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, sni, tlsVersion, payload, server, proxy, dnsServer, udpPorts, 256, null);
            }
            case "SSL_DIRECT": {
                // SSL_DIRECT is SSL_PROXY without payload and proxy: server, dns_server,
                // udp_ports, category, sni and tls_version.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                Server.Companion serverCompanion = Server.Companion;
                String serverJson = jsonObject.get("server").toString();
                Intrinsics.checkNotNullExpressionValue(serverJson, "toString(...)");
                Server server = serverCompanion.fromJson(serverJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                List<Integer> udpPorts = INSTANCE.formatUdpPorts(jsonObject.get("udp_ports").getAsJsonArray());
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                String sni = JsonValues.getStringOrNull(jsonObject.get("sni"));
                if (sni == null) {
                    sni = jsonObject.get("config_payload").getAsJsonObject().get("sni").getAsString();
                }
                String tlsVersion = jsonObject.get("tls_version").getAsString();
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(sni);
                Intrinsics.checkNotNull(tlsVersion);
                // Mask 256 again marks the null at index 8, just after auth; no proxy argument
                // exists in this constructor.
                return new SslDirectProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, sni, tlsVersion, server, dnsServer, udpPorts, 256, null);
            }
            case "SSH_PROXY": {
                // SSH_PROXY reads payload, server, proxy, dns_server and udp_ports, and no sni or
                // tls_version.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                String payload = JsonValues.getStringOrNull(jsonObject.get("payload"));
                if (payload == null) {
                    payload = jsonObject.get("config_payload").getAsJsonObject().get("payload").getAsString();
                }
                Server.Companion serverCompanion = Server.Companion;
                String serverJson = jsonObject.get("server").toString();
                Intrinsics.checkNotNullExpressionValue(serverJson, "toString(...)");
                Server server = serverCompanion.fromJson(serverJson);
                String proxyJson = jsonObject.get("proxy").toString();
                Intrinsics.checkNotNullExpressionValue(proxyJson, "toString(...)");
                Server proxy = serverCompanion.fromJson(proxyJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                List<Integer> udpPorts = INSTANCE.formatUdpPorts(jsonObject.get("udp_ports").getAsJsonArray());
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(payload);
                // Same shape as SslProxyProfile without sni and tlsVersion: payload, server,
                // proxy, dnsServer and udpPorts follow category, with mask 256 for the null at
                // index 8.
                return new SshProxyProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, payload, server, proxy, dnsServer, udpPorts, 256, null);
            }
            case "V2RAY": {
                int id = jsonObject.get("id").getAsInt();
                // V2RAY reads user_id, name and status with get(...).getAsString, which throws on a
                // missing key. That is why no checkNotNull calls follow for them.
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                // v2ray is optional at the top level: a missing key skips getStringOrNull, and a
                // null result falls back to the top-level "config_v2ray" string, which then must
                // exist.
                JsonElement v2rayElement = jsonObject.get("v2ray");
                String v2ray = v2rayElement != null ? JsonValues.getStringOrNull(v2rayElement) : null;
                if (v2ray == null) {
                    v2ray = jsonObject.get("config_v2ray").getAsString();
                }
                Intrinsics.checkNotNull(v2ray);
                // V2RAY reads only the shared fields and the v2ray string; no server, proxy,
                // dns_server or udp_ports keys are needed.
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                // v2ray comes before auth, so the null after auth sits at index 9 and the mask is
                // 512, the same layout as the OVPN_PROXY branch.
                return new V2rayProfile(id, userId, categoryId, name, description, status, sorter, v2ray, auth, null, urlCheckUser, icon, category, 512, null);
            }
            case "SSH_DIRECT": {
                // SSH_DIRECT is SSH_PROXY without proxy: payload, server, dns_server, udp_ports
                // and category.
                int id = jsonObject.get("id").getAsInt();
                String userId = jsonObject.get("user_id").getAsString();
                int categoryId = jsonObject.get("category_id").getAsInt();
                String name = jsonObject.get("name").getAsString();
                JsonElement descriptionElement = jsonObject.get("description");
                String description = descriptionElement != null ? JsonValues.getStringOrNull(descriptionElement) : null;
                String status = jsonObject.get("status").getAsString();
                int sorter = jsonObject.get("sorter").getAsInt();
                Auth.Companion authCompanion = Auth.Companion;
                String authJson = jsonObject.get("auth").getAsJsonObject().toString();
                Intrinsics.checkNotNullExpressionValue(authJson, "toString(...)");
                Auth auth = authCompanion.fromJson(authJson);
                JsonElement urlCheckUserElement = jsonObject.get("url_check_user");
                String urlCheckUser = urlCheckUserElement != null ? JsonValues.getStringOrNull(urlCheckUserElement) : null;
                String icon = JsonValues.getStringOrNull(jsonObject.get("icon"));
                String payload = JsonValues.getStringOrNull(jsonObject.get("payload"));
                if (payload == null) {
                    payload = jsonObject.get("config_payload").getAsJsonObject().get("payload").getAsString();
                }
                Server.Companion serverCompanion = Server.Companion;
                String serverJson = jsonObject.get("server").toString();
                Intrinsics.checkNotNullExpressionValue(serverJson, "toString(...)");
                Server server = serverCompanion.fromJson(serverJson);
                DnsServer.Companion dnsCompanion = DnsServer.Companion;
                String dnsJson = jsonObject.get("dns_server").toString();
                Intrinsics.checkNotNullExpressionValue(dnsJson, "toString(...)");
                DnsServer dnsServer = dnsCompanion.fromJson(dnsJson);
                List<Integer> udpPorts = INSTANCE.formatUdpPorts(jsonObject.get("udp_ports").getAsJsonArray());
                CategoryJsonParser categoryCompanion = Category.Companion;
                String categoryJson = jsonObject.get("category").toString();
                Intrinsics.checkNotNullExpressionValue(categoryJson, "toString(...)");
                Category category = categoryCompanion.fromJson(categoryJson);
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(payload);
                // payload, server, dnsServer and udpPorts follow category, and mask 256 flags the
                // null at index 8.
                return new SshDirectProfile(id, userId, categoryId, name, description, status, sorter, auth, null, urlCheckUser, icon, category, payload, server, dnsServer, udpPorts, 256, null);
            }
            default:
                // Reached for any mode string not listed above; it throws with the same message as
                // the null-mode check, so callers see one error for both.
                throw new IllegalArgumentException("Config mode is invalid");
        }
    }
}
