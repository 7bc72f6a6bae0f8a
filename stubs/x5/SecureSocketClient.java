// Stand-in for the cloud socket's TLS client (renamed library): a WebSocket over TLS that trusts only
// the certificate read from certificateStream; hands on to OkHttp's WebSocket.
package x5;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cloud.ConnectionCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SecureSocketClient extends SocketClient {
    public InputStream certificateStream;
    private volatile boolean connected;

    public void connect(String address, ConnectionCallback callback) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(certificateStream));
        certificateStream.close();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new X509TrustManager[]{trustManager}, null);
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(context.getSocketFactory(), trustManager).build();
        String url = address.contains("://") ? address : "wss://" + address;
        client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                callback.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                callback.onMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                callback.onClose();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                callback.onClose();
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
