// Stand-in for RxJava 1's Func1 (renamed).
package e9;

public interface c_2<T, R> {
    R a(T t);
}
