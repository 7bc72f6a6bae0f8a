// Stand-in for the app's socket.io signalling server: Engine.IO v4 / Socket.IO v5 over WebSocket only (on
// Java-WebSocket). "create or join"(room) puts the caller in a room of two; any other event is relayed with its
// arguments to the other sockets of the sender's room, or to all other sockets when the sender is in no room.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalServer {
    private static final int PING_INTERVAL = 25000;
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private int port;
    private Server server;

    /** Starts on a free port the first time, on the same port after a stop(). */
    public synchronized void start() throws InterruptedException {
        server = new Server(port);
        server.setReuseAddr(true);
        server.start();
        server.started.await(10, TimeUnit.SECONDS);
        port = server.getPort();
    }

    /** Drops every connection the way a server that goes away does (no closing handshake), then stops. */
    public synchronized void stop() throws InterruptedException {
        server.pinger.shutdownNow();
        for (WebSocket conn : server.getConnections()) {
            conn.closeConnection(1006, "server stopped");
        }
        server.stop(2000);
        rooms.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    private static void emit(WebSocket to, String event, String room) {
        JsonArray args = new JsonArray();
        args.add(event);
        if (room != null) {
            args.add(room);
        }
        to.send("42" + args);
    }

    private synchronized void createOrJoin(WebSocket sender, String room) {
        List<WebSocket> members = membersOf(room);
        if (members.isEmpty()) {
            rooms.put(sender, room);
            emit(sender, "created", room);
        } else if (members.size() == 1) {
            emit(members.get(0), "join", room);
            rooms.put(sender, room);
            emit(sender, "joined", room);
            emit(members.get(0), "ready", null);
            emit(sender, "ready", null);
        } else {
            emit(sender, "full", room);
        }
    }

    private List<WebSocket> membersOf(String room) {
        List<WebSocket> members = new ArrayList<>();
        for (Map.Entry<WebSocket, String> entry : rooms.entrySet()) {
            if (entry.getValue().equals(room)) {
                members.add(entry.getKey());
            }
        }
        return members;
    }

    private synchronized void relay(WebSocket sender, String packet) {
        String room = rooms.get(sender);
        for (WebSocket other : server.getConnections()) {
            if (other != sender && (room == null || room.equals(rooms.get(other)))) {
                other.send(packet);
            }
        }
    }

    private class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor();

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onStart() {
            // Pings every socket but never checks for the pong, so unlike an Engine.IO v4 server
            // it never drops a client that stops answering.
            pinger.scheduleAtFixedRate(() -> broadcast("2"), PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS);
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.send("0{\"sid\":\"e" + ids.incrementAndGet() + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                    + ",\"pingTimeout\":20000,\"maxPayload\":1000000}");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // Only packets starting 40, 41 or 42 are read, so pongs, binary events and acks are
            // ignored, whereas Socket.IO and Engine.IO servers act on them.
            if (message.startsWith("40")) {
                conn.send("40{\"sid\":\"s" + ids.incrementAndGet() + "\"}");
            } else if (message.startsWith("41")) {
                rooms.remove(conn);
            } else if (message.startsWith("42")) {
                // 42[<ack id>]["event", args...]: the ack id is dropped.
                String body = message.substring(message.indexOf('['));
                JsonArray args = JsonParser.parseString(body).getAsJsonArray();
                if (args.get(0).getAsString().equals("create or join")) {
                    createOrJoin(conn, args.get(1).getAsString());
                } else {
                    relay(conn, "42" + body);
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            rooms.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }
    }
}
