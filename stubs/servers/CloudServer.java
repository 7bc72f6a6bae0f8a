// Stand-in for the app's cloud socket: a WebSocket server over TLS (Java-WebSocket) that echoes each message.
// At start it makes its own self-signed certificate for 127.0.0.1 with the JDK's keytool in a temp folder.
package servers;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {
    private static final String PASSWORD = "cloudpass";
    /** The server's certificate (PEM), for the client to trust. */
    public File certificate;
    private WebSocketServer server;

    public void start() throws Exception {
        File dir = Files.createTempDirectory("cloud").toFile();
        File keyStore = new File(dir, "cloud.p12");
        certificate = new File(dir, "cloud.pem");
        keytool("-genkeypair", "-alias", "cloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "cloud", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-file", certificate.getPath());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onStart() {
                started.countDown();
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                conn.send(message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }
        };
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(context));
        server.start();
        started.await(10, TimeUnit.SECONDS);
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
    }

    /** The address, as stored under "WebSocket". */
    public String url() {
        return "wss://127.0.0.1:" + server.getPort();
    }

    public void stop() throws InterruptedException {
        server.stop(2000);
    }
}
