// Stands in for the store's in-app update service (renamed): the context the client is built on.
package config;

import android.content.Context;

public class ConfigContext {
    public final Context context;

    public ConfigContext(Context context) {
        this.context = context;
    }
}
