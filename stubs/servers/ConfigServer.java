// Stand-in for the app's config host, on loopback: serves the ad config (GirlsLiveCall.json) and the
// server settings (settings.json) from the files handed to it, and any other path from the folder
// handed to it (the certificate and videos that the settings name). "{base}" in the settings file is
// replaced by this server's own address, so the settings can name its files. Counts the requests per path.
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {
    private final HttpServer server;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public ConfigServer(File adConfig, File settings, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            File file = path.equals("/GirlsLiveCall.json") ? adConfig
                    : path.equals("/settings.json") ? settings
                    : new File(folder, path).getCanonicalFile();
            byte[] body = null;
            if (file.isFile() && (file == adConfig || file == settings
                    || file.getPath().startsWith(folder.getCanonicalPath() + File.separator))) {
                body = Files.readAllBytes(file.toPath());
                if (file == settings) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: ConfigServer adConfig.json settings.json folder; prints the base address. */
    public static void main(String[] args) throws IOException {
        System.out.println(new ConfigServer(new File(args[0]), new File(args[1]), new File(args[2])).base());
    }
}
