/*
 * Logs each cloud socket event under the "CloudSocket" tag, writing the whole text of every
 * incoming message, and keeps the owning manager in a final field.
 */
package cloud;

import android.util.Log;

/**
 * Told by the cloud socket client when its connection opens, carries a message or closes. A closed
 * client reports not connected, so the next resume connects again.
 */
public class ConnectionCallback {
    public final CloudSocketManager manager;

    public ConnectionCallback(CloudSocketManager manager) {
        this.manager = manager;
    }

    public void onOpen() {
        Log.d("CloudSocket", "connected");
    }

    public void onMessage(String text) {
        Log.d("CloudSocket", text);
    }

    public void onClose() {
        Log.d("CloudSocket", "closed");
    }
}
