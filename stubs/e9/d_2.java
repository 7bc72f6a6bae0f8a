// Stand-in for RxJava 1's Func2 (renamed).
package e9;

public interface d_2<T1, T2, R> {
    R a(T1 t1, T2 t2);
}
