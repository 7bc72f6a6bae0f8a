// Stands in for the ad SDK's copy of Tink's key factory (obfuscated name): makes, parses and checks the
// keys of one key type from its key formats.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;
import app.crypto.ProtoParseException;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;
import java.util.Map;

public abstract class kn {

    public final Class a;

    public kn(Class keyFormatClass) {
        this.a = keyFormatClass;
    }

    /** The named key formats. */
    public abstract Map c() throws GeneralSecurityException;

    /** A new key from a format. */
    public abstract ProtoMessage a(ProtoMessage format) throws GeneralSecurityException;

    /** Parses a serialized format. */
    public abstract ProtoMessage b(ir bytes) throws ProtoParseException;

    /** Validates a format. */
    public abstract void d(ProtoMessage format) throws GeneralSecurityException;

    /** A key format with the output prefix of the keys made from it (1 TINK, 3 RAW). */
    public static final class KeyFormat {
        public final ProtoMessage format;
        public final OutputPrefixType outputPrefix;

        public KeyFormat(ProtoMessage format, int outputPrefix) {
            this.format = format;
            this.outputPrefix = OutputPrefixType.forNumber(outputPrefix);
        }
    }
}
