// Stand-in for socket.io's open task (renamed): connects the socket.
package d7;

public class p_2 implements Runnable {
    private final n_2 socket;

    public p_2(n_2 socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        socket.socket.connect();
    }
}
