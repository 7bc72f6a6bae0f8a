/*
 * Keeps one random call's flags volatile so that writes from socket listeners are seen by the UI
 * thread, and owns the link to the app socket. listen stores the socket and binds the room
 * listeners. reset sends "bye" when the room still expects it and marks the call ended.
 * onLocalDescription sends this side's description over Constant.signalingEvent. reset and
 * onLocalDescription use the stored socket, so listen has to run first.
 */
package app.socket;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.galbevia.software.update.Constant;

import io.socket.client.Socket;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

import storage.PreferenceStore;

/**
 * The state of one random call, with the room events of the app socket wired to it.
 */
public class CallState {
    public volatile boolean connected; // In the room with a call set up, or created the room.
    public volatile boolean ended; // Torn down; later offers and room events are ignored.
    public volatile boolean userMediaReceived; // Joined a room that had a caller waiting.
    public volatile boolean byeReceived; // The other caller ended the call.
    public String roomId; // From the match reply.
    public SocketCallback callback; // The call screen.
    private Socket socket;

    public CallState(SocketCallback callback) {
        this.callback = callback;
    }

    /**
     * Wires the room events on the socket, once per socket: "created" (first in the room), "join"
     * (the other caller came, so this one offers), "joined" (came second), "ready", "full",
     * "message" (the other caller's notices) and "bye".
     */
    public synchronized void listen(Socket socket) {
        // The identity check means a repeat call with the same socket adds no second set of
        // listeners. A different socket gets a full new set, and the old socket keeps its own. The
        // method is synchronized so two threads cannot both pass this check.
        if (this.socket == socket) {
            return;
        }
        this.socket = socket;
        socket.on("created", new ConnectListener(this));
        socket.on("join", new MediaReadyListener(this));
        socket.on("joined", new UserMediaListener(this));
        socket.on("ready", new PlaceholderListener(this));
        socket.on("full", new EmptyListener(this));
        socket.on("message", new LogListener(this));
        socket.on("bye", new UiCallbackListener(this));
    }

    /**
     * Ends the call. A caller in a room tells the other caller there ("bye" with the room id), unless
     * the call ends on that caller's own bye.
     */
    public void reset() {
        // Example: with connected true (the room was created), reset emits "bye" with roomId.
        // After byeReceived, or on a second reset once ended is true, nothing is sent.
        if (!ended && !byeReceived && (connected || userMediaReceived)) {
            socket.emit("bye", roomId);
        }
        connected = false;
        userMediaReceived = false;
        ended = true;
    }

    /**
     * Sends an offer or answer to the other caller with this caller's nickname (the stored name,
     * else the device model) and device id.
     */
    public void onLocalDescription(SessionDescription description) {
        // callback has to be a Context, as the call screen is; any other SocketCallback makes this
        // cast throw ClassCastException.
        Context context = (Context) callback;
        try {
            JSONObject json = new JSONObject();
            // OFFER becomes "offer" and ANSWER becomes "answer", the type strings that
            // RandomVideoCallActivity.call branches on.
            json.put("type", description.type.name().toLowerCase(Locale.ROOT));
            json.put("sdp", description.description);
            json.put("nikename", new PreferenceStore(context).sharedPreferences.getString(Constant.nameKey, Build.MODEL));
            json.put("device_id", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            socket.emit(Constant.signalingEvent, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
