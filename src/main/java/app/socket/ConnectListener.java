package app.socket;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public class ConnectListener implements Emitter.Listener {
    public final CallState owner;

    public ConnectListener(CallState callState) {
        this.owner = callState;
    }

    /**
     * This only marks the owner connected. The callback is read but never invoked.
     */
    @Override
    public final void call(Object[] objectsArray) {
        var objectsToLog = objectsArray;
        Arrays.toString(objectsToLog);
        owner.connected = true;
        Object object = owner.callback;
    }
}
