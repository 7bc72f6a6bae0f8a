// Stand-in for the cloud socket's client base class (renamed library).
package x5;

public abstract class SocketClient {
    public abstract boolean isConnected();
}
