// Stands in for the store's in-app update service (renamed): the component builder's context slot.
package builder;

import config.ConfigContext;

public class ComponentBuilder {
    public ConfigContext context;

    public ComponentBuilder(int size) {
    }
}
