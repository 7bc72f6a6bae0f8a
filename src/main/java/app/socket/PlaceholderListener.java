package app.socket;

/**
 * This handler ignores its arguments, and the CallState passed in is not stored.
 */
public class PlaceholderListener implements e7.a_2.a_3 {
    public PlaceholderListener(CallState callStateParam) {
    }

    @Override
    public void call(Object... args) {
    }
}
