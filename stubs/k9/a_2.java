// Stand-in for RxJava 1's SafeSubscriber (renamed): no signal passes after a terminal one.
package k9;

/**
 * Exceptions from the wrapped subscriber propagate; RxJava's SafeSubscriber catches them.
 */
public class a_2<T> extends a9.e_2<T> {
    private final a9.e_2<? super T> actual;
    private boolean done;

    public a_2(a9.e_2<? super T> actual) {
        this.actual = actual;
    }

    @Override
    public void c(T t) {
        if (!done) {
            actual.c(t);
        }
    }

    @Override
    public void d(Throwable e) {
        if (!done) {
            done = true;
            actual.d(e);
        }
    }

    @Override
    public void b() {
        if (!done) {
            done = true;
            actual.b();
        }
    }

    @Override
    public boolean a() {
        return done;
    }
}
