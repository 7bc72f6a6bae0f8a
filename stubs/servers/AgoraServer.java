// Stand-in for the app's add_agora endpoint: each request with pid=add_agora gets a fresh channel ("deviceId",
// counted per server) and the Agora app id the server was given ("agoraId", left out when null). In empty mode it
// replies with {}.
package servers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class AgoraServer {
    public final AtomicInteger requests = new AtomicInteger();
    public volatile boolean empty;
    public volatile String appId;
    private final HttpServer server;

    public AgoraServer(String appId) throws IOException {
        this.appId = appId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            if (query == null || !("&" + query).contains("&pid=add_agora")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            JsonObject reply = new JsonObject();
            int n = requests.incrementAndGet();
            if (!empty) {
                reply.addProperty("deviceId", "channel" + n);
                if (this.appId != null) {
                    reply.addProperty("agoraId", this.appId);
                }
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL, as stored under "APIURL". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
