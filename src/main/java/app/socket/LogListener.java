package app.socket;

import java.util.Arrays;

public class LogListener implements e7.a_2.a_3 {
    public LogListener(CallState callState) {}

    /**
     * The Arrays.toString result is discarded, so this call has no visible effect.
     */
    @Override
    public final void call(Object[] objectsArray) {

        Arrays.toString(objectsArray);
    }
}
