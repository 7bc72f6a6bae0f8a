/*
 * Forwards process lifecycle events to MyApplicationAppOpen in the GeneratedAdapter form used by
 * androidx.lifecycle, passing only ON_START on to onMoveToForeground.
 */
package com.galbevia.software.update.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplicationAppOpen_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplicationAppOpen mReceiver;

    public MyApplicationAppOpen_LifecycleAdapter(MyApplicationAppOpen receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no ON_ANY handler, so calls made for ON_ANY do nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, it decides whether the call may run, so the same method is
            // not invoked twice for one event. Without a logger the call always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
                return;
            }
        }
    }
}
