/*
 * A Runnable that does nothing; its constructor ignores both arguments.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class EmptyRunnable implements Runnable {

    public EmptyRunnable(RandomVideoCallActivity activity, String s) {
    }

    @Override
    public void run() {
        // Empty implementation
    }
}
