// Stand-in for RxJava 1's ActionSubscriber (renamed): hands each signal to its action.
package h9;

public class a_2<T> extends a9.e_2<T> {
    private final e9.b_2<? super T> onNext;
    private final e9.b_2<Throwable> onError;
    private final Runnable onCompleted;

    public a_2(e9.b_2<? super T> onNext, e9.b_2<Throwable> onError, Runnable onCompleted) {
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }

    @Override
    public void c(T t) {
        onNext.a(t);
    }

    @Override
    public void d(Throwable e) {
        onError.a(e);
    }

    @Override
    public void b() {
        onCompleted.run();
    }

    @Override
    public boolean a() {
        // Fixed false here; RxJava 1's subscriber answers true once unsubscribed.
        return false;
    }
}
