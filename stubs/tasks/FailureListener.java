// Stands in for the store's in-app update service (renamed): a task's failure listener.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
