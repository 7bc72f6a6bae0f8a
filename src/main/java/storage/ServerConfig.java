/*
 * Lazily builds one shared store from the application instance and hands it out statically.
 */
package storage;

import com.galbevia.software.update.Ads.MyApplicationAppOpen;

/**
 * Gives the settings store to code that has no context at hand. Null until the application has
 * been created.
 */
public class ServerConfig {
    public static ServerConfig instance;

    public PreferenceStore store;

    public static ServerConfig getInstance() {
        // Until the application instance exists, calls return null, and a later call still builds
        // the store.
        if (instance == null && MyApplicationAppOpen.instance != null) {
            instance = new ServerConfig();
            instance.store = new PreferenceStore(MyApplicationAppOpen.instance);
        }
        return instance;
    }
}
