// Stands in for the store's in-app update service (renamed): a finished task that hands its result,
// or its failure, to each listener through the listener's executor.
package tasks;

import java.util.concurrent.Executor;

public class PendingTask<T> {
    private final T result;
    private final Exception failure;

    private PendingTask(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> PendingTask<T> done(T result) {
        return new PendingTask<>(result, null);
    }

    public static <T> PendingTask<T> failed(Exception failure) {
        return new PendingTask<>(null, failure);
    }

    public PendingTask<T> addSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        if (failure == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public PendingTask<T> addFailureListener(Executor executor, FailureListener listener) {
        if (failure != null) {
            executor.execute(() -> listener.onFailure(failure));
        }
        return this;
    }
}
