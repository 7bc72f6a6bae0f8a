/*
 * Socket listener that keeps no call state and ignores every event.
 */
package app.socket;

import io.socket.emitter.Emitter;

public class EmptyListener implements Emitter.Listener {
    public EmptyListener(CallState callState) {
    }

    @Override
    public void call(Object... args) {
    }
}
