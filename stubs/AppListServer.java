/*
 * Stand-in for the app-list (cross-promotion) server that ExitActivity asks, on 127.0.0.1:80:
 * a POST answers the list in stubs/apps.json, a GET serves an icon from stubs/.
 * Start it by hand from the project root with `java stubs/AppListServer.java`; the tests start it
 * themselves. stubs/hosts points apps.example at it.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppListServer {

    public static void main(String[] args) throws IOException {
        start();
    }

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = exchange.getRequestMethod().equals("POST") ? "apps.json" : path.substring(path.lastIndexOf('/') + 1);
            Path file = Path.of("stubs", name);
            if (!name.endsWith(".json") && !name.endsWith(".png") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
