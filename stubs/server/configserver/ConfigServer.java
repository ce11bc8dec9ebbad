// Stand-in for the app's remote config host, which cannot be had here: a static file server on
// the loopback address that answers for any host name from the folder stubs/server/data (the config JSON,
// its images, pages and APK files). stubs/hosts maps the app's host names to 127.0.0.1.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    /** The data folder, relative to the working directory (the project root). */
    public static final String DATA_DIR = "stubs/server/data";

    /**
     * Starts serving DATA_DIR on port, at the address that the hosts file (stubs/hosts, given with
     * -Djdk.net.hosts.file) gives the app's config host; stop it with stop(server).
     */
    public static HttpServer start(int port) throws IOException {
        final Path root = new File(DATA_DIR).getCanonicalFile().toPath();
        InetAddress address = InetAddress.getByName("res.example");
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(root, exchange);
            }
        });
        server.start();
        return server;
    }

    public static void stop(HttpServer server) {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
                if (method.equals("HEAD")) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Serves until the process ends; the first argument, if any, is the port (default 80). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("Serving " + DATA_DIR + " on " + InetAddress.getByName("res.example") + ":" + port);
    }
}
