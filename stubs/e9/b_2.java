// Stand-in for RxJava 1's Action1 (renamed).
package e9;

public interface b_2<T> {
    void a(T t);
}
