/*
 * Calls c with Boolean.FALSE, then b, on each subscriber; the stateless INSTANCE serves every
 * subscription.
 */
package app.rx;

import a9.e_2;

/**
 * Emits one "not connected" item, then completes.
 */
public class DisconnectOnSubscribe implements a9.b_2.a_2<Object> {
    public static final DisconnectOnSubscribe INSTANCE = new DisconnectOnSubscribe();

    @Override
    public void a(e_2<? super Object> subscriber) {
        subscriber.c(Boolean.FALSE);
        subscriber.b();
    }
}
