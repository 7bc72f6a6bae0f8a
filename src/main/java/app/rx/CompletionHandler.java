/*
 * A stateless Runnable whose run does nothing, shared through the single INSTANCE.
 */
package app.rx;

/**
 * The disconnect chain needs nothing done when it completes.
 */
public class CompletionHandler implements Runnable {
    public static final CompletionHandler INSTANCE = new CompletionHandler();

    @Override
    public void run() {
    }
}
