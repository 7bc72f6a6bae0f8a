// Stand-in for socket.io's EventThread (renamed): runs the task on the socket's event thread.
package l7;

import io.socket.thread.EventThread;

public class a_2 {
    public static void a(Runnable task) {
        EventThread.exec(task);
    }
}
