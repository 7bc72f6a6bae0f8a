/*
 * Lets a socket's owner pass on the connected socket through onConnected and raw event arguments
 * through call.
 */
package app.socket;

import io.socket.client.Socket;

public interface SocketCallback {

    void onConnected(Socket socket);
    void call(Object... args);
}
