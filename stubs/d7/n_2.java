// Stand-in for socket.io's Socket (renamed): hands on to io.socket.client.Socket; b = connected.
package d7;

import io.socket.client.Socket;

public class n_2 {
    final Socket socket;
    public volatile boolean b;

    n_2(Socket socket) {
        this.socket = socket;
        socket.on(Socket.EVENT_CONNECT, args -> b = socket.connected());
        socket.on(Socket.EVENT_DISCONNECT, args -> b = socket.connected());
    }

    public n_2 c(String event, e7.a_2.a_3 listener) {
        socket.on(event, listener::call);
        return this;
    }

    public n_2 a(String event, Object... args) {
        socket.emit(event, args);
        return this;
    }
}
