/*
 * Wraps the running MyApplicationAppOpen as a ContextWrapper, with a PreferenceStore built over
 * it, and hands it out through getInstance; the static socket slot sits beside it for the socket
 * code.
 */
package app.core;

import android.content.ContextWrapper;

import com.galbevia.software.update.Ads.MyApplicationAppOpen;

import io.socket.client.Socket;

import storage.PreferenceStore;

/**
 * The application as seen by the socket code: its settings store and the one app socket. Null
 * until the application has been created.
 */
public class AppController extends ContextWrapper {
    public static AppController instance;
    public static Socket socket;

    public PreferenceStore preferences;

    private AppController(MyApplicationAppOpen application) {
        super(application);
        preferences = new PreferenceStore(application);
    }

    public static AppController getInstance() {
        // Built lazily on the first call made after MyApplicationAppOpen.instance exists; earlier
        // calls return null, and later ones return the stored instance.
        if (instance == null && MyApplicationAppOpen.instance != null) {
            instance = new AppController(MyApplicationAppOpen.instance);
        }
        return instance;
    }
}
