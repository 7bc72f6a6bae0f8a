// Stand-in for RxJava 1's Observable (renamed): holds the subscribe action.
package a9;

public class b_2<T> {
    public interface a_2<T> extends e9.b_2<e_2<? super T>> {
    }

    public final a_2<T> a;

    public b_2(a_2<T> a) {
        this.a = a;
    }
}
