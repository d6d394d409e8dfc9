// Stand-in for the server the app update is downloaded from (the app config's APP_UPDATE_URL, fetched by
// app.updater.ApkDownloader): it serves one file given at start at /<its name>, with its Content-Length so
// the download reports progress; any other path gets 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpdateFileServer {
    private final HttpServer server;
    private final File file;

    private UpdateFileServer(HttpServer server, File file) {
        this.server = server;
        this.file = file;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port, see port()). */
    public static UpdateFileServer start(int port, File file) throws IOException {
        UpdateFileServer files = new UpdateFileServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), file);
        files.server.createContext("/", files::handle);
        files.server.start();
        return files;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: UpdateFileServer port file (e.g. an APK named app-4.3.0.apk, as APP_UPDATE_URL names it). */
    public static void main(String[] args) throws IOException {
        UpdateFileServer files = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("update file server: http://127.0.0.1:" + files.port() + "/" + files.file.getName());
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/" + file.getName()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }
}
