// Stand-in for RxJava 1's RxJavaHooks (renamed): no hooks set; errors nobody takes are printed.
package l9;

public class k_2 {
    public static e9.c_2 b;
    public static e9.d_2 d;
    public static e9.c_2<a9.f_2, a9.f_2> f;

    public static void a(Throwable e) {
        e.printStackTrace();
    }

    public static Throwable b(Throwable e) {
        return e;
    }
}
