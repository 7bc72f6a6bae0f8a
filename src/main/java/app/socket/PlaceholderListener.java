/*
 * Listener that keeps no call state and does nothing on any event.
 */
package app.socket;

import io.socket.emitter.Emitter;

public class PlaceholderListener implements Emitter.Listener {
    public PlaceholderListener(CallState callStateParam) {
    }

    @Override
    public void call(Object... args) {
    }
}
