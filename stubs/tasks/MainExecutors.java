// Stands in for the store's in-app update service (renamed): runs listeners on the main looper.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutors {
    public static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
}
