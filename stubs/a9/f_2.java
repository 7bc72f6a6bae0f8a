// Stand-in for RxJava 1's Subscription (renamed): a = isUnsubscribed.
package a9;

public interface f_2 {
    boolean a();
}
