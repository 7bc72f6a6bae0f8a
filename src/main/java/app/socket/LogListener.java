package app.socket;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public class LogListener implements Emitter.Listener {
    public LogListener(CallState callState) {}

    /**
     * The Arrays.toString result is discarded, so this call has no visible effect.
     */
    @Override
    public final void call(Object[] objectsArray) {

        Arrays.toString(objectsArray);
    }
}
