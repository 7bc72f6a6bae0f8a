// Stand-in for socket.io's IO (renamed): hands on to io.socket:socket.io-client. Like IO.socket, it
// only builds the socket: it connects once opened (d7.p_2).
package d7;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.engineio.client.transports.WebSocket;

public class b_2 {
    public static n_2 a(String url) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        return new n_2(IO.socket(url, options));
    }
}
