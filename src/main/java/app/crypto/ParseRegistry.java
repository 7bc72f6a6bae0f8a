/*
 * Wraps an ExtensionRegistryLite for proto parsing; DEFAULT holds protobuf's empty registry, so
 * parsing through it recognizes no extensions.
 */
package app.crypto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * The protobuf extensions known when parsing messages; the key messages use none.
 */
public final class ParseRegistry {

    public static final ParseRegistry DEFAULT = new ParseRegistry(ExtensionRegistryLite.getEmptyRegistry());

    public final ExtensionRegistryLite extensions;

    public ParseRegistry(ExtensionRegistryLite extensions) {
        this.extensions = extensions;
    }
}
