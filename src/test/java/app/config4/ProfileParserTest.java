/*
 * Checks that ProfileParser turns the JSON of each connection mode into that mode's profile class,
 * with the shared fields and the mode's own fields. Fields missing at the top level are taken from
 * a nested config_payload object, and what toJson writes parses back to an equal profile of the
 * same class. Each test builds its JSON from a mode, the shared BASE fields and some extra fields.
 * parse asserts the shared fields and the round trip before handing the typed profile back for the
 * mode-specific checks.
 */
package app.config4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.config5.Auth;
import app.config5.DnsServer;
import app.config5.Server;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import org.junit.Test;

public class ProfileParserTest {
    /**
     * The fields every profile JSON here carries; the non-ASCII name checks that text survives
     * parsing and writing, and the null description that a null stays null.
     */
    static final String BASE = "\"id\":7,\"user_id\":\"u1\",\"category_id\":3,\"name\":\"Não\",\"description\":null,"
            + "\"status\":\"ACTIVE\",\"sorter\":2,\"auth\":{\"username\":\"bob\",\"password\":\"pw\",\"v2ray_uuid\":null},"
            + "\"url_check_user\":\"http://check\",\"icon\":\"ic\","
            + "\"category\":{\"id\":3,\"user_id\":\"u1\",\"name\":\"Cat\",\"status\":\"ACTIVE\",\"sorter\":1,\"color\":\"#fff\"}";
    /**
     * Server, DNS servers and UDP ports, as the direct and proxy modes take them; each extra
     * starts with a comma because it is appended after BASE.
     */
    static final String NET = ",\"server\":{\"host\":\"s.example\",\"port\":22},\"dns_server\":{\"dns1\":\"1.1.1.1\",\"dns2\":\"8.8.8.8\"},\"udp_ports\":[7300,7301]";
    /**
     * The separate proxy host and port that only the proxy modes add.
     */
    static final String PROXY = ",\"proxy\":{\"host\":\"p.example\",\"port\":8080}";

    /**
     * Puts mode first and then the shared fields, so fields must be empty or start with a comma
     * for the result to be valid JSON.
     */
    static String json(String mode, String fields) {
        return "{\"mode\":\"" + mode + "\"," + BASE + fields + "}";
    }

    static ProfileConfig parse(String mode, String fields) {
        ProfileConfig profile = ProfileParser.INSTANCE.create(json(mode, fields));
        assertEquals(mode, profile.getMode());
        assertEquals(7, profile.getId());
        assertEquals("u1", profile.getUserId());
        assertEquals(3, profile.getCategoryId());
        assertEquals("Não", profile.getName());
        assertNull(profile.getDescription());
        assertEquals(2, profile.getSorter());
        assertEquals(new Auth("bob", "pw", null), profile.getAuth());
        assertEquals("http://check", profile.getUrlCheckUser());
        assertEquals("ic", profile.getIcon());
        assertEquals("Cat", profile.getCategory().getName());
        // what toJson writes parses back to the same values
        ProfileConfig again = ProfileParser.INSTANCE.create(profile.toJson());
        // The round trip must yield the same concrete class; comparing the parsed JSON trees
        // rather than the strings ignores key order and whitespace.
        assertSame(profile.getClass(), again.getClass());
        assertEquals(JsonParser.parseString(profile.toJson()), JsonParser.parseString(again.toJson()));
        return profile;
    }

    @Test
    public void sshModes() {
        // Here the payload is given at the top level, so no fallback is involved.
        SshDirectProfile direct = (SshDirectProfile) parse("SSH_DIRECT", ",\"payload\":\"GET / HTTP/1.1\"" + NET);
        assertEquals("GET / HTTP/1.1", direct.getPayload());
        assertEquals(new Server("s.example", 22), direct.getServer());
        assertEquals(new DnsServer("1.1.1.1", "8.8.8.8"), direct.getDnsServer());
        assertEquals(Arrays.asList(7300, 7301), direct.getUdpPorts());

        // the payload falls back to config_payload
        SshProxyProfile proxy = (SshProxyProfile) parse("SSH_PROXY", ",\"config_payload\":{\"payload\":\"P\"}" + NET + PROXY);
        assertEquals("P", proxy.getPayload());
        // The proxy comes from PROXY and stays apart from the server taken from NET.
        assertEquals(new Server("p.example", 8080), proxy.getProxy());
    }

    @Test
    public void sslModes() {
        // sni falls back to config_payload
        SslDirectProfile direct = (SslDirectProfile) parse("SSL_DIRECT", ",\"config_payload\":{\"sni\":\"sni.example\"},\"tls_version\":\"TLSv1.3\"" + NET);
        assertEquals("TLSv1.3", direct.getTlsVersion());
        // The written JSON holds sni at the top level, so a value read from config_payload is
        // carried into the written form.
        JsonObject written = JsonParser.parseString(direct.toJson()).getAsJsonObject();
        assertEquals("sni.example", written.get("sni").getAsString());
        assertEquals(22, written.getAsJsonObject("server").get("port").getAsInt());

        // Here sni is given at the top level, and the written JSON must keep it there.
        SslProxyProfile proxy = (SslProxyProfile) parse("SSL_PROXY", ",\"sni\":\"a.example\",\"tls_version\":\"TLSv1.2\",\"payload\":\"P\"" + NET + PROXY);
        assertEquals("TLSv1.2", proxy.getTlsVersion());
        assertEquals("P", proxy.getPayload());
        assertEquals(new Server("p.example", 8080), proxy.getProxy());
        assertEquals("a.example", JsonParser.parseString(proxy.toJson()).getAsJsonObject().get("sni").getAsString());
    }

    @Test
    public void ovpnAndV2ray() {
        // The OpenVPN profile gets a proxy and DNS servers but no server or UDP ports; its escaped
        // newline comes back as a real newline under the key openvpn.
        OvpnSslProxyProfile ovpn = (OvpnSslProxyProfile) parse("OVPN_SSL_PROXY", ",\"config_openvpn\":\"client\\nremote x\",\"payload\":\"P\",\"sni\":\"s\",\"tls_version\":\"TLSv1.3\"" + PROXY + ",\"dns_server\":{\"dns1\":\"1.1.1.1\",\"dns2\":\"8.8.8.8\"}");
        assertEquals("TLSv1.3", ovpn.getTlsVersion());
        assertEquals("client\nremote x", JsonParser.parseString(ovpn.toJson()).getAsJsonObject().get("openvpn").getAsString());

        // The V2Ray profile adds only config_v2ray to the shared fields and exposes it as its
        // v2ray value.
        V2rayProfile v2ray = (V2rayProfile) parse("V2RAY", ",\"config_v2ray\":\"vmess://x\"");
        assertEquals("vmess://x", v2ray.getV2ray());
    }

    @Test
    public void unknownModeIsRefused() {
        // An unknown mode is rejected with IllegalArgumentException and this exact message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ProfileParser.INSTANCE.create(json("WIREGUARD", "")));
        assertEquals("Config mode is invalid", e.getMessage());
    }
}
