// Stands in for the store's in-app update service (renamed): holds the one client component.
package config;

import component.ClientComponent;

public class ConfigClientFactory {
    public static ClientComponent component;
}
