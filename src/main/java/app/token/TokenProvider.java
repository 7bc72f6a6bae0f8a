/*
 * Gives a token either at once, when it may be null, or as a Task that is never null, and it also
 * accepts a listener.
 */
package app.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    interface TokenListener {
    }
    void setListener(TokenListener listener);

    @Nullable
    String getToken();

    @NonNull
    Task<String> getTokenTask();
}
