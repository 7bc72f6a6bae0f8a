// Stand-in for socket.io's IO (renamed): hands on to io.socket:socket.io-client. Like the socket.io
// client's autoConnect default, the new socket starts connecting at once.
package d7;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.engineio.client.transports.WebSocket;

public class b_2 {
    public static n_2 a(String url) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        n_2 socket = new n_2(IO.socket(url, options));
        socket.socket.connect();
        return socket;
    }
}
