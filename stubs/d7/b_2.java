// Stand-in for socket.io's IO.socket (renamed): hands on to io.socket:socket.io-client, with WebSocket as
// the only transport, as the signalling stand-in (servers/SignalServer) speaks no HTTP long-polling. Like
// IO.socket, it only builds the socket: it connects once opened.
package d7;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

public class b_2 {
    public static Socket a(String url) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        return IO.socket(url, options);
    }
}
