package app.socket;

import io.socket.emitter.Emitter;

public class ConnectListener implements Emitter.Listener {
    public final CallState owner;

    public ConnectListener(CallState callState) {
        this.owner = callState;
    }

    /**
     * This only marks the owner connected. The callback is not invoked.
     */
    @Override
    public final void call(Object[] args) {
        owner.connected = true;
    }
}
