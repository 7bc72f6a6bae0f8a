// Stand-in for RxJava 1's Subscriber (renamed): c = onNext, d = onError, b = onCompleted.
package a9;

public abstract class e_2<T> implements f_2 {
    public abstract void c(T t);

    public abstract void d(Throwable e);

    public abstract void b();
}
