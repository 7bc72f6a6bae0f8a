package app.socket;

/**
 * All events are ignored, and the CallState argument is discarded.
 */
public class EmptyListener implements e7.a_2.a_3 {
    public EmptyListener(CallState callState) {
    }

    @Override
    public void call(Object... args) {
    }
}
