/*
 * Prints each throwable's stack trace and rethrows nothing; the stateless INSTANCE is shared.
 */
package app.rx;

/**
 * Prints an error of the disconnect chain.
 */
public class ErrorHandler implements e9.b_2<Throwable> {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
    }
}
