/*
 * Static holder with one listener slot and one SocketClient; Listener declares no methods.
 */
package cloud;

import x5.SocketClient;

/**
 * Holds the one cloud socket client. The screen that resumed last is its listener.
 */
public class CloudSocketManager {
    public static CloudSocketManager instance;

    public Listener listener;
    public SocketClient socketClient;

    public interface Listener {
    }
}
