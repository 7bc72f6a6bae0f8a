// Stands in for the store's in-app update service (renamed): a task's success listener.
package tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
