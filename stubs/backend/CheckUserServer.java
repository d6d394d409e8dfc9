// Stand-in for the check-user server that a profile's url_check_user names (app.account.DeviceAccountFetcher,
// UserAccountFetcher over app.network.Connection). It answers from a users file given at start, read at each
// request: {"<name>": {"connections": n, "limit": n, "expiration_date": "yyyy-MM-dd"}, ...}; the days left
// are counted from today. GET .../check/<name>?deviceId=.. answers as DeviceAccountFetcher reads it, a POST
// of {"user": "<name>"} as UserAccountFetcher reads it; an unknown user gets 404, the fetchers' failure.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class CheckUserServer {
    private final HttpServer server;
    private final File users;

    private CheckUserServer(HttpServer server, File users) {
        this.server = server;
        this.users = users;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port, see port()). */
    public static CheckUserServer start(int port, File users) throws IOException {
        CheckUserServer check = new CheckUserServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), users);
        check.server.createContext("/", check::handle);
        check.server.start();
        return check;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: CheckUserServer port [users file] (default stubs/backend-data/users.json). */
    public static void main(String[] args) throws IOException {
        CheckUserServer check = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/backend-data/users.json"));
        System.out.println("check-user server on http://127.0.0.1:" + check.port() + " from " + check.users);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean device = "GET".equals(exchange.getRequestMethod()) && path.contains("/check/");
        String name = null;
        if (device) {
            name = path.substring(path.lastIndexOf("/check/") + "/check/".length());
        } else if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                name = JsonParser.parseReader(body).getAsJsonObject().get("user").getAsString();
            } catch (RuntimeException e) {
                name = null;
            }
        }
        JsonObject all = JsonParser.parseString(Files.readString(users.toPath())).getAsJsonObject();
        if (name == null || !all.has(name)) {
            send(exchange, 404, "{\"error\":\"user not found\"}");
            return;
        }
        JsonObject user = all.getAsJsonObject(name);
        String expiration = user.get("expiration_date").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("username", name);
        // the two fetchers read the counts under different keys
        answer.addProperty(device ? "count_connections" : "count_connection", user.get("connections").getAsInt());
        answer.addProperty(device ? "limit_connections" : "limiter_user", user.get("limit").getAsInt());
        answer.addProperty("expiration_date", expiration);
        answer.addProperty("expiration_days", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expiration)));
        send(exchange, 200, answer.toString());
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
