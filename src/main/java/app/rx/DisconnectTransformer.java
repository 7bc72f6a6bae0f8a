/*
 * Wraps source in a new b_2 whose lambda posts source.a.a(subscriber) to a main-looper Handler, so
 * that call always runs later on the main thread.
 */
package app.rx;

import android.os.Handler;
import android.os.Looper;

import a9.b_2;

/**
 * Moves the subscription, and so every item, onto the main thread.
 */
public class DisconnectTransformer implements e9.c_2<b_2<Object>, b_2<Object>> {
    public static final DisconnectTransformer INSTANCE = new DisconnectTransformer();

    @Override
    public b_2<Object> a(b_2<Object> source) {
        return new b_2<>(subscriber -> new Handler(Looper.getMainLooper()).post(() -> source.a.a(subscriber)));
    }
}
