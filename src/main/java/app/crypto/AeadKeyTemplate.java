/*
 * Holds one Tink KeyTemplate proto in a final field and adds no behavior of its own.
 */
package app.crypto;

import com.google.crypto.tink.proto.KeyTemplate;

/**
 * A template for an AEAD key: its type URL, serialized format and output prefix.
 */
public final class AeadKeyTemplate {

    public final KeyTemplate proto;

    public AeadKeyTemplate(KeyTemplate proto) {
        this.proto = proto;
    }
}
