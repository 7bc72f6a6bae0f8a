// Stand-in for RxJava 1's OnErrorFailedException (renamed).
package d9;

public class c_2 extends RuntimeException {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
