package app.socket;

/**
 * onConnected receives the shared socket, and call receives the raw arguments of each "res" event.
 */
public interface SocketCallback {

    void onConnected(d7.n_2 socket);
    void call(Object... args);
}
