// Stand-in for socket.io's Emitter (renamed): a_3 is its Listener.
package e7;

public class a_2 {
    public interface a_3 {
        void call(Object... args);
    }
}
