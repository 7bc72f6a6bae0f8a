// Stand-in for the app's stranger-match server, on loopback: POST /stranger_meet (form field device_id)
// pairs callers two by two into rooms, the first of a pair getting a new room id and the second the same
// one, and hands out the STUN servers given to it (a JSON array of {url, unm, psw}).
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class MatchServer {
    private final HttpServer server;
    private final JsonArray stunServers;
    private String waitingRoom;
    private int rooms;

    public MatchServer(String stunServersJson) throws IOException {
        stunServers = JsonParser.parseString(stunServersJson).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stranger_meet", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String deviceId = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("device_id=")) {
                    deviceId = URLDecoder.decode(pair.substring("device_id=".length()), StandardCharsets.UTF_8);
                }
            }
            JsonObject reply = new JsonObject();
            synchronized (this) {
                if (waitingRoom == null) {
                    waitingRoom = "room" + (++rooms);
                    reply.addProperty("room_id", waitingRoom);
                    reply.addProperty("video_count", 1);
                } else {
                    reply.addProperty("room_id", waitingRoom);
                    reply.addProperty("video_count", 2);
                    waitingRoom = null;
                }
            }
            reply.addProperty("user_id", deviceId);
            reply.add("stun_server", stunServers);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL, as stored under Server2Baseurl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
