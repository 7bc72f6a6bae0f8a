// Stands in for the store's in-app update service (renamed): builds the client on first get().
package component;

import java.util.function.Supplier;

import config.ConfigClient;
import config.ConfigContext;

public class ClientComponent {
    public final Supplier<ConfigClient> clientProvider;
    private ConfigClient client;

    public ClientComponent(ConfigContext context) {
        clientProvider = () -> {
            if (client == null) {
                client = new ConfigClient(context);
            }
            return client;
        };
    }
}
