package app.socket;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Objects;

import org.json.JSONObject;

import app.core.AppController;
import app.dialog.WifiIconWidget;
import app.rx.CompletionHandler;
import app.rx.DisconnectOnSubscribe;
import app.rx.DisconnectTransformer;
import app.rx.ErrorHandler;

/**
 * The socket field is never cleared, so event handlers are wired only on the first connect() that
 * gets past assigning the socket.
 */
public class SocketManager {
    public static SocketManager instance; // Shared instance, created lazily by getInstance().

    public Socket socket; // The socket shared with AppController.
    public SocketCallback listener; // Receives the socket events.

    public WifiIconWidget dialog;

    /**
     * Returns a singleton instance of SocketManager.
     */
    public static SocketManager getInstance() {
        if (SocketManager.instance == null) {
            // Create the instance on first use.
            SocketManager.instance = new SocketManager();
        }
        return SocketManager.instance;
    }

    /**
     * Ensures that the socket is connected.
     */
    public void ensureConnected() {
        if (socket == null) { // Check if the socket is null.
            connect(); // Call the connect method.
        } else if (!socket.connected()) { // Check if the socket is not connected.
            // When the socket exists but is not connected, it is opened again. The listener is not
            // notified on this path.
            socket.open();

        } else if (listener != null) { // Check if the listener is not null.
            // Only this branch notifies the listener at once. The connect handler notifies it
            // later, and only if socket.connected() is true.
            listener.onConnected(socket); // Call the onConnected method of the listener.
        }
    }

    /**
     * Connects to the socket.
     */
    public void connect() {
        if (socket == null) { // Check if the socket is null.
            try {
                // AppController's socket is reused so both hold one instance, and it is built only
                // once.
                if (AppController.socket == null) {
                    try {
                        // An empty string is used when no URL is stored. A URISyntaxException
                        // leaves AppController.socket null.
                        AppController.socket =  // Create the socket for the stored URL.
                                d7.b_2.a(
                                        AppController.getInstance().preferences.sharedPreferences.getString("Server2SocketURL", ""));

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // If creation failed, socket is null here. The next line then throws, the outer
                // catch takes it, and socket stays null, so a later connect() retries.
                socket
                         = // Store the socket.
                        AppController.socket;

                socket.on("connect", new Emitter.Listener() { // Listen for the "connect" event.
                    @Override
                    public void call(Object... args) {
                        // Dismissal failures are swallowed, so the listener is still notified
                        // after the dialog closes.
                        if (socket.connected()) { // Check if the socket is connected.
                            try {
                                if (dialog != null &&
                                                dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            if (listener != null) { // Check if the listener is not null.
                                listener.onConnected(socket); // Call the onConnected method of the listener.
                            }
                        }
                    }
                });

                socket.on("res", new Emitter.Listener() { // Listen for the "res" event.
                    @Override
                    public void call(Object... args) {
                        // Without a listener the event is dropped. The cast runs before the
                        // listener call, so a non-JSONObject args[0] throws and the listener is
                        // never reached.
                        if (listener != null) { // Check if the listener is not null.
                            JSONObject input = ((JSONObject) args[0]); // Get the first argument as a JSONObject.
                            listener.call(args); // Call the call method of the listener.
                        }
                    }
                });
                socket.on("reconnecting", new Emitter.Listener() { // Listen for the "reconnecting" event.
                    @Override
                    public void call(Object... args) {
                        // This handler has no effect.
                    }
                });
                socket.on("disconnect", new Emitter.Listener() { // Listen for the "disconnect" event.
                    @Override
                    public void call(Object... args) {
                        // A new widget is built on each disconnect and stored in dialog so the
                        // connect handler can dismiss it. Errors are printed, not rethrown.
                        e9.b_2 showDialog = new e9.b_2() {
                            @Override
                            public final void a(Object o) {
                                try {
                                    Objects.requireNonNull(AppController.getInstance());
                                    WifiIconWidget widget = new WifiIconWidget(AppController.getInstance(), 0, 0, 0, 0, 0, 0.0F, null, null, 0, 0, 0, 0, false,
                                            null);
                                    widget.callback = null;
                                    dialog = widget; // Store the new dialog.
                                    dialog.show(); // Show the dialog.
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // Build the observable and subscribe the dialog action to it.
                        a9.b_2.a_2 onSubscribe = DisconnectOnSubscribe.INSTANCE;
                        e9.c_2 createHook;
                        // When l9.k_2.b is set, its result replaces DisconnectOnSubscribe as the
                        // subscribe action.
                        a9.b_2 created = new a9.b_2<>((createHook = l9.k_2.b) != null ? (a9.b_2.a_2) createHook.a(onSubscribe) : onSubscribe);
                        a9.b_2 observable = DisconnectTransformer.INSTANCE.a(created);
                        ErrorHandler onError = ErrorHandler.INSTANCE;
                        CompletionHandler onCompleted = CompletionHandler.INSTANCE;
                        a9.e_2 subscriber = new h9.a_2<>(showDialog, onError, onCompleted);
                        // A null action fails fast with IllegalStateException inside the
                        // disconnect handler.
                        if (observable.a == null) {
                            throw new IllegalStateException("onSubscribe function can not be null.");
                        }
                        // The instanceof check means the subscriber is never wrapped in k9.a_2
                        // twice.
                        if (!(subscriber instanceof k9.a_2)) {
                            subscriber = new k9.a_2<>(subscriber);
                        }
                        try {
                            e9.b_2 source = observable.a;
                            e9.d_2 startHook = l9.k_2.d;
                            (startHook != null ? (a9.b_2.a_2) startHook.a(observable, source) : source).a(subscriber);
                            e9.c_2<a9.f_2, a9.f_2> returnHook = l9.k_2.f;
                            // The subscription returned by the hook is discarded.
                            if (returnHook != null) {
                                returnHook.a(subscriber);
                            }
                        } catch (Throwable e) {
                            o.d_2.e(e);
                            // On a subscribe failure, the error goes to l9.k_2.a when
                            // subscriber.a() is true, otherwise to subscriber.d.
                            if (subscriber.a()) {
                                l9.k_2.a(l9.k_2.b(e));
                            } else {
                                try {
                                    subscriber.d(l9.k_2.b(e));
                                } catch (Throwable errorFailure) {
                                    o.d_2.e(errorFailure);
                                    d9.c_2 failure = new d9.c_2(new StringBuilder("Error occurred attempting to subscribe [")
                                            .append(e.getMessage())
                                            .append("] and then again while trying to pass to onError.").toString(), errorFailure);
                                    l9.k_2.b(failure);
                                    throw failure;
                                }
                            }
                        }
                    }
                });
                socket.on("connect_error", new Emitter.Listener() { // Listen for the "connect_error" event.
                    @Override
                    public void call(Object... args) {
                        // Connect errors are not reported.
                    }
                });
                socket.on("connect_timeout", new Emitter.Listener() { // Listen for the "connect_timeout" event.
                    @Override
                    public void call(Object... args) {
                    }
                });
                // With every handler wired, the new socket is opened.
                socket.open();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }





}
