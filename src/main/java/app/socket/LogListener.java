package app.socket;

import io.socket.emitter.Emitter;

public class LogListener implements Emitter.Listener {
    public LogListener(CallState callState) {}

    /**
     * The other caller's notices are not shown, so this call has no visible effect.
     */
    @Override
    public final void call(Object[] args) {
    }
}
